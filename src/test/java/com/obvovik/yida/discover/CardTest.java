/*
 * Opens an expert's card in CommWebActivity and walks it through going offline and retrying,
 * sharing through OnekeyShare, consulting with and without login, and going back. Every test
 * starts on a fresh backend with no user logged in, so consulting first asks for login.
 */
package com.obvovik.yida.discover;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.common.models.ShareContent;
import com.obvovik.yida.login.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import backend.Backend;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The expert card: the card page in a WebView, refresh, back, consult and share. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
	/**
	 * Card page for user 90003. The same URL is expected as the loaded page, the share link and
	 * the stored ShareContent link.
	 */
	private static final String URL = "http://api.service.example/webapp/neng/v1/user/90003/shareMyCard.do";

	@Before
	public void start() throws Exception {
		Backend.start();
		User.logout();
	}

	private static Intent card() {
		// Title, URL and user id are passed as extras, which is how the screen learns which card
		// to load and share.
		return new Intent(RuntimeEnvironment.getApplication(), CommWebActivity.class)
				.putExtra("title", "张伟").putExtra("url", URL).putExtra("user", "90003");
	}

	@Test
	public void cardLoadsAndIsShared() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the screen shows the retry layout and hides the WebView.
		Shadows.shadowOf(network).setActiveNetworkInfo(null);
		CommWebActivity web = Robolectric.buildActivity(CommWebActivity.class, card()).setup().get();
		WebView page = (WebView) web.findViewById(R.id.comm_web_view);
		View retry = web.findViewById(R.id.network_layout);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(View.GONE, page.getVisibility());
		// Restoring the network and tapping retry loads the card URL into the now visible WebView.
		Shadows.shadowOf(network).setActiveNetworkInfo(connected);
		retry.performClick();
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(URL, Shadows.shadowOf(page).getLastLoadedUrl());

		// The property picks the share platform. It is cleared in finally so later tests share
		// with no platform set.
		System.setProperty(OnekeyShare.PLATFORM_PROPERTY, "Wechat");
		try {
			web.findViewById(R.id.navbar_text_right).performClick();
			Host.waitUntil(() -> OnekeyShare.lastShared() != null && "张伟的名片".equals(OnekeyShare.lastShared().getTitle()));
		} finally {
			System.clearProperty(OnekeyShare.PLATFORM_PROPERTY);
		}
		Platform.ShareParams shared = OnekeyShare.lastShared();
		// The share text for user 90003 is built from the server's profile data, and the URL is
		// shared as a web page.
		assertEquals("张伟（高级工程师）在易答为你解答：Java、Android开发", shared.getText());
		assertEquals(URL, shared.getUrl());
		assertEquals(Platform.SHARE_WEBPAGE, shared.getShareType());
		List<ShareContent> saved = DataSupport.findAll(ShareContent.class);
		// Sharing stores exactly one ShareContent row, holding the card link.
		assertEquals(1, saved.size());
		assertEquals(URL, saved.get(0).getShareLink());
		// a card whose share text the server refuses goes out under its own title, not the row kept from 张伟's card
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), CommWebActivity.class).putExtra("title", "路人")
				.putExtra("url", "http://api.service.example/webapp/neng/v1/user/99999/shareMyCard.do").putExtra("user", "99999");
		Robolectric.buildActivity(CommWebActivity.class, unknown).setup().get().findViewById(R.id.navbar_text_right).performClick();
		Host.waitUntil(() -> "路人的名片".equals(OnekeyShare.lastShared().getTitle()));
		// Without the server's text, the share uses this card's own title followed by its URL.
		assertEquals("路人的名片http://api.service.example/webapp/neng/v1/user/99999/shareMyCard.do", OnekeyShare.lastShared().getText());

		web.findViewById(R.id.comm_web_consult).performClick();
		// Consulting while logged out shows a login toast instead of starting a screen.
		assertEquals("请您先登录后再去咨询", Host.toast());
		Host.logIn("13800009501", "abc123");
		// Clearing the recorded starts makes nextStarted return the consult screen, whose "userid"
		// extra is the card owner.
		Screens.clearStarted();
		web.findViewById(R.id.comm_web_consult).performClick();
		assertEquals("90003", Host.nextStarted().getStringExtra("userid"));
		web.findViewById(R.id.navbar_image_left).performClick();
		assertTrue(web.isFinishing());
	}
}
