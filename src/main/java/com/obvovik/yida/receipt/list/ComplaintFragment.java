/*
 * Shows the current user's receipts in question state 4 as a pull-to-refresh list. The view setup,
 * the EventBus handlers and the pull listener all clear or extend the shared receipts list and
 * call requestReceipts. ComplaintCallback then fills the list and calls refreshAdapter. Every
 * caller requests only for a normal user; anyone else sees the empty panel. loadData runs from
 * onCreateView and is gated by viewCreated and loaded.
 */
package com.obvovik.yida.receipt.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplaintFragment extends Fragment {

    RelativeLayout networkLayout;

    private ReceiptAdapter adapter;
    private boolean viewCreated;
    boolean loaded;
    /**
     * Shared with ComplaintCallback and the listeners. The callback may swap in a new list object,
     * so refreshAdapter hands the current one to the adapter each time.
     */
    ArrayList<Receipt> receipts = new ArrayList<>();
    PullToRefreshListView refreshLayout;
    private ListView listView;
    LinearLayout emptyLayout;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus calls the onEventMainThread methods on
        // the main thread for posted User and Receipt objects.
        EventBus.getDefault().register(this);

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_complaint, container, false);
        initViews(view);
        // 视图重建后新的列表还没有适配器，数据也要重新加载
        adapter = null;
        loaded = false;
        // Set before loadData, which requests nothing until a view exists.
        viewCreated=true;
        loadData();
        refreshLayout.setOnRefreshListener(new ComplaintRefreshListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A posted User means the login state changed. The list is dropped; a normal user then
     * refetches from the first page, and anyone else gets refreshAdapter, which shows the empty
     * panel.
     */
    public void onEventMainThread(User user) {
        receipts.clear();
        if(User.getInstance().userType== User.TYPE_NORMAL_USER) {
            new ComplaintDelayThread(this).start();
            requestReceipts();
        }else {
            refreshAdapter();
        }
    }

    public void onEventMainThread(Receipt receipt) {
        // Emptied and redrawn at once so stale rows vanish even for a user who gets no reload.
        receipts.clear();
        refreshAdapter();
        if(User.getInstance().userType==User.TYPE_NORMAL_USER) {
            requestReceipts();
        }
    }

    private void initViews(View view) {
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.complait_list);
        // BOTH enables pull-down and pull-up, which ComplaintRefreshListener turns into a reload
        // and a next page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshLayout.getRefreshableView();
        networkLayout = (RelativeLayout) view.findViewById(R.id.network_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.complait_layout);
        listView.setOnItemClickListener(new ComplaintItemClickListener(this));
    }

    final void requestReceipts()
    {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);
        params.put("questionState", "4");
        // lastRow marks where the loaded list ends. It is empty for the first page; otherwise it
        // is the question id of the last receipt, so a pull-up continues after it.
        if(receipts.size()==0)
            params.put("lastRow", "");
        else
            params.put("lastRow", receipts.get(receipts.size()-1).getQuesId());
        // Put last so buildSignature sees every other parameter.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils.post()
                .params(params)
                .url("https://api.example/webapp/app/v1/ques/getEQuestionList.do")
                .build()
                .execute(new ComplaintCallback(this));
    }

    final void refreshAdapter()
    {
        if(receipts.size()==0) emptyLayout.setVisibility(View.VISIBLE);
        else emptyLayout.setVisibility(View.GONE);

        // Creates and attaches an adapter when none exists. Otherwise it repoints the adapter at
        // the current list, which the callback may have replaced, and notifies it.
        if(adapter==null) {
            adapter =new ReceiptAdapter(this,receipts,getActivity());
            listView.setAdapter(adapter);
        }
        else{
            adapter.receipts=receipts;
            adapter.notifyDataSetChanged();
        }
    }

    protected void loadData() {
        receipts.clear();
        if(viewCreated && !loaded){
            if(User.getInstance().userType== User.TYPE_NORMAL_USER) requestReceipts();
            else{
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(),"请您先登录",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
