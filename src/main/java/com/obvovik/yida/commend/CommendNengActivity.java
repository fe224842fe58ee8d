/*
 * Lets the user rate and comment on one person passed in by the launching intent, then posts the
 * evaluation. onCreate reads the user and the question code and shows that user's avatar and name.
 * It then attaches a rating listener and a text watcher from this package. The submit label in the
 * nav bar calls submit, which sends the question code, comment text, star value and user id to the
 * evaluate endpoint, with the reply going to a callback. The three amount buttons and the
 * other-amount field only toggle a shared selected state among themselves.
 */
package com.obvovik.yida.commend;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class CommendNengActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private EditText contentEdit;
    private RatingBar ratingBar;
    /**
     * Package-visible and not written in this class; submit sends whatever value it holds, which
     * is 0 by default.
     */
    float starSum;
    /**
     * Package-visible counter label next to the comment field; nothing in this class writes to it.
     */
    TextView countView;
    private CircleImageView headView;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Nuser user;
    private ImageView backImage;
    private TextView submitText;
    private Button button10;
    private Button button50;
    private Button button100;
    private EditText otherCoinEdit;
    private String questionCode;

    private void initViews() {
        headView = (CircleImageView) findViewById(R.id.commend_neng_head);
        nameView = (TextView) findViewById(R.id.commend_neng_name);
        ratingBar = (RatingBar) findViewById(R.id.commend_neng_stars);
        contentEdit = (EditText) findViewById(R.id.commend_neng_content);
        countView = (TextView) findViewById(R.id.commend_neng_count);
        backImage = (ImageView) findViewById(R.id.navbar_image_left);
        TextView titleView = (TextView) findViewById(R.id.navbar_title);
        submitText = (TextView) findViewById(R.id.navbar_text_right);
        button10 = (Button) findViewById(R.id.commend_neng_10);
        button50 = (Button) findViewById(R.id.commend_neng_50);
        button100 = (Button) findViewById(R.id.commend_neng_100);
        otherCoinEdit = (EditText) findViewById(R.id.commend_neng_input_yzcoin);

        // Titles the shared nav bar and turns its right-hand label into a visible submit action;
        // onClick sends that label's id to submit.
        titleView.setText("评价");
        submitText.setVisibility(View.VISIBLE);
        submitText.setText("提交");
    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
        button10.setOnClickListener(this);
        button50.setOnClickListener(this);
        button100.setOnClickListener(this);
        otherCoinEdit.setOnClickListener(this);
    }

    private void submit() {
        // Starts from the common parameter map and adds the evaluation fields. starSum is sent as
        // a float string, so a four-star rating goes out as "4.0".
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("quesId", questionCode);
        params.put("ct", contentEdit.getText().toString());
        params.put("starSum", String.valueOf(starSum));
        params.put("userId", user.getUserId());

        // The request runs asynchronously, and CommendNengCallback receives this activity to
        // handle the reply.
        OkHttpUtils
                .post()
                .url("http://api.example/webapp/yida/v1/chat/commitEvaluate.do")
                .params(params)
                .build()
                .execute(new CommendNengCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so each view registered in setListeners needs a case here; any
        // other id falls through to the default and does nothing.
        switch (v.getId()) {
            case R.id.navbar_image_left:
                finish();
                break;
            case R.id.navbar_text_right:
                submit();
                break;
            // The three preset buttons and the other-amount field act as one exclusive group: each
            // case selects its own view and clears the other three.
            case R.id.commend_neng_10:
                button10.setSelected(true);
                button50.setSelected(false);
                button100.setSelected(false);
                otherCoinEdit.setSelected(false);
                break;
            case R.id.commend_neng_50:
                button10.setSelected(false);
                button50.setSelected(true);
                button100.setSelected(false);
                otherCoinEdit.setSelected(false);
                break;
            case R.id.commend_neng_100:
                button10.setSelected(false);
                button50.setSelected(false);
                button100.setSelected(true);
                otherCoinEdit.setSelected(false);
                break;
            case R.id.commend_neng_input_yzcoin:
                button10.setSelected(false);
                button50.setSelected(false);
                button100.setSelected(false);
                otherCoinEdit.setSelected(true);
                // Tapping the other-amount field overwrites whatever was typed in it with this
                // label text.
                otherCoinEdit.setText("其他金额");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commend_neng);

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        AppUtils.registerActivity(this);

        // The user extra must be present, because its avatar and name are read right after the
        // views are bound.
        user = (Nuser) getIntent().getSerializableExtra("user");
        questionCode = getIntent().getStringExtra("questionCode");

        initViews();
        setListeners();

        // Uses the options built above, so an empty or failing avatar URL shows the default header
        // drawable.
        imageLoader.displayImage(user.getHeader(), headView, displayOptions);
        nameView.setText(user.getName());

        // Attached last, after the views and user are set, so the screen is already filled when
        // these listeners are added.
        ratingBar.setOnRatingBarChangeListener(new CommendNengRatingListener(this));
        contentEdit.addTextChangedListener(new CommendNengCountWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library can measure the time this screen spends in
        // the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
