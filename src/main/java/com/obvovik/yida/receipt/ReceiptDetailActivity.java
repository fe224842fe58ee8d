/*
 * Shows one question's details, found by the code passed in its intent, with a voice clip, an
 * image grid and a complaint button. onCreate reads the extras, binds the views, posts the detail
 * request and wires the listeners; ReceiptCallback fills the views, and voice downloads run on
 * background threads that report back through the handler. The package's helper classes keep a
 * reference to this activity and read or replace its package-private fields, above all details, so
 * these fields form the screen's shared state.
 */
package com.obvovik.yida.receipt;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.commend.ComplaintActivity;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.widget.MyGridView;
import com.obvovik.yida.receipt.models.QuestionDetails;
import com.obvovik.yida.util.AppExitManager;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ReceiptDetailActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout networkLayout;
	TextView tagText;
	TextView contentText;
	TextView feeText;
	TextView timeText;
	TextView voiceLongText;
	ImageView voiceIcon;
	HorizontalScrollView scrollView;
	RelativeLayout voiceLayout;
	/**
	 * Starts as an empty object and is replaced by each successful response; helpers read it for
	 * the images, voice URL and local voice path.
	 */
	QuestionDetails details;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	// 语音播放动画
	AnimationDrawable voiceAnimation;
	private ImageView voiceAnimView;
	private ImageAdapter imageAdapter;
	private MyGridView imageGrid;
	View receiptView;
	private LinearLayout detailLayout;
	private int codeType;

	private String questionCode;

	// 投诉按钮
	private TextView complainText;

	private String userId;

	/**
	 * Built during construction on the main thread, so messages sent from download threads are
	 * handled there.
	 */
	private Handler handler = new MessageHandler(this);

	private TextView networkText;

	private void setComplainListener() {
		complainText.setOnClickListener(this);
	}

	private void initViews() {
		voiceLayout = ((RelativeLayout) findViewById(R.id.consult_question_voice_rl));
		tagText = ((TextView) findViewById(R.id.consult_question_tag));
		contentText = ((TextView) findViewById(R.id.consult_question_content));
		feeText = ((TextView) findViewById(R.id.consult_question_fee));
		timeText = ((TextView) findViewById(R.id.consult_question_time));
		voiceLongText = ((TextView) findViewById(R.id.consult_question_voice_long));
		imageGrid = ((MyGridView) findViewById(R.id.consult_question_image));
		voiceIcon = (ImageView) findViewById(R.id.consult_question_voice);
		voiceAnimView = ((ImageView) findViewById(R.id.consult_question_voice_anim));
		voiceAnimation = ((AnimationDrawable) voiceAnimView.getDrawable());
		networkLayout = ((RelativeLayout) findViewById(R.id.network_layout));
		scrollView = ((HorizontalScrollView) findViewById(R.id.receipt_detail_scroll));
		detailLayout = ((LinearLayout) findViewById(R.id.receipt_detail_layout));
		receiptView = findViewById(R.id.receipt_view);
		networkText = ((TextView) findViewById(R.id.network_text));
		complainText = (TextView) findViewById(R.id.consult_question_complain);
		// A codes extra of 1000 hides the complaint button; any other value, including the default
		// 0, shows it, so codeType must be set before this runs.
		if (codeType == 1000) {
			complainText.setVisibility(View.GONE);
		} else {
			complainText.setVisibility(View.VISIBLE);
		}

		if (voiceAnimation.isRunning()) {
			voiceAnimation.stop();
			voiceAnimation.selectDrawable(0);
		}

	}


	/**
	 * Posts an asynchronous detail request for questionCode as the current user; ReceiptCallback
	 * handles the reply.
	 */
	final void loadDetail() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("questionCode", questionCode);
		params.put("eUserId", User.getInstance().uid);
		// The signature is added last so it covers the common params, the code and the user id.
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post()
				.url("http://api.example/webapp/app/v1/ques/showDetail.do")
				.params(params)
				.build()
				.execute(new ReceiptCallback(this));
	}

	/**
	 * The first call creates and attaches the adapter; later calls point it at the new image list
	 * and redraw.
	 */
	final void refreshImages() {
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapter(this, this, details.getImages());
			imageGrid.setAdapter(imageAdapter);
		} else {
			imageAdapter.images = details.getImages();
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.consult_question_complain:
				Intent intent = new Intent(this, ComplaintActivity.class);
				intent.putExtra("nUserId", userId);
				intent.putExtra("questionCode", questionCode);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt_detail);
		// Gives details a value before any listener or response can read it.
		details = new QuestionDetails();
		imageLoader = ImageLoader.getInstance();
		// The loading drawable also serves as the empty and failure image; images are cached in
		// memory and on disk, and EXIF orientation is applied.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading)
				.showImageForEmptyUri(R.drawable.common_loading)
				.showImageOnFail(R.drawable.common_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();

		AppUtils.registerActivity(this);
		AppExitManager.getInstance();
		AppUtils.setupNavBarTitle(this, "问题详情");
		Intent intent = getIntent();
		questionCode = intent.getStringExtra("code");
		codeType = intent.getIntExtra("codes", 0);
		userId = intent.getStringExtra("nUserId");
		initViews();
		setComplainListener();
		loadDetail();
		voiceIcon.setOnClickListener(new VoiceClickListener(this));

		networkText.setOnClickListener(new ImageClearListener(this));

		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any clip still playing once the screen goes away.
		AudioPlayer.stop();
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

	/**
	 * Downloads a voice file on the calling thread, so it must run off the main thread, and
	 * reports through the handler: message 1 after the path is stored, message 2 on an I/O
	 * failure. The file name is the URL's last path segment, so a URL ending in /a/b.amr is saved
	 * as b.amr under the file folder of external storage.
	 */
	final void downloadVoice(String voiceUrl) {
		String[] urls = voiceUrl.split("/");
		OutputStream os = null;
		File voiceFile = null;
		try {
			URL url = new URL(voiceUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			String voicePathName = Environment.getExternalStorageDirectory() + "/file/" + urls[urls.length - 1];
			voiceFile = new File(voicePathName);
			InputStream is = conn.getInputStream();

			// An existing file with that name is reused without being rewritten.
			if (voiceFile.exists()) {
				System.out.println("exits");
			} else {
				File dir = new File(Environment.getExternalStorageDirectory() + "/file");
				dir.mkdirs();
				voiceFile.createNewFile();
				os = new FileOutputStream(voiceFile);

				byte[] buffer = new byte[1 << 10];
				int nread;
				while ((nread = is.read(buffer)) != -1) {
					os.write(buffer, 0, nread);
				}
				os.flush();
			}

			// 下载成功后更新voice
			details.setVoicePathName(voicePathName);
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			// os is only set once the file has been created, so only then can a partial file
			// exist.
			if (os != null) {
				voiceFile.delete();// 下载中断，删除不完整的文件，下次重新下载
			}
			handler.sendEmptyMessage(2);
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				System.out.println("success");
			} catch (IOException e) {
				System.out.println("fail");
				handler.sendEmptyMessage(2);
			}
		}
	}



}
