/*
 * Collects a full evaluation of a question: star rating, comment text, chosen tags, and how the
 * question's coins are split among up to three answering users. onCreate reads the question from
 * the intent and takes its coin total. It then starts two asynchronous requests, one for the tag
 * list and one for the question's users, and their callbacks receive this activity. refreshTagGrid
 * and refreshUsers redraw the grid and the user rows from the shared lists. The toggle chooses
 * between an even, locked split and manual editing. submit turns the user rows and selected tags
 * into the reward JSON and tag list it posts.
 */
package com.obvovik.yida.commend;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.commend.models.Reward;
import com.obvovik.yida.commend.models.Tag;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.MyGridView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.models.Nuser;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommendNewActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText contentEdit;
    private RatingBar ratingBar;
    private MyGridView tagGrid;
    private Button submitButton;
    private ToggleButton switchButton;
    /**
     * Tags picked in the grid; prepareRewards joins their ids in this order.
     */
    List<Tag> selectedTags = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    /**
     * refreshUsers and prepareRewards handle only sizes 1 to 3 and do nothing for any other size.
     */
    List<Nuser> nusers = new ArrayList<>();
    /**
     * Package-visible rating value; submit truncates it to an int, so 3.5 is sent as 3.
     */
    float starSum;
    private CircleImageView headView1;
    private TextView nameView1;
    private TextView contentView1;
    EditText coinEdit1;
    private CircleImageView headView2;
    private TextView nameView2;
    private TextView contentView2;
    EditText coinEdit2;
    private CircleImageView headView3;
    private TextView nameView3;
    private TextView contentView3;
    EditText coinEdit3;
    private TextView titleView;
    private LinearLayout userLayout1;
    private LinearLayout userLayout2;
    private LinearLayout userLayout3;
    /**
     * 0 means an even split with locked fields and 1 means manual amounts; onCheckedChanged sets
     * it and submit sends it as it is.
     */
    private int distributeType = 0;
    private List<Reward> rewards = new ArrayList<>();
    private View line1;
    private View line2;
    private View line3;
    /**
     * Coin total of the question, read once in onCreate and used for every split.
     */
    int totalCoin;
    Question question;
    private CommendTagAdapter tagAdapter;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Comma-joined ids of the selected tags, rebuilt by prepareRewards on every submit.
     */
    private String tagIds;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.commend_new_title);
        contentEdit = (EditText) findViewById(R.id.commend_new_content);
        ratingBar = (RatingBar) findViewById(R.id.commend_new_stars);
        ratingBar.setRating(0);
        tagGrid = (MyGridView) findViewById(R.id.commend_new_tags);
        submitButton = (Button) findViewById(R.id.commend_new_submit);
        switchButton = (ToggleButton) findViewById(R.id.commend_new_switch);

        userLayout1 = (LinearLayout) findViewById(R.id.item_commend_nusers_1);
        headView1 = (CircleImageView) findViewById(R.id.item_commend_nusers_head_1);
        nameView1 = (TextView) findViewById(R.id.item_commend_nusers_name_1);
        contentView1 = (TextView) findViewById(R.id.item_commend_nusers_content_1);
        coinEdit1 = (EditText) findViewById(R.id.item_commend_nusers_yzcoin_1);
        line1 = findViewById(R.id.item_commend_nusers_line_1);

        userLayout2 = (LinearLayout) findViewById(R.id.item_commend_nusers_2);
        headView2 = (CircleImageView) findViewById(R.id.item_commend_nusers_head_2);
        nameView2 = (TextView) findViewById(R.id.item_commend_nusers_name_2);
        contentView2 = (TextView) findViewById(R.id.item_commend_nusers_content_2);
        coinEdit2 = (EditText) findViewById(R.id.item_commend_nusers_yzcoin_2);
        line2 = findViewById(R.id.item_commend_nusers_line_2);

        userLayout3 = (LinearLayout) findViewById(R.id.item_commend_nusers_3);
        headView3 = (CircleImageView) findViewById(R.id.item_commend_nusers_head_3);
        nameView3 = (TextView) findViewById(R.id.item_commend_nusers_name_3);
        contentView3 = (TextView) findViewById(R.id.item_commend_nusers_content_3);
        coinEdit3 = (EditText) findViewById(R.id.item_commend_nusers_yzcoin_3);
        line3 = findViewById(R.id.item_commend_nusers_line_3);
    }

    /**
     * Shows exactly as many user rows as there are users and fills each with avatar, name,
     * description and a locked amount. Example with totalCoin 10 and three users: 10 / 3 = 3 and
     * 10 % 3 = 1, so the first row shows 4 and the others 3, which adds back to 10. With 7 coins
     * and two users the rows show 4 and 3.
     */
    final void refreshUsers() {
        titleView.setText(question.getQuestionTag());
        // Coins are split evenly; the first user gets the remainder.
        switch (nusers.size()) {
            case 1:
                userLayout1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);

                imageLoader.displayImage(nusers.get(0).getHeader(), headView1, displayOptions);
                nameView1.setText(nusers.get(0).getName());
                contentView1.setText(nusers.get(0).getDesc());
                coinEdit1.setText(totalCoin + "");
                // Amounts start locked; onCheckedChanged unlocks them when the toggle is switched
                // off.
                coinEdit1.setEnabled(false);
                break;
            case 2:
                userLayout1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                userLayout2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);

                imageLoader.displayImage(nusers.get(0).getHeader(), headView1, displayOptions);
                nameView1.setText(nusers.get(0).getName());
                contentView1.setText(nusers.get(0).getDesc());
                coinEdit1.setText((totalCoin / 2 + totalCoin % 2) + "");
                coinEdit1.setEnabled(false);

                imageLoader.displayImage(nusers.get(1).getHeader(), headView2, displayOptions);
                nameView2.setText(nusers.get(1).getName());
                contentView2.setText(nusers.get(1).getDesc());
                coinEdit2.setText((totalCoin / 2) + "");
                coinEdit2.setEnabled(false);
                break;
            case 3:
                userLayout1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                userLayout2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                userLayout3.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);

                imageLoader.displayImage(nusers.get(0).getHeader(), headView1, displayOptions);
                nameView1.setText(nusers.get(0).getName());
                contentView1.setText(nusers.get(0).getDesc());
                coinEdit1.setText((totalCoin / 3 + totalCoin % 3) + "");
                coinEdit1.setEnabled(false);

                imageLoader.displayImage(nusers.get(1).getHeader(), headView2, displayOptions);
                nameView2.setText(nusers.get(1).getName());
                contentView2.setText(nusers.get(1).getDesc());
                coinEdit2.setText((totalCoin / 3) + "");
                coinEdit2.setEnabled(false);

                imageLoader.displayImage(nusers.get(2).getHeader(), headView3, displayOptions);
                nameView3.setText(nusers.get(2).getName());
                contentView3.setText(nusers.get(2).getDesc());
                coinEdit3.setText((totalCoin / 3) + "");
                coinEdit3.setEnabled(false);
                break;
            // With zero users or more than three, every row stays as the layout defines it.
            default:
                break;
        }
    }

    private void bindListeners() {
        switchButton.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Sends only the common parameters; the tag list arrives in CommendNewTagsCallback.
     */
    private void loadTags() {
        HashMap<String, String> params = AppUtils.buildCommonParams();

        OkHttpUtils
                .post()
                .url("http://api.example/webapp/yida/v1/ques/getEvaluateTag.do")
                .params(params)
                .build()
                .execute(new CommendNewTagsCallback(this));
    }

    /**
     * Reads question, so it must run after onCreate has taken the question from the intent.
     */
    private void loadNusers() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("questionCode", question.getQuestionCode());

        OkHttpUtils
                .post()
                .url("http://api.example/webapp/yida/v1/ques/queryNusers.do")
                .params(params)
                .build()
                .execute(new CommendNewUsersCallback(this));
    }

    /**
     * Builds the request in a fixed order: the plain fields first, then prepareRewards.
     * prepareRewards must run before the reward and tags entries are added, because it rebuilds
     * both rewards and tagIds from the current screen.
     */
    private void submit() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("evaUserId", User.getInstance().uid);
        params.put("starSum", String.valueOf((int)starSum));
        params.put("distributeType", String.valueOf(distributeType));
        params.put("questionCode", question.getQuestionCode());
        params.put("evaluateContent", contentEdit.getText().toString());

        prepareRewards();

        // Gson serializes the reward list as a JSON array with one entry per shown user.
        params.put("reward", new Gson().toJson(rewards));
        params.put("tags", tagIds);

        OkHttpUtils
                .post()
                .url("http://api.example/webapp/yida/v1/ques/commitEvaluate.do")
                .params(params)
                .build()
                .execute(new CommendCreateCallback(this));
    }

    /**
     * Matches user i to coin field i and reads the amounts as typed text without parsing them, so
     * a hand-edited field is sent exactly as shown. Each handled case clears the list first, so
     * repeated submits do not add entries twice; for any other size the list keeps its previous
     * contents.
     */
    private void prepareRewards() {
        switch (nusers.size()) {
            case 1:
                rewards.clear();
                Reward reward1 = new Reward();
                reward1.setUserId(nusers.get(0).getUserId());
                reward1.setYzCoin(coinEdit1.getText().toString());
                rewards.add(reward1);
                break;
            case 2:
                rewards.clear();
                Reward reward2 = new Reward();
                reward2.setUserId(nusers.get(0).getUserId());
                reward2.setYzCoin(coinEdit1.getText().toString());
                rewards.add(reward2);
                Reward reward3 = new Reward();
                reward3.setUserId(nusers.get(1).getUserId());
                reward3.setYzCoin(coinEdit2.getText().toString());
                rewards.add(reward3);
                break;
            case 3:
                rewards.clear();
                Reward reward4 = new Reward();
                reward4.setUserId(nusers.get(0).getUserId());
                reward4.setYzCoin(coinEdit1.getText().toString());
                rewards.add(reward4);
                Reward reward5 = new Reward();
                reward5.setUserId(nusers.get(1).getUserId());
                reward5.setYzCoin(coinEdit2.getText().toString());
                rewards.add(reward5);
                Reward reward6 = new Reward();
                reward6.setUserId(nusers.get(2).getUserId());
                reward6.setYzCoin(coinEdit3.getText().toString());
                rewards.add(reward6);
                break;
            default:
                break;
        }

        tagIds = "";
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas and no trailing comma: ids 2, 5 and 9 give "2,5,9", and no
        // selection gives an empty string.
        for (int i = 0; i < selectedTags.size(); ++i) {
            builder.append(selectedTags.get(i).getTagId());
            if (i != selectedTags.size() - 1) {
                builder.append(",");
            }
        }

        tagIds = builder.toString();
    }

    /**
     * Not private, so other classes in this package can call it. The first call creates and
     * attaches the adapter; later calls give it the current list and notify it.
     */
    final void refreshTagGrid() {
        if (tagAdapter == null) {
            tagAdapter = new CommendTagAdapter(this, this, tags);
            tagGrid.setAdapter(tagAdapter);
        } else {
            tagAdapter.tags = tags;
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With the toggle on, every coin field gets the even split and is locked. Example with 10
        // coins and two users: the first field gets 10 / 2 + 10 % 2 = 5 and the second gets 5. The
        // third field is written too, but prepareRewards reads only as many fields as there are
        // users.
        if (isChecked) {
            if (nusers.size() == 0) { // 能人尚未加载，加载后refreshUsers会平分
                distributeType = 0;
                return;
            }
            coinEdit1.setText((totalCoin / nusers.size() + totalCoin % nusers.size()) + "");
            coinEdit1.setEnabled(false);
            coinEdit2.setText((totalCoin / nusers.size()) + "");
            coinEdit2.setEnabled(false);
            coinEdit3.setText((totalCoin / nusers.size()) + "");
            coinEdit3.setEnabled(false);
            distributeType = 0;
        } else {
            coinEdit1.setEnabled(true);
            coinEdit2.setEnabled(true);
            coinEdit3.setEnabled(true);
            distributeType = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener, so every click submits.
        submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.registerActivity(this);

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        setContentView(R.layout.activity_commend_new);

        // The question extra is required: its coin total is read here and its code is read by
        // loadNusers and submit.
        question = (Question) getIntent().getSerializableExtra("question");
        totalCoin = question.getYzCoin();
        // Reset to empty so refreshUsers and onCheckedChanged see no users until the user request
        // completes.
        nusers = new ArrayList<>();
        AppUtils.setupNavBarTitle(this, "评价");

        initViews();
        bindListeners();
        // Both requests start before the listeners below are attached, and their results arrive
        // asynchronously.
        loadTags();
        loadNusers();

        ratingBar.setOnRatingBarChangeListener(new CommendNewRatingListener(this));
        // Each coin field gets its own watcher from this package, and all of them share this
        // activity's fields.
        coinEdit1.addTextChangedListener(new CommendNewScoreWatcher(this));
        coinEdit2.addTextChangedListener(new CommendNewPriceWatcher(this));
        coinEdit3.addTextChangedListener(new CommendNewCountWatcher(this));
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
