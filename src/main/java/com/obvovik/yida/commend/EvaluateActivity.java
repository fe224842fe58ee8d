/*
 * Screen for evaluating a question. onCreate reads the "code" and "question" extras, binds the
 * views, then starts three POSTs one after another without waiting: the Nuser list, the question
 * detail for the current user, and the tag list. Each POST gets its own callback holding this
 * activity. On submit, the selected tag ids, whole-star rating and text are validated, signed and
 * posted. The complaint link opens ComplaintActivity once nuser is set.
 */
package com.obvovik.yida.commend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.commend.models.EvaluateNuser;
import com.obvovik.yida.commend.models.Tag;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.MyGridView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        imageLoader = ImageLoader.getInstance();
        // Empty or failed image URIs fall back to un_header. Images are cached in memory and on
        // disk, and EXIF orientation is honoured.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .imageScaleType((ImageScaleType) null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        intent = this.getIntent();
        // sourceCode is 0 when the "code" extra is absent.
        sourceCode = intent.getIntExtra("code", 0);
        // question must be present, because loadNusers, loadDetail and submitEvaluate all call
        // question.getQuestionCode().
        question = (Receipt) intent.getSerializableExtra("question");

        AppUtils.setStatusBar(this);
        AppUtils.setupNavBarTitle(this, "评价");
        // bindListeners uses submitButton and complaintText, which bindViews sets, so the two must
        // run in this order.
        bindViews();
        bindListeners();
        // The three requests are asynchronous, so their callbacks can arrive in any order.
        loadNusers();
        loadDetail();
        loadTags();
    }
    /**
     * Posts the common parameters plus questionCode. The signature is computed over the map before
     * "sign" is put, so "sign" must stay the last entry added to be covered by it.
     */
    private void loadNusers(){
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("questionCode", question.getQuestionCode());
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .url("http://api.example/webapp/v1/ques/queryNusers.do")
                .params(params)
                .build()
                .execute(new EvaluateUserCallback(this));
    }
    /**
     * Same as loadNusers but also sends the logged-in user's uid as eUserId. The reply goes to
     * EvaluatePriceCallback.
     */
    private void loadDetail(){
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("questionCode", question.getQuestionCode());
        params.put("eUserId", User.getInstance().uid);
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .url("http://api.example/webapp/v1/ques/showDetail.do")
                .params(params)
                .build()
                .execute(new EvaluatePriceCallback(this));
    }
    /**
     * Sends only the common parameters and their signature; no question code is included.
     */
    private void loadTags(){
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .url("http://api.example/webapp/v1/ques/getEvaluateTag.do")
                .params(params)
                .build()
                .execute(new EvaluateTagsCallback(this));
    }

    /**
     * The first call creates the adapter over tagList and attaches it to tagGrid. Later calls
     * point the adapter at the current tagList and notify it. Assigning a new list to tagList is
     * therefore safe only if this method is called afterwards.
     */
    final void refreshTagGrid(){
        if(tagAdapter == null){
            tagAdapter = new EvaluateTagAdapter(this, this, tagList);
            tagGrid.setAdapter(tagAdapter);
        }else{
            tagAdapter.tags = this.tagList;
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each lookup is cast to its concrete widget type. An id missing from the layout leaves that
     * field null.
     */
    private void bindViews(){
        networkLayout = (RelativeLayout) findViewById(R.id.network_layout);

        headerImage = (CircleImageView)findViewById(R.id.evaluate_header);
        nameText = (TextView)findViewById(R.id.evaluate_name);
        positionText = (TextView)findViewById(R.id.evaluate_position);
        specialtyText = (TextView)findViewById(R.id.evaluate_specialty);
        timeText = (TextView)findViewById(R.id.evaluate_time);
        rewardText = (TextView)findViewById(R.id.evaluate_reward);
        backButton = (ImageView) findViewById(R.id.navbar_image_left);
        moneyText = (TextView) findViewById(R.id.evaluate_money);
        tagGrid = (MyGridView) findViewById(R.id.evaluate_new_tags);
        submitButton = (Button) findViewById(R.id.evaluate_submit);
        contentEdit = (EditText) findViewById(R.id.evaluate_new_content);
        starRating = (RatingBar) findViewById(R.id.evaluate_new_stars);
        complaintText = (TextView) findViewById(R.id.evaluate_complaint);
        successLayout = (LinearLayout) findViewById(R.id.evaluate_success);
        scrollView = (ScrollView) findViewById(R.id.evaluate_scroll);
    }

    /**
     * The activity itself handles both clicks and dispatches by view id in onClick.
     */
    private void bindListeners(){
        submitButton.setOnClickListener(this);
        complaintText.setOnClickListener(this);
    }
    /**
     * Collects the content text, the current uid, the comma-joined selected tag ids, the
     * whole-star rating and the question code, then signs and posts them. Each failed check
     * returns early with a toast, so nothing is sent without a tag and at least one full star.
     */
    private void submitEvaluate(){
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("evaluateContent", contentEdit.getText().toString());
        params.put("evaUserId", User.getInstance().uid);
        tagIds = "";
        // 选中标签的 id，以逗号分隔
        StringBuilder sb = new StringBuilder();
        // Example: selected tags with ids 3, 7 and 9 join to "3,7,9"; no comma follows the last
        // id.
        for( int i = 0; i < selectedTags.size(); i++){
            sb.append(selectedTags.get(i).getTagId());
            if(i != selectedTags.size() -1 ){
                sb.append(",");
            }
        }
        tagIds = sb.toString();
        // An empty join, as when selectedTags is empty, stops here before the star check.
        if(!tagIds.equals("")){
            params.put("tags", tagIds);
        }else{
            Toast.makeText(this, "标签不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The rating is truncated to int. 0.5 stars counts as 0 and is rejected, and 3.5 is sent
        // as "3".
        if((int)starRating.getRating() == 0){
            Toast.makeText(this, "评价星级不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else{
            params.put("starSum", String.valueOf(((int)starRating.getRating())));
        }
        params.put("questionCode", question.getQuestionCode());
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .url("http://api.example/webapp/v1/ques/commitEvaluate.do")
                .params(params)
                .build()
                .execute(new EvaluateSubmitCallback(this));
    }

    @Override
    public void onClick(View v) {
        // This local shadows the intent field, which keeps the Intent that launched the activity.
        Intent intent;
        switch (v.getId()){
            case R.id.evaluate_submit:
                submitEvaluate();
                break;
            case R.id.evaluate_complaint:
                if (nuser == null) { // 能人信息尚未加载
                    break;
                }
                // Passes the Nuser's id and the question code to the complaint screen.
                intent = new Intent(this, ComplaintActivity.class);
                intent.putExtra("nUserId", nuser.getNuserId());
                intent.putExtra("questionCode", question.getQuestionCode());
                startActivity(intent);
                break;
            // Runs the same submitEvaluate as the submit button, with the same checks.
            case R.id.network_layout:
                submitEvaluate();
                break;
            default:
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

    CircleImageView headerImage;
    /**
     * Read only by submitEvaluate in this class. Its order sets the order of ids in the "tags"
     * parameter.
     */
    List<Tag> selectedTags = new ArrayList<>();
    TextView nameText, positionText, specialtyText, timeText, rewardText, moneyText;
    LinearLayout successLayout;
    RelativeLayout networkLayout;
    private RatingBar starRating;
    private TextView complaintText;
    private EvaluateTagAdapter tagAdapter;
    private MyGridView tagGrid;
    private Button submitButton;
    EditText contentEdit;
    ImageView backButton;
    /**
     * Rebuilt from scratch on each submit attempt.
     */
    private String tagIds;
    /**
     * Backing list handed to the tag adapter. Replacing this reference needs a refreshTagGrid call
     * so the adapter sees it.
     */
    List<Tag> tagList = new ArrayList<>();
    private int sourceCode;
    /**
     * Never assigned in this class. The complaint click does nothing while it is null.
     */
    EvaluateNuser nuser;
    private Intent intent;
    private Receipt question;
    ImageLoader imageLoader;
    /** 图片下载的选项 */
    DisplayImageOptions displayOptions;
    ScrollView scrollView;

}
