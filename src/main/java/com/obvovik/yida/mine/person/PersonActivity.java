/*
 * Shows and edits the current user's profile (avatar, nickname, industry, position and
 * introduction) as read from the User singleton. Each row opens an editor screen for result,
 * passing its current text, and onActivityResult writes the returned text back into that row. For
 * the avatar, the first picked image is compressed and sent to the file upload service;
 * handleHeadResponse reads the stored image's addresses from such a reply, and uploadHeader then
 * posts the relative one as the user's header. A posted User event redraws every field from the
 * singleton.
 */
package com.obvovik.yida.mine.person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.choice.SelectImageActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.ImageCompressor;
import com.obvovik.yida.util.MultipartUploadTask;
import com.zhy.http.okhttp.OkHttpUtils;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends Activity implements View.OnClickListener {

    public Handler mHandler = new PersonHandler(this);

    private TextView
            nameText, industryText, postText, introduceText;

    private ImageView headerImage;

    private RelativeLayout
            headLayout, nameLayout, industryLayout, postLayout, introduceLayout;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Created in onCreate and handed to each image upload task; uploadHeader replaces it, so
     * uploads after the first header change get the dialog made there instead.
     */
    ProgressDialog progressDialog;

    /**
     * Request codes given to startActivityForResult in onClick and matched in onActivityResult;
     * each value must stay distinct.
     */
    private final int REQUEST_HEAD = 0;
    private final int REQUEST_NAME = 1;
    private final int REQUEST_INDUSTRY = 2;
    private final int REQUEST_POST = 3;
    private final int REQUEST_INTRODUCE = 4;

    /**
     * Filled from a successful upload reply: headUrl with iUrl, headRelativeUrl with iRelativeUrl,
     * which is the value uploadHeader sends to the server.
     */
    String headUrl;
    private String headRelativeUrl;

    private void initViews() {
        headerImage = (ImageView) findViewById(R.id.person_head);
        headLayout = (RelativeLayout) findViewById(R.id.person_head_layout);
        nameLayout = (RelativeLayout) findViewById(R.id.person_name_layout);
        nameText = (TextView) findViewById(R.id.person_name);
        industryLayout = (RelativeLayout) findViewById(R.id.person_industry_layout);
        industryText = (TextView) findViewById(R.id.person_industry);
        postLayout = (RelativeLayout) findViewById(R.id.person_post_layout);
        postText = (TextView) findViewById(R.id.person_post);
        introduceLayout = (RelativeLayout) findViewById(R.id.person_introduce_layout);
        introduceText = (TextView) findViewById(R.id.person_introduce);
    }

    /**
     * desc is read before ret is checked, so a reply without desc is treated as malformed even
     * when ret is 0. Only the first element of results is used; ret 0 leads to uploadHeader, and
     * any other value shows desc as a toast.
     */
    final void handleHeadResponse(String response) {
        try {
            JSONObject resJson = new JSONObject(response);
            String message = resJson.getString("desc");

            if (resJson.getInt("ret") == 0) {
                JSONArray results = resJson.getJSONArray("results");
                JSONObject json = results.getJSONObject(0);

                headUrl = json.getString("iUrl");
                headRelativeUrl = json.getString("iRelativeUrl");

                uploadHeader();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Any JSONException, including one from an empty results array, shows a generic
            // data-format error instead.
            Toast.makeText(this, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindClickListeners() {
        headLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
    }

    /**
     * Pulls every field from the User singleton, so it must run after initViews and after
     * imageLoader and displayOptions are set; an empty or failing header URL shows the default
     * avatar drawable.
     */
    private void refreshUserInfo() {
        User user = User.getInstance();
        nameText.setText(user.nickName);
        imageLoader.displayImage(user.header, headerImage, displayOptions);
        industryText.setText(user.industry);
        postText.setText(user.position);
        introduceText.setText(user.desc);
    }

    private void uploadHeader() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        // The common parameters come first and sign is put last, so buildSignature sees the map
        // with userId and header already in it.
        HashMap<String, String> map = AppUtils.buildCommonParams();
        map.put("userId", User.getInstance().uid);
        map.put("header", headRelativeUrl);
        map.put("sign", AppUtils.buildSignature(map));

        OkHttpUtils
                .post()
                .params(map)
                .url("http://api.example/webapp/app/v1/user/uploadHeader.do")
                .build()
                .execute(new HeaderUploadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the rows as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HEAD:
                    // Compress the chosen image and upload it
                    ArrayList<String> photos = data.getStringArrayListExtra("image");
                    String url = photos.get(0);

                    HashMap<String, String> params = AppUtils.buildCommonParams();
                    params.put("userId", User.getInstance().uid);
                    params.put("fileType", String.valueOf(2));
                    params.put("module", "user");
                    // sign is put after fileType and module, so it is built with every other field
                    // already in the map.
                    params.put("sign", AppUtils.buildSignature(params));

                    HashMap<String, File> fileMap = new HashMap<>();
                    File file = new File(url);
                    // The picked file is compressed with 500 by 500 bounds, and the path
                    // ImageCompressor returns is what gets uploaded, not the original file.
                    File newFile = new File(ImageCompressor.compress(file, 500.0F, 500.0F));

                    fileMap.put("file", newFile);

                    new MultipartUploadTask(
                            "http://api.example/fileUpload/user/v1/file/uploadFile.do", params, fileMap,
                            new UploadResultListener(this), progressDialog, 8
                    ).execute("");
                    break;

                case REQUEST_NAME:
                    // Editors reply under name, industry, position and desc; only the shown text
                    // changes here, not the User singleton.
                    nameText.setText(data.getStringExtra("name"));
                    break;

                case REQUEST_INDUSTRY:
                    industryText.setText(data.getStringExtra("industry"));
                    break;

                case REQUEST_POST:
                    // The post editor is started with its text under post, but its reply is read
                    // under position.
                    postText.setText(data.getStringExtra("position"));
                    break;

                case REQUEST_INTRODUCE:
                    introduceText.setText(data.getStringExtra("desc"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.person_head_layout:
                intent = new Intent(this, SelectImageActivity.class);
                // The picker is allowed to return up to 5 images, but onActivityResult uploads
                // only the first path it gets.
                intent.putExtra("count", 5);
                startActivityForResult(intent, REQUEST_HEAD);
                break;

            case R.id.person_name_layout:
                intent = new Intent(this, PersonNameActivity.class);
                intent.putExtra("name", nameText.getText().toString());
                startActivityForResult(intent, REQUEST_NAME);
                break;

            case R.id.person_industry_layout:
                intent = new Intent(this, PersonIndustryActivity.class);
                intent.putExtra("industry", industryText.getText().toString());
                startActivityForResult(intent, REQUEST_INDUSTRY);
                break;

            case R.id.person_post_layout:
                intent = new Intent(this, PersonPostActivity.class);
                intent.putExtra("post", postText.getText().toString());
                startActivityForResult(intent, REQUEST_POST);
                break;

            case R.id.person_introduce_layout:
                intent = new Intent(this, PersonIntroduceActivity.class);
                intent.putExtra("introduce", introduceText.getText().toString());
                startActivityForResult(intent, REQUEST_INTRODUCE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Registration here is undone in onDestroy; between the two, posted User events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("文件上传中");

        AppUtils.setupNavBarTitle(this, "个人信息");
        AppUtils.registerActivity(this);
        // initViews must run before bindClickListeners and refreshUserInfo, which both use the
        // views it looks up.
        initViews();

        bindClickListeners();
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        AppUtils.unregisterActivity(this);
    }

    // Refresh the shown profile whenever a User event is posted
    public void onEventMainThread(User user) {
        // EventBus calls methods named onEventMainThread on the main thread, so touching views
        // here is allowed.
        refreshUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The onPause and onResume calls together report this screen's sessions to the analytics
        // SDK.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
