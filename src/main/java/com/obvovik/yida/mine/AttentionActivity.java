/*
 * Shows the user's followed contacts in a list sorted by pinyin initial, with a letter side bar
 * and a search box. onCreate sets up the image options and then runs initViews, setListeners and
 * loadAttentionList in that order, since the listeners need the views. The request posts the
 * current uid with a signature to the focusList endpoint, and AttentionListCallback receives the
 * response. refreshAdapter attaches or updates the adapter, while filterAttentions narrows the
 * list by nickname substring or pinyin prefix and sorts it with AttentionComparator.
 */
package com.obvovik.yida.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.attentionlist.AttentionComparator;
import com.obvovik.yida.mine.attentionlist.CharacterParser;
import com.obvovik.yida.mine.attentionlist.SideBar;
import com.obvovik.yida.mine.model.Attention;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AttentionActivity extends Activity {

	/** The displayed attentions infos. */
	ArrayList<Attention> attentionList = new ArrayList<Attention>();
	/** The attentions adapter. */
	AttentionAdapter adapter;
	/** The attention id list view. */
	ListView listView;
	/** The search edit text. */
	EditText searchEditText;
	/** The search keyword. */
	String searchKeyword;
	/** The headview view. */
	private View headerView;
	/** The char parser. */
	private CharacterParser characterParser;
	/** The pinyin comparator. */
	AttentionComparator pinyinComparator;
	/** The side bar. */
	private SideBar sideBar;

	DisplayImageOptions displayOptions;

	ProgressDialog progressDialog;

	ImageLoader imageLoader;

	/**
	 * Fill sort letters.
	 * 
	 * @param attentions
	 *            the attentions
	 * @return the array list
	 */
	ArrayList<Attention> fillSortLetters(ArrayList<Attention> attentions) {
		// Sets the sort letter on each Attention in place and returns the same objects in a new
		// list, in the same order. The first character of the nickname's pinyin, upper-cased,
		// becomes the sort letter if it is A to Z, and anything else gets "#". For example, pinyin
		// "zhang" gives "Z" and "3d" gives "#".
		ArrayList<Attention> newAttentions = new ArrayList<Attention>();

		// 遍历数据，获取每个昵称的首字母。
		for (int i = 0; i < attentions.size(); i++) {
			Attention attention = attentions.get(i);
			// 获取拼音首字母
			String firstLetters = characterParser
					.toPinyin(attention.getNickName()).substring(0, 1)
					.toUpperCase();
			// 判断是否为字母
			if (firstLetters.matches("[A-Z]")) {
				attention.setSortLetters(firstLetters.toUpperCase());
			} else {
				attention.setSortLetters("#");
			}
			newAttentions.add(attention);
		}
		return newAttentions;

	}

	/**
	 * Filter displayed attentions.
	 * 
	 * @param filterStr
	 *            the filter string
	 */
	void filterAttentions(String filterStr) {
		// With nothing loaded it returns at once and leaves the adapter untouched.
		if (attentionList.size() == 0) {
			return;
		}

		List<Attention> filteredList = new ArrayList<Attention>();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter shows the full list. Because filteredList then refers to
			// attentionList itself, the sort below reorders attentionList in place.
			filteredList = attentionList;
		} else {
			filteredList.clear();
			for (Attention attention : attentionList) {
				String name = attention.getNickName();
				// An entry matches if the nickname contains the filter or the nickname's pinyin
				// starts with it. For example, "zh" matches a name whose pinyin is "zhangsan".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.toPinyin(name).startsWith(
								filterStr.toString())) {
					filteredList.add(attention);
					refreshAdapter();
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filteredList, pinyinComparator);
		// The adapter gets the filtered list, while attentionList keeps every loaded entry for the
		// next search.
		adapter.setAttentions(filteredList);
	}

	/**
	 * Inits the views.
	 */
	public void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new AttentionComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		searchEditText = (EditText) findViewById(R.id.attention_search_content);
		sideBar.setOnTouchingLetterChangedListener(new AttentionLetterListener(
				this));
		headerView = findViewById(R.id.viewHent);

		listView = (ListView) this.findViewById(R.id.country_lvcountry);

		// The footer is added before any adapter is set, which older Android versions require for
		// ListView footers.
		listView.addFooterView(LayoutInflater.from(this).inflate(
				R.layout.footer, null, false));

		listView.setOnItemClickListener(new AttentionItemClickListener(this));
		// Reads the search box only once, at setup. Typing does not update this field here.
		searchKeyword = searchEditText.getText().toString();

	}

	/**
	 * Sets the listeners.
	 */
	private void setListeners() {
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Load attentions.
	 */
	final void loadAttentionList() {
		HashMap<String, String> params = AppUtils
				.buildCommonParams();
		// The uid goes in before buildSignature so that the signature covers it, and "sign" is
		// added last.
		params.put("userId", User.getInstance().uid);
		Log.i("TAG", User.getInstance().uid);

		params.put("sign", AppUtils.buildSignature(params));

		OkHttpUtils.post().params(params).url("http://api.server.example/webapp/app/v1/user/focusList.do")
				.build().execute(new AttentionListCallback(this));
	}

	/**
	 * Refresh adapter.
	 */
	final void refreshAdapter() {
		// The first call creates the adapter and attaches it to the list. Later calls point the
		// existing adapter at attentionList and notify it so the rows are redrawn.
		if (adapter == null) {
			adapter = new AttentionAdapter(this, this, attentionList);
			listView.setAdapter(adapter);
		} else {
			adapter.attentions = attentionList;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		AppUtils.setupNavBarTitle(this, "关注");
		AppUtils.registerActivity(this);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.un_header).showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		initViews();
		setListeners();
		loadAttentionList();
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
