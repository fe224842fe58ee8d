/*
 * Drives a screen for composing and paying for a question addressed to one nuser. On creation it
 * reads the nuser id, question code and source from the launching Intent, requests the nuser
 * summary, wires views and listeners, and shows an empty image grid. Images picked in another
 * activity are uploaded one by one when they come back, and the voice clip is tracked through
 * voiceUrl, voiceRelativeUrl and localVoicePath. Results and failures are posted to the public
 * handler as message codes 1, 2, 4 and 5. Every request method puts all its fields into the
 * parameter map first and adds "sign" last, so the signature covers every other field.
 */
package com.obvovik.yida.choice;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecorder;
import com.obvovik.yida.chat.widget.RecordDialog;
import com.obvovik.yida.choice.widget.PasswordCompleteListener;
import com.obvovik.yida.choice.widget.SecurityPasswordEditText;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.models.QuestionImg;
import com.obvovik.yida.question.widget.MyGridView;
import com.obvovik.yida.receipt.models.QuestionDetails;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.DisplayUtils;
import com.obvovik.yida.util.MultipartUploadTask;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultActivity extends BaseActivity {

	boolean uploadFinished = true;

	boolean recording;
	/**
	 * Set by downloadFile to the copy of the clip under external storage, whether it was just
	 * downloaded or was already on disk.
	 */
	String localVoicePath;
	String voiceUrl;
	AnimationDrawable voiceAnimation;
	ProgressDialog progressDialog;
	
	/**
	 * Sent as the "voice" parameter by all three commit methods; while it is null they send an
	 * empty string.
	 */
	String voiceRelativeUrl;
	ArrayList<String> imagePaths;// 图片路径
	private MyGridView imageGrid;// 图片选择 GridView
	private ConsultImageAdapter imageAdapter;// 图片选择 Adapter

	Timer timer;
	DialogInterface.OnCancelListener cancelListener = new RecordCancelUploadListener(
			this);

	ImageView voiceButton;
	RecordDialog recordDialog;
	AudioRecorder audioRecorder;

	int pageIndex = 0;
	int recordSeconds = 0;
	private String nuserId;
	/**
	 * Comes from the Intent extra "code"; only commitQuestionAgain, commitChangeNuser and
	 * loadDetail's callers send a question code.
	 */
	String questionCode;
	ChoiceNuser nuser;
	QuestionDetails questionDetails;
	int imageCount;
	/**
	 * parseImages appends to this list, and the commit methods serialize it with Gson as the
	 * "images" parameter; an empty list is sent as an empty string.
	 */
	ArrayList<QuestionImg> questionImages = new ArrayList<QuestionImg>();

	/**
	 * Goes to the server as "password". commitQuestion and commitQuestionAgain send it only when
	 * the fee text is nonzero; commitChangeNuser always sends it.
	 */
	String payPassword;
	boolean canCommit = true;

	View.OnClickListener clickListener = new ConsultClickListener(this);
	PasswordCompleteListener passwordListener = new ConsultTextListener(this);
	SecurityPasswordEditText passwordEditText;

	/**
	 * Read from the Intent with a default of 0; the commit methods send a fixed "2" as their
	 * source parameter and do not use this field.
	 */
	int source;
	Handler uiHandler = new RecordHandler(this);
	/**
	 * Receives code 1 when voice JSON fails to parse, 2 when image JSON is missing or fails, 4
	 * when a voice clip is ready, and 5 when a download fails.
	 */
	public Handler handler = new ConsultMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		imageLoader = ImageLoader.getInstance();
		// Image grid entries show the loading drawable, while the avatar below falls back to the
		// empty-header drawable; both cache in memory and on disk.
		displayOptionsLoading = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading)
				.showImageForEmptyUri(R.drawable.common_loading)
				.showImageOnFail(R.drawable.common_loading)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		displayOptionsHeader = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.un_header)
				.showImageForEmptyUri(R.drawable.un_header)
				.showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		// Paired with the unregisterActivity call in onDestroy.
		AppUtils.registerActivity(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("文件上传中");
		imagePaths = new ArrayList<String>();
		Intent intent = getIntent();
		nuserId = intent.getStringExtra("userid");
		questionCode = intent.getStringExtra("code");
		source = intent.getIntExtra("source", 0);
		// Requests the nuser summary, then builds views, listeners, the duration watcher and an
		// adapter over the still-empty imagePaths.
		loadNuserSummary();
		initViews();
		setListeners();
		addPriceWatcher();
		refreshImageGrid();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the shared audio player so a clip cannot keep playing after the screen is gone.
		AudioPlayer.release();
		AppUtils.unregisterActivity(this);
	}

	private TextView navbarRightText;
	private DisplayImageOptions displayOptionsHeader;
	DisplayImageOptions displayOptionsLoading;
	private CircleImageView headerImage;
	ImageLoader imageLoader;
	private TextView nameText;
	private TextView positionText;
	private TextView specialtyText;
	private TextView lastTimeText;
	private TextView rewardText;
	EditText tagEdit;
	EditText contentEdit;
	RelativeLayout voiceLayout;
	private ImageView voiceAnimView;
	TextView voiceLongText;
	ImageView audioVoiceView;
	TextView feeText;
	private TextView yzCoinText;
	EditText durationEdit;
	private Button reduceButton;
	private Button plusButton;

	private void initViews() {
		headerImage = (CircleImageView) findViewById(R.id.consult_header);
		nameText = (TextView) findViewById(R.id.consult_name);
		navbarRightText = (TextView) findViewById(R.id.navbar_text_right);
		positionText = (TextView) findViewById(R.id.consult_position);
		specialtyText = (TextView) findViewById(R.id.consult_specialty);
		lastTimeText = (TextView) findViewById(R.id.consult_time);
		rewardText = (TextView) findViewById(R.id.consult_reward);
		tagEdit = (EditText) findViewById(R.id.consult_question_tag);
		contentEdit = (EditText) findViewById(R.id.consult_question_content);
		voiceLayout = (RelativeLayout) findViewById(R.id.consult_question_voice_rl);
		voiceButton = (ImageView) findViewById(R.id.consult_question_voice);
		voiceAnimView = (ImageView) findViewById(R.id.consult_question_voice_anim);
		voiceLongText = (TextView) findViewById(R.id.consult_question_voice_long);
		audioVoiceView = (ImageView) findViewById(R.id.consult_question_audio_voice);
		imageGrid = (MyGridView) findViewById(R.id.consult_question_image);
		reduceButton = (Button) findViewById(R.id.consult_question_reduce);
		plusButton = (Button) findViewById(R.id.consult_question_plus);
		durationEdit = (EditText) findViewById(R.id.consult_question_time);
		feeText = (TextView) findViewById(R.id.consult_question_fee);
		yzCoinText = (TextView) findViewById(R.id.consult_question_yzcoin);
		// The ImageView's drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
		passwordEditText = (SecurityPasswordEditText) findViewById(R.id.consult_pay_password);
		// The password box gets its height from DisplayUtils before the first layout pass.
		int height = DisplayUtils.getPasswordBoxHeight(this);
		passwordEditText.getLayoutParams().height = height;
		ImageView navback = (ImageView) findViewById(R.id.navbar_image_left);
		navback.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * Requests the details of question code as the current user; QuestionDetailCallback receives
	 * the response.
	 */
	final void loadDetail(String code) {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("questionCode", code);
		params.put("eUserId", User.getInstance().uid);
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("http://api.example/webapp/v1/ques/showDetail.do").params(params).build()
				.execute(new QuestionDetailCallback(this));
	}

	/**
	 * Fills the nuser card from the nuser field, which must be set, and each string getter must be
	 * non-null, because equals is called on it. An empty field gets a default label. An avatar is
	 * loaded only when the value starts with "http"; any other value shows the placeholder.
	 */
	final void bindData() {
		if (!nuser.getHeader().equals("")
				&& nuser.getHeader().startsWith("http")) {
			imageLoader.displayImage(nuser.getHeader(), headerImage,
					displayOptionsHeader);
		} else {
			headerImage.setImageResource(R.drawable.un_header);
		}
		if (nuser.getNickName().equals("")) {
			nameText.setText("匿名");
		} else {
			nameText.setText(nuser.getNickName());
		}
		if (nuser.getPosition().equals("")) {
			positionText.setText("<待填写>");
		} else {
			positionText.setText("<" + nuser.getPosition() + ">");
		}
		if (nuser.getSpecialty().equals("")) {
			specialtyText.setText("特长:该用户很懒,什么都没有留下。");
		} else {
			specialtyText.setText("特长:" + nuser.getSpecialty());
		}
		if (!nuser.getLastQuesTime().equals("")) {
			lastTimeText.setText("上次回答时间:" + nuser.getLastQuesTime());
		} else {
			lastTimeText.setText("上次回答时间:一周内。");
		}
		// Only the exact text "0.00" takes the second branch; a price such as "0" is shown as
		// "￥0/分钟".
		if (!nuser.getPrice().equals("0.00")) {
			rewardText.setText("￥" + nuser.getPrice() + "/分钟");
		} else {
			rewardText.setText("￥0.00/分钟");
		}
		// Stops a playing voice animation and rewinds it to frame 0 so the icon shows its idle
		// image.
		if (voiceAnimation.isRunning()) {
			voiceAnimation.stop();
			voiceAnimation.selectDrawable(0);
		}
		yzCoinText.setText(AppUtils.formatAmount((User.getInstance().userBalance)));
	}

	/**
	 * Reads every element of "results" and overwrites voiceRelativeUrl and voiceUrl with it,
	 * posting code 4 each time, so with three elements the last one is kept and code 4 is sent
	 * three times. A missing or null "results" posts nothing.
	 */
	final void parseVoiceUrls(String response) {
		try {
			JSONObject responseObject = new JSONObject(response);
			if (!responseObject.isNull("results")) {
				JSONArray jsonArray = responseObject.getJSONArray("results");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					voiceRelativeUrl = object.getString("fRelativeUrl");
					voiceUrl = object.getString("fUrl");
					handler.sendEmptyMessage(4);
				}
			}
		} catch (JSONException e) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	/**
	 * One shared click listener serves the audio view, the voice button, both duration buttons and
	 * the nav bar text; long-press on the voice button and the grid item events get their own
	 * listeners.
	 */
	private void setListeners() {
		audioVoiceView.setOnClickListener(clickListener);
		voiceButton.setOnClickListener(clickListener);
		reduceButton.setOnClickListener(clickListener);
		plusButton.setOnClickListener(clickListener);
		navbarRightText.setOnClickListener(clickListener);
		passwordEditText.setSecurityEditCompleListener(passwordListener);
		passwordEditText.bind(passwordEditText);
		voiceButton.setOnLongClickListener(new VoiceLongClickListener(this));
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		imageGrid
				.setOnItemLongClickListener(new ImageItemLongClickListener(this));
	}

	/**
	 * Builds one QuestionImg per element of "results" and appends it to questionImages. A missing
	 * or null key becomes an empty string, so the Gson output for that field holds "" rather than
	 * leaving it out. A null "results", like a parse error, posts code 2.
	 */
	final void parseImages(String response) {
		try {
			JSONObject responseObject = new JSONObject(response);
			if (!responseObject.isNull("results")) {
				JSONArray jsonArray = responseObject.getJSONArray("results");
				for (int i = 0; i < jsonArray.length(); i++) {
					QuestionImg image = new QuestionImg();
					JSONObject object = jsonArray.getJSONObject(i);
					if (!object.isNull("fUrl")) {
						image.setfUrl(object.getString("fUrl"));
					} else {
						image.setfUrl("");
					}
					if (!object.isNull("iUrl")) {
						image.setiUrl(object.getString("iUrl"));
					} else {
						image.setiUrl("");
					}
					if (!object.isNull("iRelativeUrl")) {
						image.setiRelativeUrl(object.getString("iRelativeUrl"));
					} else {
						image.setiRelativeUrl("");
					}
					if (!object.isNull("fRelativeUrl")) {
						image.setfRelativeUrl(object.getString("fRelativeUrl"));
					} else {
						image.setfRelativeUrl("");
					}
					questionImages.add(image);
				}
			} else {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	}

	private void addPriceWatcher() {
		// CoinAmountWatcher responds to each edit of the duration field.
		durationEdit.addTextChangedListener(new CoinAmountWatcher(this));
	}

	/**
	 * Does blocking network and file I/O, so it must not run on the main thread, where Android
	 * throws NetworkOnMainThreadException.
	 */
	final void downloadFile(String url) {
		InputStream input = null;
		OutputStream output = null;
		File f = null;
		try {
			// The local name is the last "/" segment of the URL; for the path a/b/c.amr the file
			// becomes <external storage>/file/c.amr.
			String fileName[] = url.split("/");
			/* 建立HTTPURLConnection对象 */
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			/* 判断文件目录是否存在 */
			String externalDirectoryPath = Environment
					.getExternalStorageDirectory() + "";
			String localFilePath = externalDirectoryPath + "/file/"
					+ fileName[fileName.length - 1];
			f = new File(localFilePath);
			input = conn.getInputStream();
			// An existing file with that name is reused without downloading; both branches then
			// set localVoicePath and post code 4.
			if (!f.exists()) {
				String filePath = externalDirectoryPath + "/file";
				File file = new File(filePath);
				file.mkdirs();
				// 在新建文件 f
				f.createNewFile();
				output = new FileOutputStream(f);
				/* 读取文件内容 */
				byte[] buffer = new byte[1024];
				int count = -1;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				output.flush();
			} else {
				System.out.println("exits");
			}
			localVoicePath = localFilePath;
			handler.sendEmptyMessage(4);
		} catch (IOException e) {
			// The output stream is non-null only after the file was created and opened, so only a
			// partial download is deleted; any IOException posts code 5.
			if (output != null) {
				f.delete();// 下载中断，删除不完整的文件，下次重新下载
			}
			handler.sendEmptyMessage(5);
		} finally {
			try {
				if (output != null)
					output.close();
				System.out.println("success");
			} catch (IOException e) {
				System.out.println("fail");
			}
		}
	}

	/**
	 * 提交问题
	 */
	final void commitQuestion() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("eUserId", User.getInstance().uid);
		params.put("questionTitle", tagEdit.getText().toString().trim());
		params.put("questionDesc", contentEdit.getText().toString().trim());
		// yzCoin is the duration times the per-minute price in hundredths, rounded: a duration of
		// "3" at price "1.50" gives 3 × 1.5 × 100 = 450. Integer.parseInt throws
		// NumberFormatException if the duration text is empty or not a whole number.
		params.put("yzCoin",
				Math.round(Integer.parseInt(durationEdit.getText().toString().trim())
						* Double.parseDouble(nuser.getPrice()) * 100)
						+ "");
		// A fee text that parses to zero sends an empty password; a non-numeric fee text makes
		// parseDouble throw.
		if (Double.parseDouble(feeText.getText().toString().trim()) == 0) {
			params.put("password", "");
		} else {
			params.put("password", payPassword);
		}
		params.put("nuserId", nuserId);
		// The unit price is also sent in hundredths; "1.50" becomes "150".
		params.put("price",
				Math.round(Double.parseDouble(nuser.getPrice()) * 100) + "");
		params.put("duration", durationEdit.getText().toString().trim());
		params.put("source", "2");
		if (voiceRelativeUrl == null) {
			params.put("voice", "");
		} else {
			params.put("voice", voiceRelativeUrl);
		}
		if (questionImages.size() == 0) {
			params.put("images", "");
		} else {
			Gson gson = new Gson();
			params.put("images", gson.toJson(questionImages));
		}
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("https://api.example/webapp/v1/ques/commitQue.do").params(params).build()
				.execute(new ConsultSubmitCallback(this));
	}

	/**
	 * 重新提交问题
	 */
	final void commitQuestionAgain() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("eUserId", User.getInstance().uid);
		params.put("questionCode", questionCode);
		params.put("questionTitle", tagEdit.getText().toString().trim());
		params.put("questionDesc", contentEdit.getText().toString().trim());
		params.put("yzCoin",
				Math.round(Integer.parseInt(durationEdit.getText().toString().trim())
						* Double.parseDouble(nuser.getPrice()) * 100)
						+ "");
		if (Double.parseDouble(feeText.getText().toString().trim()) == 0) {
			params.put("password", "");
		} else {
			params.put("password", payPassword);
		}
		params.put("nuserId", nuserId);
		params.put("price",
				Math.round(Double.parseDouble(nuser.getPrice()) * 100) + "");
		params.put("duration", durationEdit.getText().toString().trim());
		params.put("source", "2");
		if (voiceRelativeUrl == null) {
			params.put("voice", "");
		} else {
			params.put("voice", voiceRelativeUrl);
		}
		if (questionImages.size() == 0) {
			params.put("images", "");
		} else {
			Gson gson = new Gson();
			params.put("images", gson.toJson(questionImages));
		}
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("https://api.example/webapp/v1/ques/commitQueAgain.do").params(params)
				.build().execute(new ChoiceSubmitCallback(this));
	}

	/**
	 * 提交问题，变更回答人
	 */
	final void commitChangeNuser() {
		// 改变回答人
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("eUserId", User.getInstance().uid);
		params.put("questionCode", questionCode);
		params.put("questionTitle", tagEdit.getText().toString().trim());
		params.put("questionDesc", contentEdit.getText().toString().trim());
		params.put("yzCoin",
				Math.round(Integer.parseInt(durationEdit.getText().toString().trim())
						* Double.parseDouble(nuser.getPrice()) * 100)
						+ "");
		params.put("password", payPassword);
		params.put("nuserId", nuserId);
		params.put("price",
				Math.round(Double.parseDouble(nuser.getPrice()) * 100) + "");
		params.put("duration", durationEdit.getText().toString().trim());
		params.put("source", "2");
		if (voiceRelativeUrl == null) {
			params.put("voice", "");
		} else {
			params.put("voice", voiceRelativeUrl);
		}
		if (questionImages.size() == 0) {
			params.put("images", "");
		} else {
			Gson gson = new Gson();
			params.put("images", gson.toJson(questionImages));
		}
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("https://api.example/webapp/v1/ques/commitQueChangeNuser.do")
				.params(params).build().execute(new ChoiceSubmitCallback(this));
	}

	/**
	 * Requests the summary of nuserId for the current user; note the key is "nUserId" here, unlike
	 * "nuserId" in the commit methods.
	 */
	private void loadNuserSummary() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("nUserId", nuserId);
		params.put("eUserId", User.getInstance().uid);
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("http://api.example/webapp/v1/user/getUserInfoSummary.do").params(params).build()
				.execute(new ConsultInfoCallback(this));
	}

	/**
	 * Creates the adapter on the first call. Later calls hand it the same imagePaths list and
	 * notify it, so it redraws with the current contents.
	 */
	final void refreshImageGrid() {
		if (imageAdapter == null) {
			imageAdapter = new ConsultImageAdapter(this, imagePaths, this);
			imageGrid.setAdapter(imageAdapter);
		} else {
			imageAdapter.images = imagePaths;
			imageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Any RESULT_OK return with an "image" string list is handled, whatever the requestCode; a
	 * null Intent would throw here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The old size marks where the new paths begin: with 2 paths already shown and 3
			// returned, the loop uploads entries 2, 3 and 4.
			int length = imagePaths.size();
			imagePaths.addAll(data.getStringArrayListExtra("image"));
			for (int i = 0; i < data.getStringArrayListExtra("image").size(); i++) {
				HashMap<String, String> params = AppUtils.buildCommonParams();
				params.put("userId", User.getInstance().uid);
				params.put("fileType", String.valueOf(2));
				params.put("module", "ques");
				params.put("sign", AppUtils.buildSignature(params));
				MultipartUploadTask multipartUploadTask;
				HashMap<String, File> images = new HashMap<String, File>();
				// The File is built from the plain path before the entry is rewritten below, so
				// the upload reads the real file.
				images.put("file", new File(imagePaths.get(length + i)));
				// Each image is uploaded in its own task with fileType 2 and module "ques";
				// ConsultMessageCallback receives each result.
				multipartUploadTask = new MultipartUploadTask(
						"http://api.example/fileUpload/user/v1/file/uploadFile.do", params, images,
						new ConsultMessageCallback(this), progressDialog, 2);
				multipartUploadTask.execute("");
				imagePaths.set(length + i,
						"file://" + imagePaths.get(length + i));
			}
			refreshImageGrid();
		}
	}
}
