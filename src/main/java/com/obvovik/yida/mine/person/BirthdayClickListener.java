/*
 * Handles two clicks on the birthday screen. The nav bar's right text validates the date typed
 * into the year, month and day fields and saves it. The picker button opens a DateTimePickerDialog
 * that fills those same three fields.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.DateTimePickerDialog;
import com.obvovik.yida.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class BirthdayClickListener implements View.OnClickListener {

    final PersonBirthdayActivity activity;

    BirthdayClickListener(PersonBirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_text_right:
                String year = activity.yearEdit.getText().toString();
                String month = activity.monthEdit.getText().toString();
                String day = activity.dayEdit.getText().toString();

                // The fields are joined as, for example, 1990, 5 and 3 into "1990年5月3日", which the
                // pattern below parses into a millisecond string stored in newBirthday.
                activity.birthdayText = year + "年" + month + "月" + day + "日";

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    activity.newBirthday = DateUtils.parseToMillis(activity.birthdayText, simpleDateFormat);
                } catch (ParseException e) {
                    activity.newBirthday = "";
                    e.printStackTrace();
                }
                // An empty string marks a parse failure, such as blank fields, so it is caught
                // before Long.parseLong could throw. A date later than the current time is
                // rejected, and only a valid past date reaches saveBirthday.
                if (activity.newBirthday.equals("")) {
                    Toast.makeText(activity, "生日不能为空", Toast.LENGTH_SHORT).show();
                } else if (System.currentTimeMillis() < Long.parseLong(activity.newBirthday)) {
                    Toast.makeText(activity, "生日不能大于当前时间", Toast.LENGTH_SHORT).show();
                } else {
                    activity.saveBirthday();
                }
                break;
            case R.id.person_birthday_selects:
                DateTimePickerDialog mDateTimePickerDialog = new DateTimePickerDialog(activity, "");
                mDateTimePickerDialog.show(activity.yearEdit, activity.monthEdit, activity.dayEdit);
                break;
            default:
                break;
        }

    }
}
