/*
 * A profile form shown right after registration. Each row opens an editor screen with
 * startActivityForResult, and onActivityResult writes the returned value into that row's TextView.
 * Choosing an avatar uploads the first selected image through MultipartUploadTask. The login
 * button sends nickname, position, birthday in milliseconds and header, together with the current
 * user id and a signature, in one POST handled by RegisterDataCallback. bindViews must run after
 * setContentView, and setListeners after bindViews, or the widget fields are still null.
 */
package com.obvovik.yida.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.choice.SelectImageActivity;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.person.PersonBirthdayActivity;
import com.obvovik.yida.mine.person.PersonIndustryActivity;
import com.obvovik.yida.mine.person.PersonNameActivity;
import com.obvovik.yida.mine.person.PersonPostActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.DateUtils;
import com.obvovik.yida.util.MultipartUploadTask;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注册时完善资料
 */
public class RegisterDataActivity extends BaseActivity implements View.OnClickListener{

    private ImageView navbarLeftImage;
    private RelativeLayout nameLayout, birthdayLayout, industryLayout, titleLayout;
    private Button loginButton;
    /**
     * nameText, birthdayText, industryText and titleText hold the values that were last returned
     * from the editor screens.
     */
    TextView nameText, birthdayText, industryText, titleText;
    ImageView headerImage; //头像
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    /**
     * Created in onCreate for avatar uploads, then replaced by a non-cancelable dialog each time
     * submitUserInfo runs. Later uploads use whichever dialog is current.
     */
    ProgressDialog progressDialog;
    /**
     * The birthday as a millisecond string that is sent on submit. It is empty when no date is
     * shown.
     */
    private String birthdayMillis;
    /**
     * The yyyy-MM-dd text last shown in birthdayText.
     */
    private String birthdayValue;

    /**
     * 绑定事件
     */
    private void setListeners(){
        headerImage.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * 绑定控件
     */
    private void bindViews(){
        headerImage = (ImageView) findViewById(R.id.reg_data_header);
        nameLayout = (RelativeLayout)findViewById(R.id.reg_data_name);
        birthdayLayout = (RelativeLayout)findViewById(R.id.reg_data_birthday);
        industryLayout = (RelativeLayout)findViewById(R.id.reg_data_industry);
        titleLayout = (RelativeLayout)findViewById(R.id.reg_data_title);
        nameText = (TextView)findViewById(R.id.reg_name);
        birthdayText = (TextView)findViewById(R.id.reg_birthday);
        industryText = (TextView)findViewById(R.id.reg_industry);
        titleText = (TextView)findViewById(R.id.reg_title);
        loginButton = (Button)findViewById(R.id.reg_data_login);
        navbarLeftImage = (ImageView)findViewById(R.id.navbar_image_left);
        // The left navbar image is hidden, so the layout's left navbar image is not shown on this
        // screen.
        navbarLeftImage.setVisibility(View.GONE);
    }

    /**
     * 数据格式错误时提示
     */
    public Handler handler = new RegisterDataHandler(this);

    /**
     * header and headerUrl are package-visible and start empty. submitUserInfo sends header
     * exactly as it stands when the button is pressed.
     */
    String header = "", headerUrl = "";

    /**
     * 提交用户的资料
     */
    private void submitUserInfo(){
        // A new dialog is built on each submit, replacing the upload dialog from onCreate.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("nickName", nameText.getText().toString().trim());
        params.put("position", titleText.getText().toString().trim());
        // An empty birthday row sends an empty string. Otherwise the displayed date is turned back
        // into milliseconds, for example 1990-05-20 goes to the millisecond value of that day in
        // the default time zone.
        if (birthdayText.getText().toString().trim().equals("")) {
            birthdayMillis = "";
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthdayMillis = DateUtils.parseToMillis(birthdayText.getText().toString().trim(), format);
            } catch (ParseException e) {
                // On ParseException, birthdayMillis keeps its earlier value, which is null on the
                // first submit.
                e.printStackTrace();
            }
        }
        params.put("birthday", birthdayMillis);
        params.put("header", header);
        params.put("userId", User.getInstance().uid);
        // The signature is built only after every other field is in the map, so sign must stay the
        // last entry added.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils.post()
                   .params(params)
                   .url("https://api.example/webapp/v1/user/setUserInfo.do")
                   .build()
                   .execute(new RegisterDataCallback(this));
    }

    private static final int REQUEST_CODE_CHANGE_BIRTHDAY = 1;
    private static final int REQUEST_CODE_CHANGE_INDUSTRY = 2;
    private static final int REQUEST_CODE_CHANGE_POST = 3;
    private static final int REQUEST_CODE_CHANGE_HEADER = 4;
    /**
     * Each editor screen has its own request code, so onActivityResult can tell which row's result
     * arrived.
     */
    private static final int REQUEST_CODE_CHANGE_NAME = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the rows keep their previous text.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_CHANGE_NAME:
                    nameText.setText(data.getStringExtra("name"));
                    break;
                case REQUEST_CODE_CHANGE_BIRTHDAY:
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // The birthday screen returns milliseconds as a string, which are formatted to
                    // yyyy-MM-dd for display. A missing or non-numeric extra makes Long.parseLong
                    // throw.
                    birthdayValue = DateUtils.formatDate(Long.parseLong(data.getStringExtra("birthday")), format);
                    birthdayText.setText(birthdayValue);
                    break;
                case REQUEST_CODE_CHANGE_INDUSTRY:
                    industryText.setText(data.getStringExtra("industry"));
                    break;
                case REQUEST_CODE_CHANGE_POST:
                    titleText.setText(data.getStringExtra("position"));
                    break;
                case REQUEST_CODE_CHANGE_HEADER:
                    // The selector is asked for up to 5 images, but only the first path is
                    // uploaded.
                    ArrayList<String> images = data.getStringArrayListExtra("image");
                    HashMap<String, String> params = AppUtils.buildCommonParams();
                    params.put("userId", User.getInstance().uid);
                    params.put("fileType", String.valueOf(2));
                    params.put("module", "user");
                    // The signature covers userId, fileType and module, so it is computed after
                    // they are set.
                    params.put("sign", AppUtils.buildSignature(params));
                    HashMap<String, File> files = new HashMap<>();
                    files.put("file", new File(images.get(0)));
                    // The upload runs asynchronously with the current progressDialog.
                    // AvatarUploadListener receives the result.
                    new MultipartUploadTask("https://api.example/fileUpload/user/v1/file/uploadFile.do", params, files, new AvatarUploadListener(this), progressDialog, 8).execute("");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reg_data_header:
                Intent selectImageIntent = new Intent(this, SelectImageActivity.class);
                // Allows up to 5 images to be picked.
                selectImageIntent.putExtra("count", 5);
                startActivityForResult(selectImageIntent, REQUEST_CODE_CHANGE_HEADER);
                break;
            case R.id.reg_data_name:
                Intent modifyNameIntent = new Intent(this, PersonNameActivity.class);
                modifyNameIntent.putExtra("name", nameText.getText().toString());
                startActivityForResult(modifyNameIntent, REQUEST_CODE_CHANGE_NAME);
                break;
            case R.id.reg_data_birthday:
                Intent modifyBirthdayIntent = new Intent(this, PersonBirthdayActivity.class);
                // The birthday editor gets code 1 together with the current yyyy-MM-dd text.
                modifyBirthdayIntent.putExtra("code", 1);
                modifyBirthdayIntent.putExtra("birthday", birthdayText.getText().toString());
                startActivityForResult(modifyBirthdayIntent, REQUEST_CODE_CHANGE_BIRTHDAY);
                break;
            case R.id.reg_data_industry:
                Intent modifyindustryIntent = new Intent(this, PersonIndustryActivity.class);
                modifyindustryIntent.putExtra("industry", industryText.getText().toString());
                startActivityForResult(modifyindustryIntent, REQUEST_CODE_CHANGE_INDUSTRY);
                break;
            case R.id.reg_data_title:
                Intent modifyPostIntent = new Intent(this, PersonPostActivity.class);
                modifyPostIntent.putExtra("post", titleText.getText().toString());
                startActivityForResult(modifyPostIntent, REQUEST_CODE_CHANGE_POST);
                break;
            case R.id.reg_data_login:
                submitUserInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_data);
        // Registers with AppUtils here and unregisters in onDestroy, so the registration lasts
        // exactly as long as this screen.
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "完善资料");


        imageLoader = ImageLoader.getInstance();
        // A missing or failed avatar URI falls back to un_header. Images are cached in memory and
        // on disk, and EXIF orientation is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("文件上传中");
        // bindViews runs before setListeners, which needs the fields it assigns.
        bindViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume are paired so the analytics agent sees each visible period of this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
