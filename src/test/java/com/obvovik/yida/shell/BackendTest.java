/*
 * Runs the app's own network callers against a backend that Backend.start brings up once for the
 * class. One test checks the home screen's loaded content, a signed banner request, and a
 * multipart upload read back through its returned URL. The other checks that a chat push reaches
 * the message service and is stored. Answer turns an OkHttpUtils callback into a blocking result,
 * post builds on it for JSON form posts, and shows searches a view tree for text.
 */
package com.obvovik.yida.shell;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.MultipartUploadTask;
import com.obvovik.yida.util.UploadCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in through the app's own callers: home data over https and http, an upload, and a chat push. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	/**
	 * Runs once before any test, so the backend is up before the first request below.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	/** Answers of the app's OkHttpUtils calls, as the callbacks receive them. */
	static final class Answer extends StringCallback {
		/**
		 * At most one of body and error is expected to be set, and await waits until either is
		 * non-null.
		 */
		String body;
		Exception error;

		@Override
		public void onError(Call call, Exception e) {
			error = e;
		}

		@Override
		public void onResponse(String response) {
			body = response;
		}

		/**
		 * Blocks through Host.waitUntil until a callback has filled body or error, then rethrows
		 * the error so a failed request fails the test. An empty body still counts as an answer,
		 * because only null is checked.
		 */
		String await() throws Exception {
			Host.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return body != null || error != null;
				}
			});
			// The error is checked first, so if both fields were set the error wins.
			if (error != null) {
				throw error;
			}
			return body;
		}
	}

	/**
	 * A body that is not a JSON object makes the JSONObject constructor throw, which fails the
	 * caller's test.
	 */
	static JSONObject post(String url, HashMap<String, String> params) throws Exception {
		Answer answer = new Answer();
		OkHttpUtils.post().url(url).params(params).build().execute(answer);
		return new JSONObject(answer.await());
	}

	/**
	 * Searches depth-first and matches on a prefix, so a label with trailing text still matches. A
	 * view that is neither a TextView nor a ViewGroup gives false.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void homeDataOverHttpsAndHttpAndUploadReadBack() throws Exception {
		// The home data arrives asynchronously after setup(), so the test waits until both names
		// show anywhere in the window.
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ViewGroup banner = (ViewGroup) home.findViewById(R.id.head_banner);
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(home.getWindow().getDecorView(), "张伟/高级工程师") && shows(home.getWindow().getDecorView(), "李晓梅/心理咨询师");
			}
		});
		// Assumes the ViewPager is the first child of the banner's first child; a layout change
		// here throws a ClassCastException.
		ViewPager pages = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
		assertEquals(3, pages.getAdapter().getCount());

		HashMap<String, String> params = AppUtils.buildCommonParams();
		// The signature is computed over the common params before "sign" is added, so it does not
		// cover itself.
		params.put("sign", AppUtils.buildSignature(params));
		JSONObject banners = post("http://api.example/webapp/v1/user/getLoopImg.do", params);
		assertEquals(0, banners.getInt("ret"));
		assertEquals(3, banners.getJSONArray("results").length());

		// The file holds known bytes, so the read-back can compare them exactly.
		File file = File.createTempFile("upload", ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write("picture bytes".getBytes("UTF-8"));
		out.close();
		HashMap<String, String> uploadParams = new HashMap<String, String>();
		uploadParams.put("fileType", "2");
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("file", file);
		// A one-slot array lets the anonymous callback hand its result to the test thread.
		final String[] uploaded = new String[1];
		new MultipartUploadTask("http://api.example/fileUpload/user/v1/file/uploadFile.do", uploadParams, files,
				new UploadCallback() {
					@Override
					public void onUploadResult(boolean success, String response, int fileType, MessageChat message, int position) {
						uploaded[0] = success + " " + response;
					}
				}, null, 2).execute("");
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return uploaded[0] != null;
			}
		});
		assertTrue(uploaded[0], uploaded[0].startsWith("true "));
		// substring(5) drops the "true " prefix (four letters and a space) built in the callback,
		// leaving the raw JSON response.
		String url = new JSONObject(uploaded[0].substring(5)).getJSONArray("results").getJSONObject(0).getString("fUrl");
		Answer readBack = new Answer();
		OkHttpUtils.get().url(url).build().execute(readBack);
		assertEquals("picture bytes", readBack.await());
	}

	@Test
	public void messageServiceReceivesPushForLoggedInUsersRoom() throws Exception {
		User user = Host.logIn("13800000201", "abc123");
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("eUserId", user.uid);
		params.put("questionTag", "[{\"tag\":\"Android\"}]");
		params.put("questionDesc", "怎样调试Android应用？");
		params.put("yzCoin", "0");
		JSONObject asked = post("http://api.example/webapp/app/v1/ques/commitQue.do", params);
		assertEquals(asked.toString(), 0, asked.getInt("ret"));
		// The room id returned here is used both for the push and for the database lookup.
		final String roomId = Backend.acceptQuestion(asked.getJSONObject("results").getString("questionCode"));

		Robolectric.buildService(ReceiveMessageService.class).create().startCommand(0, 1);
		// the expert (张伟, the one online expert for "Android") sends through the push API on 7172,
		// again until the service's connection has signed in
		OkHttpClient client = new OkHttpClient();
		List<MessageChat> received = null;
		// Ends early once a stored message for the room is found, and stops after 20 pushes at
		// most.
		for (int attempt = 0; attempt < 20 && (received == null || received.isEmpty()); attempt++) {
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
					"{\"rid\":\"" + roomId + "\",\"fid\":\"90003\",\"mt\":0,\"ct\":\"先看日志\"}");
			String answer = client.newCall(new Request.Builder().url("http://im.qaservice.example:7172/1/pushRoom?rid=" + roomId)
					.post(body).build()).execute().body().string();
			// Each push must be accepted with ret 0, even before the service has signed in.
			assertEquals(0, new JSONObject(answer).getInt("ret"));
			Host.settle(500);
			// Queries the LitePal store by room id to see whether the service saved the pushed
			// message.
			received = DataSupport.where("rid = ?", roomId).find(MessageChat.class);
		}
		// After 20 unanswered pushes the list can still be empty, and this assertion reports that.
		assertTrue(received != null && !received.isEmpty());
		assertEquals("先看日志", received.get(0).getCt());
		assertEquals("90003", received.get(0).getFid());
	}
}
