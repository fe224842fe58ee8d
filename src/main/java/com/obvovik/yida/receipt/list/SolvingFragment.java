/*
 * Shows the questions the current user is solving, fetched page by page. receipts is the single
 * list shared with ReceiptListCallback, the listeners and SolvingAdapter. Requests read its last
 * question id for paging, the callback fills or replaces it, and updateList pushes it to the
 * adapter and toggles the empty layout. Requests are sent only for normal users, triggered by view
 * creation, pull-to-refresh, the reload text and EventBus events.
 */
package com.obvovik.yida.receipt.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.R;
import com.obvovik.yida.common.LazyFragment;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class SolvingFragment extends LazyFragment {
	PullToRefreshListView refreshList;
	RelativeLayout networkLayout;
	LinearLayout emptyLayout;
	private SolvingAdapter adapter;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private TextView networkText;
	private ListView listView;
	private boolean viewCreated;
	/**
	 * ReceiptListCallback.onAfter sets this and onCreateView clears it; loadData skips the request
	 * while it is true.
	 */
	boolean loaded;
	ArrayList<Receipt> receipts = new ArrayList<Receipt>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregistration in onDestroy. Under EventBus's naming
		// rule, the onEventMainThread methods receive events on the main thread.
		EventBus.getDefault().register(this);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.un_header).showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_solving, container,
				false);
		initViews(rootView);
		// 视图重建后新的列表还没有适配器，数据也要重新加载
		adapter = null;
		loaded = false;
		viewCreated = true;
		loadData();
		refreshList.setOnRefreshListener(new ReceiptRefreshListener(this));

		return rootView;
	}

	private void initViews(View view) {
		refreshList = (PullToRefreshListView) view.findViewById(R.id.solving_list);
		// Mode.BOTH enables both pull directions, which ReceiptRefreshListener maps to a reload
		// and to the next page.
		refreshList.setMode(Mode.BOTH);
		listView = refreshList.getRefreshableView();

		networkLayout = (RelativeLayout) view.findViewById(R.id.network_layout);
		networkText = (TextView) view.findViewById(R.id.network_text);
		emptyLayout = (LinearLayout) view.findViewById(R.id.solving_layout);
		listView.setOnItemClickListener(new SolvingItemClickListener(this));
		networkText.setOnClickListener(new ReloadClickListener(this));
	}

	void loadReceipts() {
		HashMap<String, String> map = AppUtils.buildCommonParams();
		map.put("eUserId", User.getInstance().uid);
		map.put("questionState", "1");
		// continue after the last loaded question, or start from the top
		if (receipts.size() == 0)
			map.put("lastRow", "");
		else
			map.put("lastRow", receipts.get(receipts.size() - 1).getQuesId());
		// The signature is built once every other parameter is in the map, so a parameter put
		// after this line would not be in the map given to buildSignature.
		map.put("sign", AppUtils.buildSignature(map));
		OkHttpUtils.post()
				.params(map)
				.url("https://yz1.service.example/webapp/yida/v1/ques/getEQuestionList.do")
				.build().execute(new ReceiptListCallback(this));
	}

	void updateList() {
		if (receipts.size() == 0)
			emptyLayout.setVisibility(View.VISIBLE);
		else
			emptyLayout.setVisibility(View.GONE);
		if (adapter == null) {
			adapter = new SolvingAdapter(this, receipts, getActivity());
			listView.setAdapter(adapter);
		} else {
			// The callback may have replaced receipts with a new list object, so the adapter's
			// reference is updated before it is notified.
			adapter.receipts = receipts;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void loadData() {
		receipts.clear();
		// The request runs only once the views exist and no response has completed since they were
		// created. The list is cleared in either case.
		if (viewCreated && !loaded) {
			if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
				loadReceipts();
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "请您先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * When a User event arrives, normal users get the list reloaded from the first page; for
	 * anyone else the list is shown empty.
	 */
	public void onEventMainThread(User result) {
		receipts.clear();
		if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
			new SolvingDelayThread(this).start();
			loadReceipts();
		} else {
			updateList();
		}
	}

	public void onEventMainThread(Receipt receipt) {
		// When a Receipt event arrives, the list is emptied on screen at once, then reloaded from
		// the first page for normal users.
		receipts.clear();
		updateList();
		if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
			loadReceipts();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


}
