/*
 * Runs the account screens end to end against the test backend. It covers login validation and
 * success, registration with an SMS code, a scanned QR invite and the agreement, the sign-up
 * profile, resetting a login or trade password, sharing the invitation, and the AppUtils format
 * and signature helpers. Screens the app starts are taken from Host.nextStarted and built by open.
 * For screens started for a result, the sub-screen's result code and intent are handed back
 * through Robolectric's receiveResult as onActivityResult would receive them. Each test that needs
 * an account takes a fresh number from newMobile.
 */
package com.obvovik.yida.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.mine.about.FunctionActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Account jobs: log in, register, profile on sign-up, forgotten and trade passwords, sharing the invitation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
	/**
	 * Counter behind newMobile; it is static so that it is not reset with each new test instance
	 * JUnit creates.
	 */
	private static int next = 100;
	/**
	 * Set by onEvent when EventBus delivers a User; the login test compares it with
	 * User.getInstance().
	 */
	private User posted;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		User.logout();
	}

	/**
	 * EventBus handler, found by its name once this test object is registered; it records the
	 * posted user.
	 */
	public void onEvent(User user) {
		posted = user;
	}

	private static String newMobile() {
		// 1371234 followed by next + 1000: the first call yields 13712341100, then 13712341101,
		// and so on, staying 11 digits while next is below 9000.
		return "1371234" + (next++ + 1000);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks and returns the toast it shows. */
	private static String clickForToast(Activity a, int id) throws Exception {
		// Reset first so Host.toast returns only a toast this click shows, never an older one.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return Host.toast();
	}

	private static void waitFinishing(final Activity a) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/** Opens the screen the app started with this intent. */
	private static Activity open(Intent intent) throws Exception {
		// Loads the class named in the intent's component and builds it with that intent; a class
		// that is not an Activity fails at asSubclass.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** Opens the sub-screen the app just started for a result; after the action, hands its result back. */
	private static void subScreen(Activity from, int clickId, int editId, String value, int saveId) throws Exception {
		from.findViewById(clickId).performClick();
		// The request intent from the click is the same object later passed to receiveResult,
		// which ties the result to the request that started it.
		Intent request = Host.nextStarted();
		Activity sub = open(request);
		type(sub, editId, value);
		sub.findViewById(saveId).performClick();
		waitFinishing(sub);
		// Must run after the sub-screen finishes, since only then are its result code and result
		// intent set.
		Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(sub).getResultCode(),
				Shadows.shadowOf(sub).getResultIntent());
	}

	private static File qrPicture(String text) throws Exception {
		// Encodes the text as a 240 by 240 QR matrix and paints each module black or white into an
		// ARGB_8888 bitmap, then writes it as a PNG temp file. It serves both as the scanner frame
		// and as a picked avatar.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = File.createTempFile("scan", ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void logInRefusesBadInputShowsServerDescThenSavesUser() throws Exception {
		String mobile = newMobile();
		// Creates the account through Host.logIn and logs out again; the loop then drains the
		// started-service queue so the check at the end sees only what this login starts.
		Host.logIn(mobile, "abc123");
		User.logout();
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
			continue;
		}
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks come in order: empty mobile, bad format (12345), empty password, then the
		// server's wrong-password answer, after which the password box is cleared.
		assertEquals("手机号码不能为空", clickForToast(login, R.id.log_btn));
		type(login, R.id.log_name, "12345");
		assertEquals("手机号码格式不正确", clickForToast(login, R.id.log_btn));
		type(login, R.id.log_name, mobile);
		assertEquals("密码不能为空", clickForToast(login, R.id.log_btn));
		type(login, R.id.log_password, "wrong1");
		assertEquals("密码错误", clickForToast(login, R.id.log_btn));
		assertEquals("", text(login, R.id.log_password));

		login.findViewById(R.id.log_forget).performClick();
		Intent forget = Host.nextStarted();
		assertEquals(ForgetActivity.class.getName(), forget.getComponent().getClassName());
		// Forgot-password opens ForgetActivity with flag 1.
		assertEquals(1, forget.getIntExtra("flag", 0));

		type(login, R.id.log_password, "abc123");
		// Registered only around this click so that posted can be set only by this login, and
		// unregistered before the asserts.
		EventBus.getDefault().register(this);
		login.findViewById(R.id.log_btn).performClick();
		waitFinishing(login);
		EventBus.getDefault().unregister(this);
		// assertSame: the event carries the very instance User.getInstance() returns. The stored
		// userId must match its uid, and first_token must be non-empty.
		assertSame(User.getInstance(), posted);
		assertEquals(mobile, User.getInstance().mobile);
		assertEquals(User.getInstance().uid, PreferenceUtils.getPreference(login, "userId", ""));
		assertFalse(((String) PreferenceUtils.getPreference(login, "first_token", "")).isEmpty());
		assertEquals(ReceiveMessageService.class.getName(),
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// the password went over https only
		assertFalse(Backend.sentInClear("/webapp/v1/user/login.do"));
	}

	@Test
	public void registerWithCodeScannedInviteAndAgreementOpensProfile() throws Exception {
		String mobile = newMobile();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.log_register).performClick();
		final RegisterActivity register = (RegisterActivity) open(Host.nextStarted());

		type(register, R.id.reg_name, mobile);
		// Requesting a code swaps the button for a countdown starting at 60; after
		// Host.advance(61000) the button is visible again.
		register.findViewById(R.id.reg_smscode_btn).performClick();
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return register.sendCodeView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("重新发送(60)", register.sendCodeView.getText().toString());
		Host.advance(61000);
		assertEquals(View.VISIBLE, register.sendCodeButton.getVisibility());

		// The system property names the picture the scan screen reads; the QR link's inviteCode
		// parameter, INV42, must land in the invite field. The property is cleared once the scan
		// has finished.
		System.setProperty("scanner.frame", qrPicture("http://api.service.example/share?uid=7&inviteCode=INV42").getPath());
		register.findViewById(R.id.reg_scan).performClick();
		Intent scanRequest = Host.nextStarted();
		Activity scan = open(scanRequest);
		waitFinishing(scan);
		System.clearProperty("scanner.frame");
		Shadows.shadowOf(register).receiveResult(scanRequest, Shadows.shadowOf(scan).getResultCode(),
				Shadows.shadowOf(scan).getResultIntent());
		assertEquals("INV42", text(register, R.id.reg_invite));

		register.findViewById(R.id.reg_agreement).performClick();
		Activity agreement = open(Host.nextStarted());
		// The agreement link opens FunctionActivity with the agreement title.
		assertTrue(agreement instanceof FunctionActivity);
		assertEquals("用户协议", text(agreement, R.id.navbar_title));

		// Uses the code Backend.smsCode reports for this number. Success finishes the screen,
		// starts RegisterDataActivity and leaves a user with this mobile, userType 23 and a
		// non-empty uid.
		type(register, R.id.reg_smscode, Backend.smsCode(mobile));
		type(register, R.id.reg_password, "pass99");
		register.findViewById(R.id.reg_btn).performClick();
		waitFinishing(register);
		assertEquals(RegisterDataActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertEquals(mobile, User.getInstance().mobile);
		assertEquals(23, User.getInstance().userType);
		assertFalse(User.getInstance().uid.isEmpty());
		assertFalse(Backend.sentInClear("/webapp/v1/user/register.do"));
	}

	@Test
	public void registerRefusesBadInputAndShowsServerDesc() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each click reports the first rule still broken: empty mobile, 23800000000, empty code, a
		// five-digit code, empty password, a three-character password. Only then is 123456
		// answered with the code error. Both buttons give the same format toast for a bad number.
		assertEquals("手机号码不能为空", clickForToast(register, R.id.reg_smscode_btn));
		type(register, R.id.reg_name, "23800000000");
		assertEquals("手机号码格式不正确", clickForToast(register, R.id.reg_smscode_btn));
		assertEquals("手机号码格式不正确", clickForToast(register, R.id.reg_btn));
		type(register, R.id.reg_name, newMobile());
		assertEquals("验证码不能为空", clickForToast(register, R.id.reg_btn));
		type(register, R.id.reg_smscode, "12345");
		assertEquals("验证码格式不正确", clickForToast(register, R.id.reg_btn));
		type(register, R.id.reg_smscode, "123456");
		assertEquals("密码不能为空", clickForToast(register, R.id.reg_btn));
		type(register, R.id.reg_password, "abc");
		assertEquals("密码格式不正确", clickForToast(register, R.id.reg_btn));
		type(register, R.id.reg_password, "abc123");
		assertEquals("验证码错误", clickForToast(register, R.id.reg_btn));
		// A refused registration leaves the screen open.
		assertFalse(register.isFinishing());
	}

	@Test
	public void profileOnSignUpSetsAvatarNameBirthdayIndustryAndPost() throws Exception {
		// A fresh user is logged in before the profile screen opens.
		Host.logIn(newMobile(), "abc123");
		final RegisterDataActivity data = Robolectric.buildActivity(RegisterDataActivity.class).setup().get();

		data.findViewById(R.id.reg_data_header).performClick();
		Intent pick = Host.nextStarted();
		// The avatar picker is asked for up to 5 images; one QR picture is returned in the "image"
		// list. The test then waits until header is filled and headerUrl starts with http.
		assertEquals(5, pick.getIntExtra("count", 0));
		ArrayList<String> images = new ArrayList<String>();
		images.add(qrPicture("avatar").getPath());
		Shadows.shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image", images));
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !data.header.isEmpty();
			}
		});
		assertTrue(data.headerUrl.startsWith("http"));

		subScreen(data, R.id.reg_data_name, R.id.person_edit_name, "小易", R.id.navbar_text_right);
		data.findViewById(R.id.reg_data_birthday).performClick();
		Intent birthdayRequest = Host.nextStarted();
		// The birthday screen is requested with code 1; year, month and day are typed separately
		// and come back as 1990-05-17.
		assertEquals(1, birthdayRequest.getIntExtra("code", 0));
		Activity birthday = open(birthdayRequest);
		type(birthday, R.id.person_edit_birthday_year, "1990");
		type(birthday, R.id.person_edit_birthday_month, "05");
		type(birthday, R.id.person_edit_birthday_day, "17");
		birthday.findViewById(R.id.navbar_text_right).performClick();
		waitFinishing(birthday);
		Shadows.shadowOf(data).receiveResult(birthdayRequest, Shadows.shadowOf(birthday).getResultCode(),
				Shadows.shadowOf(birthday).getResultIntent());

		data.findViewById(R.id.reg_data_industry).performClick();
		Intent industryRequest = Host.nextStarted();
		final Activity industry = open(industryRequest);
		// Waits until the industry title contains a slash, then saves that choice unchanged; the
		// profile shows the same text below.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(industry, R.id.industry_title).contains("/");
			}
		});
		industry.findViewById(R.id.navbar_text_right).performClick();
		waitFinishing(industry);
		Shadows.shadowOf(data).receiveResult(industryRequest, Shadows.shadowOf(industry).getResultCode(),
				Shadows.shadowOf(industry).getResultIntent());

		subScreen(data, R.id.reg_data_title, R.id.person_edit_post, "工程师", R.id.navbar_text_right);
		String industryName = text(data, R.id.reg_industry);
		assertTrue(industryName.contains("/"));
		assertEquals("1990-05-17", text(data, R.id.reg_birthday));

		// Finishing opens RegisterShareActivity, and the user now carries each entered value, with
		// the nickname also kept in preferences.
		data.findViewById(R.id.reg_data_login).performClick();
		waitFinishing(data);
		assertEquals(RegisterShareActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		User user = User.getInstance();
		assertEquals("小易", user.nickName);
		assertEquals("1990-05-17", user.birthday);
		assertEquals(industryName, user.industry);
		assertEquals("工程师", user.position);
		assertEquals(data.headerUrl, user.header);
		assertEquals("小易", PreferenceUtils.getPreference(data, "nickName", ""));
	}

	@Test
	public void forgottenLoginPasswordIsResetAndConfirmed() throws Exception {
		String mobile = newMobile();
		Host.logIn(mobile, "abc123");
		User.logout();
		final ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// Without a code extra the screen is in login-password mode.
		assertEquals("登录密码", text(forget, R.id.navbar_title));
		type(forget, R.id.forget_name, mobile);
		forget.findViewById(R.id.forget_smscode_btn).performClick();
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return forget.sendCodeView.getVisibility() == View.VISIBLE;
			}
		});
		// This countdown uses full-width parentheses, unlike the register screen's.
		assertEquals("重新发送（60）", forget.sendCodeView.getText().toString());
		type(forget, R.id.forget_smscode, Backend.smsCode(mobile));
		type(forget, R.id.forget_password, "new456");
		forget.findViewById(R.id.forget_btn).performClick();
		waitFinishing(forget);
		// Success opens ForgetFoundActivity; a fresh login with new456 then has to succeed.
		Activity found = open(Host.nextStarted());
		assertTrue(found instanceof ForgetFoundActivity);
		assertEquals("登录密码", text(found, R.id.navbar_title));
		assertFalse(Backend.sentInClear("/webapp/v1/user/forgetPwd.do"));
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.log_name, mobile);
		type(login, R.id.log_password, "new456");
		login.findViewById(R.id.log_btn).performClick();
		waitFinishing(login);
		assertEquals(mobile, User.getInstance().mobile);
	}

	@Test
	public void tradePasswordIsCheckedThenSet() throws Exception {
		String mobile = newMobile();
		Host.logIn(mobile, "abc123");
		// Code 1 puts the screen in trade-password mode with the logged-in mobile already filled
		// in.
		final ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class).putExtra("code", 1)).setup().get();
		assertEquals("交易密码", text(forget, R.id.navbar_title));
		assertEquals(mobile, text(forget, R.id.forget_trade_name));
		forget.findViewById(R.id.forget_smscode_btn).performClick();
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return forget.sendCodeView.getVisibility() == View.VISIBLE;
			}
		});
		// The checks come in order: empty code, empty trade password, the non-digit 12ab56, then a
		// wrong code.
		assertEquals("验证码不能为空", clickForToast(forget, R.id.forget_btn));
		type(forget, R.id.forget_smscode, "000000");
		assertEquals("交易密码不能为空", clickForToast(forget, R.id.forget_btn));
		type(forget, R.id.trade_password, "12ab56");
		assertEquals("交易密码格式不正确", clickForToast(forget, R.id.forget_btn));
		type(forget, R.id.trade_password, "123456");
		String code = Backend.smsCode(mobile);
		// Picks a code that differs from the issued one: 111111 when the issued code is 000000,
		// otherwise 000000.
		type(forget, R.id.forget_smscode, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", clickForToast(forget, R.id.forget_btn));
		type(forget, R.id.forget_smscode, code);
		forget.findViewById(R.id.forget_btn).performClick();
		waitFinishing(forget);
		Activity found = open(Host.nextStarted());
		assertTrue(found instanceof ForgetFoundActivity);
		assertEquals("交易密码", text(found, R.id.navbar_title));
		assertFalse(Backend.sentInClear("/webapp/v1/yzcoin/setTradePassword.do"));
	}

	@Test
	public void shareInvitationSendsTheLinkBySms() throws Exception {
		Activity share = Robolectric.buildActivity(RegisterShareActivity.class).setup().get();
		// Sharing toasts, uses the ShortMessage platform, sends the link followed directly by the
		// fixed suffix with the link as URL, and finishes the screen.
		assertEquals("分享成功", clickForToast(share, R.id.reg_share_share_btn));
		assertEquals(ShortMessage.NAME, OnekeyShare.lastPlatform().getName());
		assertEquals("http://www.baidu.com是打发放大", OnekeyShare.lastShared().getText());
		assertEquals("http://www.baidu.com", OnekeyShare.lastShared().getUrl());
		assertTrue(share.isFinishing());
	}

	@Test
	public void formatChecksAndSigning() throws Exception {
		// isMobile takes 13912345678 but not 12912345678 or a ten-digit number. isCode wants six
		// digits. isPassword takes abc123 but rejects five characters, an underscore and seventeen
		// characters.
		assertTrue(AppUtils.isMobile("13912345678"));
		assertFalse(AppUtils.isMobile("12912345678"));
		assertFalse(AppUtils.isMobile("1391234567"));
		assertTrue(AppUtils.isCode("012345"));
		assertFalse(AppUtils.isCode("12345a"));
		assertTrue(AppUtils.isPassword("abc123"));
		assertFalse(AppUtils.isPassword("abc12"));
		assertFalse(AppUtils.isPassword("abc_123"));
		assertFalse(AppUtils.isPassword("abcdefghij1234567"));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", "13912345678");
		params.put("Amount", "5");
		params.put("token", "");
		// Expected: the uppercase 32-digit hex MD5 of key then value in key order. Amount sorts
		// before mobile because uppercase A precedes lowercase m, and token, whose value is empty,
		// does not appear, giving Amount5mobile13912345678; %032X keeps leading zeros.
		String md5 = String.format("%032X", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest("Amount5mobile13912345678".getBytes("UTF-8"))));
		assertEquals(md5, AppUtils.buildSignature(params));
	}
}
