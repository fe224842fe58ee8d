/*
 * Shows the birthday passed in the intent as separate year, month and day fields and sends a new
 * birthday to the user-info service. The code extra picks the input format: 1 means yyyy-MM-dd,
 * and any other value means the yyyy年MM月dd日 form. saveBirthday posts whatever newBirthday holds
 * when it is called, and BirthdayCallback handles the reply.
 */
package com.obvovik.yida.mine.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.DateUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class PersonBirthdayActivity extends BaseActivity {

    EditText
            yearEdit, monthEdit, dayEdit;

    /**
     * Milliseconds parsed from the incoming birthday, then reformatted into the year, month and
     * day strings below.
     */
    private long birthdayMillis;
    private String birthYear, birthMonth, birthDay;

    String birthdayText;
    String newBirthday;

    ProgressDialog progressDialog;

    /**
     * The same listener is attached to the navigation bar's save text and to the birthday
     * selection row.
     */
    private View.OnClickListener saveClickListener = new BirthdayClickListener(this);

    private void initViews() {
        yearEdit = (EditText) findViewById(R.id.person_edit_birthday_year);
        monthEdit = (EditText) findViewById(R.id.person_edit_birthday_month);
        dayEdit = (EditText) findViewById(R.id.person_edit_birthday_day);

        // Typing is blocked, so the three fields only display the parsed parts.
        yearEdit.setEnabled(false);
        monthEdit.setEnabled(false);
        dayEdit.setEnabled(false);

        Intent intent = getIntent();
        SimpleDateFormat sdf;
        int code = intent.getIntExtra("code", 0);
        // The birthday extra must be present, since equals is called on it; an empty value skips
        // parsing and leaves the fields blank.
        String localBirthday = intent.getStringExtra("birthday");

        if (!localBirthday.equals("")) {
            if (code != 1) {
                sdf = new SimpleDateFormat("yyyy年MM月dd日");

                // Parts are reset to empty first, so a parse failure in this branch shows three
                // blank fields.
                birthYear = "";
                birthMonth = "";
                birthDay = "";

                try {
                    // parseToMillis returns the millisecond value as text, which is why it goes
                    // through Long.parseLong.
                    birthdayMillis = Long.parseLong(DateUtils.parseToMillis(localBirthday, sdf));

                    birthYear = DateUtils.formatDate(birthdayMillis, "yyyy");
                    birthMonth = DateUtils.formatDate(birthdayMillis, "MM");
                    birthDay = DateUtils.formatDate(birthdayMillis, "dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                yearEdit.setText(birthYear);
                monthEdit.setText(birthMonth);
                dayEdit.setText(birthDay);
            } else {
                // This branch does not reset the parts, so on a parse failure they keep whatever
                // they held before.
                sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    birthdayMillis = Long.parseLong(DateUtils.parseToMillis(localBirthday, sdf));

                    birthYear = DateUtils.formatDate(birthdayMillis, "yyyy");
                    birthMonth = DateUtils.formatDate(birthdayMillis, "MM");
                    birthDay = DateUtils.formatDate(birthdayMillis, "dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                yearEdit.setText(birthYear);
                monthEdit.setText(birthMonth);
                dayEdit.setText(birthDay);
            }
        }

        RelativeLayout birthdaySelect = (RelativeLayout) findViewById(R.id.person_birthday_selects);
        birthdaySelect.setOnClickListener(saveClickListener);
    }

    final void saveBirthday() {
        // A new dialog is made on each save; it is not shown here.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        // sign is put last so it is built from the map with birthday and userId already present.
        HashMap<String, String> map = AppUtils.buildCommonParams();
        map.put("birthday", newBirthday);
        map.put("userId", User.getInstance().uid);
        map.put("sign", AppUtils.buildSignature(map));

        OkHttpUtils.post().params(map).url("https://api.example/webapp/app/v1/user/setUserInfo.do").build()
                .execute(new BirthdayCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_birthday);

        AppUtils.setupNavBarRightText(this, "修改生日", "保存", saveClickListener);
        AppUtils.registerActivity(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
