/*
 * Shows the stored chat history for one question. onCreate reads the rid and quesCode extras and
 * loads the MessageChat rows whose rid matches from the LitePal database. It shows an empty-state
 * label if there are none, then requests the participants' header data through
 * MessageHeadersCallback. refreshList binds messages to a ChatMessageAdapter. downloadFile saves a
 * message's attached file to external storage, records its path and sends message 1 to handler.
 */
package com.obvovik.yida.question;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.Headers;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

/**
 * 聊天记录界面
 */
public class MessageDetailActivity extends BaseActivity {

	ArrayList<MessageChat> messages;
	ArrayList<Headers> headers;
	String rid;
	private ChatMessageAdapter adapter;
	public Handler handler = new MessageDetailHandler(this);
	private String quesCode;
	private final int loadType = 1;
	private ListView listView;
	private ImageView navRightImage;

	ImageLoader imageLoader;
	DisplayImageOptions loadingOptions, headerOptions;
	TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.registerActivity(this);
		setContentView(R.layout.activity_message_detail);
		imageLoader = ImageLoader.getInstance();
		// Chat images show common_loading while loading, for empty URIs and on failure, while
		// avatars use un_header in all three cases; both cache in memory and on disk.
		loadingOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading).showImageForEmptyUri(R.drawable.common_loading)
				.showImageOnFail(R.drawable.common_loading).imageScaleType((ImageScaleType) null)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		headerOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.un_header).showImageForEmptyUri(R.drawable.un_header)
				.showImageOnFail(R.drawable.un_header).imageScaleType((ImageScaleType) null)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		AppUtils.setupNavBarTitle(this, "聊天记录");
		initViews();
		rid = getIntent().getStringExtra("rid");
		quesCode = getIntent().getStringExtra("quesCode");
		headers = new ArrayList<>();
		// Loaded once here; downloadFile replaces entries in this same list, and refreshList hands
		// it to the adapter.
		messages = (ArrayList<MessageChat>) DataSupport.where("rid = ?", rid).find(MessageChat.class);
		if (messages == null || messages.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		loadUsers();
		navRightImage.setOnClickListener(new DeleteChatClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterActivity(this);
		AudioPlayer.release();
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

	private void initViews() {
		listView = (ListView) findViewById(R.id.message_detail_list);
		navRightImage = (ImageView) findViewById(R.id.navbar_image_right);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		navRightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Does blocking network and file I/O, so on Android it must run off the main thread; position
	 * must be a valid index into messages, since that entry is replaced by msg.
	 */
	final void downloadFile(MessageChat msg, int position) {
		String furl = msg.getFurl();
		String[] ss = msg.getFurl().split("/");
		OutputStream os = null;
		File f = null;
		try {
			URL url = new URL(furl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			String root = Environment.getExternalStorageDirectory() + "";
			// The local name is the last URL path segment, e.g. a furl ending in /voice/a1.amr is
			// saved as external storage + /file/a1.amr; an existing file there is not fetched
			// again, but its path is still recorded below.
			String path = root + "/file/" + ss[ss.length - 1];
			f = new File(path);
			InputStream in = connection.getInputStream();
			if (!f.exists()) {
				String filePath = root + "/file";
				File it = new File(filePath);
				it.mkdirs();
				f.createNewFile();
				os = new FileOutputStream(f);
				int len = -1;
				byte[] b = new byte[1024];
				while ((len = in.read(b)) != -1) {
					os.write(b, 0, len);
				}
				os.flush();
			} else {
				System.out.println("exits");
			}
			msg.setFilePath(path);
			msg.update(msg.getId());
			messages.set(position, msg);
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			// os is assigned only after the file has been created and opened, so this branch runs
			// only for failures after that point.
			if (os != null) {
				f.delete();// 下载中断，删除不完整的文件，下次重新下载
			}
			e.printStackTrace();
		} finally {
			try {
				if (null != os)
					os.close();
				System.out.println("success");
			} catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
			}
		}

	}

	/**
	 * The first call creates the adapter; later calls give it the current list and notify it.
	 * Either way, the view then scrolls to the last message.
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new ChatMessageAdapter(this, messages, this);
			listView.setAdapter(adapter);
		} else {
			adapter.messages = messages;
			adapter.notifyDataSetChanged();
		}
		listView.setSelection(messages.size() - 1);
	}

	private void loadUsers() {
		HashMap<String, String> map = AppUtils.buildCommonParams();
		map.put("questionCode", quesCode);
		// The signature covers the map after questionCode is added and before sign itself is put,
		// so every other parameter must already be in place.
		map.put("sign", AppUtils.buildSignature(map));
		OkHttpUtils
				.post()
				.url("http://api.example/app/v1/ques/queryNusers.do")
				.params(map)
				.build()
				.execute(new MessageHeadersCallback(this));
	}
		
}
