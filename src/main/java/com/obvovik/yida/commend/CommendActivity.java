/*
 * Shows the rating screen for one chat room. onCreate reads the room id and question code from the
 * launching intent. It loads that room's question and users from the LitePal database and fills
 * the title, the description and the user list. refreshAdapter binds the users to the list.
 * Tapping the write area opens WriteCommendActivity with the first loaded user and the question
 * code. Analytics sessions follow onResume and onPause.
 */
package com.obvovik.yida.commend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.question.models.Nuser;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.util.AppUtils;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class CommendActivity extends BaseActivity implements View.OnClickListener {

    private NuserAdapter adapter;
    private Question question;
    /**
     * Starts empty so the field is never null; onCreate replaces it with the room's stored users.
     */
    private ArrayList<Nuser> nusers = new ArrayList<>();
    private TextView commendTitle;
    private TextView commendContent;
    private LinearLayout writeLayout;
    private ListView commendList;
    /**
     * Copied from the intent in onCreate and passed on unchanged when the write screen is opened.
     */
    String questionCode;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    private void initViews() {
        commendList = (ListView) findViewById(R.id.commend_list);
        commendTitle = (TextView) findViewById(R.id.commend_title);
        commendContent = (TextView) findViewById(R.id.commend_content);
        writeLayout = (LinearLayout) findViewById(R.id.commend_write);
    }

    private void setListeners() {
        writeLayout.setOnClickListener(this);
    }

    /**
     * Creates the adapter on the first call and attaches it to the list. Later calls reuse that
     * adapter, give it the current list and ask the view to redraw, so the ListView keeps a single
     * adapter.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new NuserAdapter(this, nusers, this);
            commendList.setAdapter(adapter);
        } else {
            adapter.nusers = nusers;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Passes on only the first user of the room, as a serializable extra, together with the
        // question code.
        startActivity(new Intent(this, WriteCommendActivity.class).putExtra("user", nusers.get(0)).putExtra("questionCode", questionCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commend);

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
        AppUtils.setupNavBarTitle(this, "评价");

        initViews();
        setListeners();

        Intent intent = getIntent();
        String roomId = intent.getStringExtra("roomId");
        questionCode = intent.getStringExtra("questionCode");
        // Takes the first question stored for this room; the query result is expected to hold at
        // least one row.
        question = DataSupport.where("roomId = ?", roomId).find(Question.class).get(0);
        // Wrapped in a new ArrayList because the query returns a plain List while the field is
        // declared as ArrayList.
        nusers = new ArrayList<>(DataSupport.where("roomId = ?", roomId).find(Nuser.class));

        commendTitle.setText(question.getQuestionTag());
        commendContent.setText(question.getQuestionDesc());

        // Runs after nusers is loaded, so the first call builds the adapter with the room's users.
        refreshAdapter();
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
