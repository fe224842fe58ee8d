/*
 * Screen for writing an evaluation of one Nuser for a question. onCreate binds the views, reads
 * the "user" and "questionCode" extras, and shows the Nuser's header image and name. It then
 * attaches a rating listener that mirrors the stars into the rating field, plus a content watcher.
 * The navbar's right-hand text submits and its left image closes the screen. WriteCommendCallback
 * finishes the activity when the reply's ret is 0.
 */
package com.obvovik.yida.commend;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.question.models.Nuser;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class WriteCommendActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_commend);

        AppUtils.setStatusBar(this);

        imageLoader = ImageLoader.getInstance();
        // Unlike the evaluate screen's options, un_header also shows while the image is still
        // loading.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // These must run before the lines below, which use headerImage, nameText, ratingBar and
        // contentEdit.
        bindViews();
        bindListeners();

        // The "user" extra must be present, because nuser.getHeader() is called on it right below.
        nuser = (Nuser) getIntent().getSerializableExtra("user");
        questionCode = getIntent().getStringExtra("questionCode");

        imageLoader.displayImage(nuser.getHeader(), headerImage, displayOptions);
        nameText.setText(nuser.getName());
        // The listener is attached after setup, so rating stays at its default 0 until the bar
        // changes.
        ratingBar.setOnRatingBarChangeListener(new WriteCommendRatingListener(this));
        contentEdit.addTextChangedListener(new WriteCommendContentWatcher(this));
    }

    /**
     * Also configures the shared navbar: it sets the title and shows the right-hand text that
     * serves as the submit control.
     */
    private void bindViews(){
        headerImage = (CircleImageView)findViewById(R.id.write_commend_head);
        nameText = (TextView)findViewById(R.id.write_commend_name);
        ratingBar = (RatingBar) findViewById(R.id.write_commend_stars);
        contentEdit = (EditText) findViewById(R.id.write_commend_content);
        countText = (TextView) findViewById(R.id.write_commend_count);
        backButton = (ImageView) findViewById(R.id.navbar_image_left);
        TextView navbar_title = (TextView) findViewById(R.id.navbar_title);
        submitText = (TextView) findViewById(R.id.navbar_text_right);

        navbar_title.setText("评价");
        submitText.setVisibility(View.VISIBLE);
        submitText.setText("提交");
    }

    private void bindListeners(){
        // The activity itself handles both clicks, dispatching by view id in onClick.
        backButton.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }
    /**
     * Posts the question code as quesId, the text as ct, the rating and the Nuser's user id. The
     * float rating is sent as written, so an untouched bar gives "0.0" and 3.5 stars gives "3.5".
     */
    private void submitEvaluate(){
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("quesId", questionCode);
        params.put("ct", contentEdit.getText().toString());
        params.put("starSum", String.valueOf(rating));
        params.put("userId", nuser.getUserId());
        OkHttpUtils.post()
                .url("http://api.example/webapp/v1/chat/commitEvaluate.do")
                .params(params)
                .build()
                .execute(new WriteCommendCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the navbar back image and submit text are handled; any other id falls through.
        switch (v.getId()){
            case R.id.navbar_image_left:
                finish();
                break;
            case R.id.navbar_text_right:
                submitEvaluate();
                break;
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call so the analytics SDK can bracket the time
        // this page is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Nuser nuser;
    private String questionCode;
    private CircleImageView headerImage;
    private TextView nameText;
    TextView countText;
    private RatingBar ratingBar;
    private EditText contentEdit;
    private ImageView backButton;
    private TextView submitText;
    /**
     * Written by WriteCommendRatingListener on each bar change. It holds the raw float, fractional
     * values included.
     */
    float rating;
}
