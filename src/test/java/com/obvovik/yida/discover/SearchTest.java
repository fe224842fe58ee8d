/*
 * Walks the search flow end to end. It covers the empty-keyword toast, trimming of the keyword,
 * the two result lists, login-gated posting, opening a card, and the "more" buttons that start the
 * full list. The full list pages ten at a time. A second test builds the results screen offline,
 * restores the network and retries through the network layout. Several checks assert that
 * searchNusers.do was not sent over plain http.
 */
package com.obvovik.yida.discover;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.search.SearchActivity;
import com.obvovik.yida.search.SearchDetailActivity;
import com.obvovik.yida.search.SearchListActivity;
import com.obvovik.yida.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Search: a keyword, the nearby and recommended experts (four each), their cards, consult, and the paged full list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Before each test: Backend.start, then User.logout, so posting from a row is refused.
	 */
	@Before
	public void start() throws Exception {
		Backend.start();
		User.logout();
	}

	@Test
	public void searchShowsNearbyAndRecommendedExperts() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// An empty box is refused with a toast; then " 师 " is typed and reaches the results screen
		// trimmed to "师".
		search.findViewById(R.id.search_button).performClick();
		assertEquals("请输入搜索内容", Host.toast());
		((EditText) search.findViewById(R.id.search_edit)).setText(" 师 ");
		search.findViewById(R.id.search_button).performClick();
		Intent open = Host.nextStarted();
		assertEquals("师", open.getStringExtra("content"));

		SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, open).setup().get();
		final ListView nearby = (ListView) results.findViewById(R.id.search_list_nearby);
		ListView recommend = (ListView) results.findViewById(R.id.search_list_recommend);
		// Each list's adapter row 0 is its header, so the counts are 1 + 4 nearby and 1 + 2
		// recommended.
		Screens.waitUntil(() -> nearby.getAdapter().getCount() > 1);
		assertEquals(1 + 4, nearby.getAdapter().getCount());
		assertEquals(1 + 2, recommend.getAdapter().getCount());
		View first = Screens.row(nearby, 1);
		assertEquals("李晓梅", Screens.text(first, R.id.item_choice_nuser_name));
		assertEquals("吴刚", Screens.text(Screens.row(recommend, 1), R.id.item_choice_nuser_name));
		assertFalse(Backend.sentInClear("/webapp/yida/v1/user/searchNusers.do"));

		// The post button needs a login: signed out it toasts and starts nothing.
		first.findViewById(R.id.item_choice_nuser_post).performClick();
		assertEquals("请您先登录", Host.toast());
		assertEquals(null, Host.nextStarted());
		// Clicking the row itself opens the expert's card, whose URL is built from uid 90002.
		nearby.performItemClick(first, 1, 1);
		Intent card = Host.nextStarted();
		assertEquals("com.obvovik.yida.common.CommWebActivity", card.getComponent().getClassName());
		assertEquals("http://yz1.service.example/webapp/neng/v1/user/90002/shareMyCard.do", card.getStringExtra("url"));
		// The header "more" buttons start the full list with search 1 for nearby and search 2 for
		// recommended, both carrying the keyword.
		Screens.row(nearby, 0).findViewById(R.id.search_header_more).performClick();
		assertEquals(1, Host.nextStarted().getIntExtra("search", 0));
		Screens.row(recommend, 0).findViewById(R.id.search_header_more).performClick();
		Intent more = Host.nextStarted();
		assertEquals("师", more.getStringExtra("content"));
		assertEquals(2, more.getIntExtra("search", 2));

		// far from every expert, all twelve are recommended: ten on the first page, the rest on the next
		PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "lat", "31.23");
		PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "lng", "121.47");
		// Paging from this stored position and keyword: the first page holds 10; a pull with true
		// loads 2 more to 12, and a pull with false reloads back to 10.
		more.putExtra("content", "、");
		SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, more).setup().get();
		PullToRefreshListView paged = (PullToRefreshListView) detail.findViewById(R.id.search_detail_list);
		final ListView list = paged.getRefreshableView();
		Screens.waitUntil(() -> Screens.items(list) > 0);
		assertEquals(10, Screens.items(list));
		Host.pull(paged, true);
		Host.waitUntil(() -> Screens.items(list) == 12);
		Host.pull(paged, false);
		Host.settle(500);
		assertEquals(10, Screens.items(list));
		assertFalse(Backend.sentInClear("/webapp/yida/v1/user/searchNusers.do"));
	}

	@Test
	public void searchRetriesAfterANetworkError() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("content", "师");
		SearchListActivity results;
		try {
			// Only the first load runs offline; the network is back before the retry below.
			Screens.offline(true);
			results = Robolectric.buildActivity(SearchListActivity.class, open).setup().get();
			assertEquals("网络异常，请检查网络后重试", Host.toast());
		} finally {
			Screens.offline(false);
		}
		// The network layout must show after the failed load; clicking it retries, and once 5 rows
		// (header + 4) arrive it must be GONE again.
		View retry = results.findViewById(R.id.network_layout);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		final ListView nearby = (ListView) results.findViewById(R.id.search_list_nearby);
		Host.waitUntil(() -> nearby.getAdapter().getCount() == 5);
		assertEquals(View.GONE, retry.getVisibility());
	}
}
