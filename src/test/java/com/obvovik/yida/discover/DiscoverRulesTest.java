/*
 * Drives the discover screens through their failure branches. The branches are a search with no
 * matches, a task list opened while signed out, a card opened from one's own circle, a picture
 * save that fails, and screens started while the HTTP client points at a dead proxy. Each case
 * builds an activity with Robolectric's setup() and then checks view visibility, adapter counts
 * and the latest toast read through Host.toast. The offline test undoes Screens.offline in its
 * finally block, because that call replaces the client held by the OkHttpUtils singleton.
 */
package com.obvovik.yida.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.map.MapActivity;
import com.obvovik.yida.search.SearchListActivity;
import com.obvovik.yida.task.TaskActivity;
import com.obvovik.yida.topic.SkillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;

/** The branches the discover screens rest on: empty answers, refusals by the server, and a lost network. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRulesTest {

	/**
	 * Runs before each test: Backend.start, then User.logout, so every case here begins without a
	 * logged-in user.
	 */
	@Before
	public void start() throws Exception {
		Backend.start();
		User.logout();
	}

	@Test
	public void emptyAnswersAndRefusalsShowTheirState() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("content", "火星人");
		final SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, open).setup().get();
		// The answer arrives asynchronously, so this waits for the empty view rather than
		// asserting it at once; the content view must then be GONE, not merely hidden.
		Screens.waitUntil(() -> results.findViewById(R.id.search_list_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, results.findViewById(R.id.search_list_content).getVisibility());

		// the growth tasks belong to a signed-in user: the server's refusal is shown and the list stays empty
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		assertEquals("用户不存在，请重新登录", Host.toast());
		// The adapter must exist yet hold zero rows after the refusal, so getAdapter() is expected
		// to be non-null here.
		assertEquals(0, ((ListView) tasks.findViewById(R.id.task_list)).getAdapter().getCount());

		// the card of one's own circle (source "skill") offers no consult
		Intent own = new Intent(RuntimeEnvironment.getApplication(), CommWebActivity.class).putExtra("title", "张伟")
				.putExtra("url", "http://service.example/webapp/neng/v1/user/90003/shareMyCard.do").putExtra("user", "90003")
				.putExtra("source", "skill");
		CommWebActivity card = Robolectric.buildActivity(CommWebActivity.class, own).setup().get();
		// GONE rather than INVISIBLE, so the consult button takes no room on one's own card.
		assertEquals(View.GONE, card.findViewById(R.id.comm_web_consult).getVisibility());

		// Reset first so Host.toast cannot return a toast left over from the card screen.
		ShadowToast.reset();
		Intent missing = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class).putExtra("source", "skill")
				.putStringArrayListExtra("data", new ArrayList<String>(Arrays.asList("http://api.example/img/none.png")));
		// The right navbar button saves the single picture; with this URL the save must end in the
		// failure toast.
		Robolectric.buildActivity(ImageDetailActivity.class, missing).setup().get().findViewById(R.id.navbar_text_right).performClick();
		assertEquals("图片保存失败,请稍后重试", Host.toast());
	}

	@Test
	public void offlineScreensSayTheNetworkFailed() throws Exception {
		try {
			Screens.offline(true);
			SkillActivity skill = Robolectric.buildActivity(SkillActivity.class).setup().get();
			assertEquals("网络异常，请检查网络后重试", Host.toast());
			// Gives the failed load 200 ms to finish updating the list before the header's network
			// layout is checked.
			Host.settle(200);
			ListView list = ((PullToRefreshListView) skill.findViewById(R.id.skill_refresh)).getRefreshableView();
			// Screens.header takes the last header, the list's own, past any that the
			// pull-to-refresh frame adds.
			assertEquals(View.VISIBLE, Screens.header(list).findViewById(R.id.network_layout).getVisibility());

			ShadowToast.reset();
			Robolectric.buildActivity(MapActivity.class).setup();
			assertEquals("网络异常，请检查网络后重试", Host.toast());

			// without the server's share text the card is shared under its own title
			Intent open = new Intent(RuntimeEnvironment.getApplication(), CommWebActivity.class).putExtra("title", "周婷")
					.putExtra("url", "http://api.service.example/webapp/neng/v1/user/90008/shareMyCard.do").putExtra("user", "90008");
			// For 周婷 the shared title becomes "周婷的名片", and the text is that title followed
			// directly by the card URL, as the two assertions below trace.
			CommWebActivity card = Robolectric.buildActivity(CommWebActivity.class, open).setup().get();
			card.findViewById(R.id.navbar_text_right).performClick();
			Host.waitUntil(() -> OnekeyShare.lastShared() != null && "周婷的名片".equals(OnekeyShare.lastShared().getTitle()));
			assertEquals("周婷的名片http://api.service.example/webapp/neng/v1/user/90008/shareMyCard.do", OnekeyShare.lastShared().getText());
		} finally {
			// Always restores a direct connection with Proxy.NO_PROXY, even when an assertion
			// above fails.
			Screens.offline(false);
		}
	}
}
