/*
 * Lets the user pick an entry in each of two grids and saves the choice to the user-info service.
 * loadIndustries asks the search service for entries under industryId, IndustryListCallback
 * handles the reply, and showIndustries or showPositions pushes industryList or positionList into
 * an IndustryAdapter. saveIndustry sends positionId, the second grid's choice, under the industry
 * key.
 */
package com.obvovik.yida.mine.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.model.Industry;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonIndustryActivity extends BaseActivity {

    GridView industryGrid, positionGrid;
    TextView titleText;

    private IndustryAdapter industryAdapter, positionAdapter;

    int industryIndex = 0;
    int positionIndex = 0;

    ArrayList<Industry> industryList = new ArrayList<>();
    ArrayList<Industry> positionList = new ArrayList<>();

    /**
     * Both start empty, so the first loadIndustries call from onCreate sends an empty industryId,
     * and a save before positionId changes sends an empty industry.
     */
    String industryId = "";
    String positionId = "";
    String selectedIndustryName;

    ProgressDialog progressDialog;

    Handler handler = new IndustryHandler(this);

    private View.OnClickListener saveClickListener = new IndustrySaveClickListener(this);

    private void initViews() {
        industryGrid = (GridView) findViewById(R.id.industry_name);
        positionGrid = (GridView) findViewById(R.id.position_name);
        titleText = (TextView) findViewById(R.id.industry_title);
    }

    private void bindListeners() {
        industryGrid.setOnItemClickListener(new ParentIndustryClickListener(this));
        positionGrid.setOnItemClickListener(new ChildIndustryClickListener(this));
    }

    final void saveIndustry() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        HashMap<String, String> map = AppUtils.buildCommonParams();
        map.put("industry", positionId);
        map.put("userId", User.getInstance().uid);
        // sign goes last so it is built over the map with every other field present.
        map.put("sign", AppUtils.buildSignature(map));

        OkHttpUtils.post().params(map).url("https://api.example/webapp/app/v1/user/setUserInfo.do").build()
                .execute(new IndustrySaveCallback(this));
    }

    final void loadIndustries() {
        // This dialog gets no message and is not shown here.
        progressDialog = new ProgressDialog(this);

        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("industryId", industryId);
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils.post().params(params).url("http://api.example/webapp/app/v1/user/searchIndustry.do").build()
                .execute(new IndustryListCallback(this));
    }

    final void showIndustries() {
        // Both grids are disabled while an adapter's data is swapped; with an empty list they are
        // re-enabled at once, otherwise IndustryEnableThread is started and nothing here
        // re-enables them.
        industryGrid.setEnabled(false);
        positionGrid.setEnabled(false);

        // The adapter is made once and reused: later calls replace its industries list and call
        // notifyDataSetChanged, so the grid keeps the same adapter.
        if (industryAdapter == null) {
            industryAdapter = new IndustryAdapter(this, this, industryList);
            industryGrid.setAdapter(industryAdapter);
        } else {
            industryAdapter.industries = industryList;
            industryAdapter.notifyDataSetChanged();
        }

        if (industryList.size() > 0) {
            new IndustryEnableThread(this).start();
        } else {
            industryGrid.setEnabled(true);
            positionGrid.setEnabled(true);
        }
    }

    final void showPositions() {
        industryGrid.setEnabled(false);
        positionGrid.setEnabled(false);

        // Same pattern for the second grid, using positionList and IndustryChildSelectThread.
        if (positionAdapter == null) {
            positionAdapter = new IndustryAdapter(this, this, positionList);
            positionGrid.setAdapter(positionAdapter);
        } else {
            positionAdapter.industries = positionList;
            positionAdapter.notifyDataSetChanged();
        }

        if (positionList.size() > 0) {
            new IndustryChildSelectThread(this).start();
        } else {
            industryGrid.setEnabled(true);
            positionGrid.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_industry);
        AppUtils.setupNavBarRightText(this, "选择行业", "保存", saveClickListener);
        AppUtils.registerActivity(this);

        Intent intent = getIntent();
        initViews();
        // The title shows the current industry text passed by the caller under the industry key.
        titleText.setText(intent.getStringExtra("industry"));

        bindListeners();
        // Listeners are bound before the first load, so they are in place when results arrive.
        loadIndustries();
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
