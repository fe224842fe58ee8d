/*
 * Exercises the home tab of HomeActivity: its banner carousel, rows of recommended experts, pull
 * to refresh, navigation from rows and header buttons, the choice tab after its view is rebuilt,
 * and the content shown offline. homeList builds a fresh HomeActivity, finds its HomeFragment and
 * waits until the list holds three rows; the other home checks start from that state. Banner and
 * Recommend counts read through LitePal's DataSupport show what the last answer stored. The
 * offline test shows those stored rows on screen when the network fails.
 */
package com.obvovik.yida.discover;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.home.banner.ChoiceFragment;
import com.obvovik.yida.home.banner.HomeFragment;
import com.obvovik.yida.home.models.Banner;
import com.obvovik.yida.home.models.Recommend;
import com.obvovik.yida.login.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab: banner carousel, recommended experts two to a row, pull to refresh, and the ways out of it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Before each test: Backend.start, then User.logout, so consult clicks start signed out.
	 */
	@Before
	public void start() throws Exception {
		Backend.start();
		User.logout();
	}

	/**
	 * Builds a new HomeActivity on every call; the loop keeps the last HomeFragment found, and a
	 * NullPointerException fails the test if none is attached.
	 */
	private static PullToRefreshListView homeList() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeFragment fragment = null;
		for (Fragment each : home.getSupportFragmentManager().getFragments()) {
			if (each instanceof HomeFragment) {
				fragment = (HomeFragment) each;
			}
		}
		final PullToRefreshListView refresh = (PullToRefreshListView) fragment.getView().findViewById(R.id.main_refresh);
		// Three rows after the headers: six recommended experts shown two to a row, matching the
		// Recommend count of 6 checked below.
		Screens.waitUntil(() -> Screens.items(refresh.getRefreshableView()) == 3);
		return refresh;
	}

	/**
	 * Reaches the page container by position inside the banner's view tree (child 0, then its
	 * child 1); that container's child count is the number of banner pages.
	 */
	private static int bannerPages(ListView list) {
		ConvenientBanner banner = (ConvenientBanner) Screens.header(list).findViewById(R.id.head_banner);
		return ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(1)).getChildCount();
	}

	@Test
	public void homeTabShowsBannersAndExpertsAndOpensTheirScreens() throws Exception {
		PullToRefreshListView refresh = homeList();
		ListView list = refresh.getRefreshableView();
		View header = Screens.header(list);
		assertEquals(3, bannerPages(list));
		// isTurning true means the carousel has started turning its pages by itself.
		assertTrue(((ConvenientBanner) header.findViewById(R.id.head_banner)).isTurning());
		assertEquals(3, DataSupport.findAll(Banner.class).size());
		assertEquals(6, DataSupport.findAll(Recommend.class).size());

		// Each row holds two experts side by side: the plain ids show the left one, and the ids
		// ending in 1 show the right one.
		View row = Screens.item(list, 0);
		assertEquals("张伟/高级工程师", Screens.text(row, R.id.item_main_recommend_industry));
		assertEquals("李晓梅/心理咨询师", Screens.text(row, R.id.item_main_recommend_industry1));

		// A pull with false reloads from the first page; the list must stay at 3 rows and the
		// stored Recommend rows at 6, not doubled.
		Host.pull(refresh, false);
		Host.settle(500);
		assertEquals(3, Screens.items(list));
		assertEquals(6, DataSupport.findAll(Recommend.class).size());

		// Drains the queue of started activities so each nextStarted below sees only what the
		// following click started.
		Screens.clearStarted();
		row.findViewById(R.id.item_main_recommend_child).performClick();
		assertEquals("com.obvovik.yida.topic.PersonTopicActivity", Screens.nextStarted());
		header.findViewById(R.id.main_technical).performClick();
		assertEquals("com.obvovik.yida.topic.SkillActivity", Screens.nextStarted());
		header.findViewById(R.id.main_search).performClick();
		assertEquals("com.obvovik.yida.search.SearchActivity", Screens.nextStarted());

		// Consulting the right-hand expert needs a login: signed out it only toasts and starts
		// nothing, and after Host.logIn the same click opens ConsultActivity.
		row.findViewById(R.id.item_main_recommend_chat1).performClick();
		assertEquals("请您先登录后再去咨询", Host.toast());
		assertEquals(null, Screens.nextStarted());
		Host.logIn("13800009101", "abc123");
		Screens.clearStarted();
		row.findViewById(R.id.item_main_recommend_chat1).performClick();
		assertEquals("com.obvovik.yida.choice.ConsultActivity", Screens.nextStarted());
	}

	private static ListView choiceList(ChoiceFragment choice) {
		return ((PullToRefreshListView) choice.getView().findViewById(R.id.choice_per_list)).getRefreshableView();
	}

	@Test
	public void choiceTabListsNearbyExpertsAgainWhenItsViewIsRebuilt() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The home_pick button switches to the choice tab, which adds the ChoiceFragment found by
		// the loop below.
		home.findViewById(R.id.home_pick).performClick();
		ChoiceFragment choice = null;
		for (Fragment each : home.getSupportFragmentManager().getFragments()) {
			if (each instanceof ChoiceFragment) {
				choice = (ChoiceFragment) each;
			}
		}
		final ChoiceFragment fragment = choice;
		Screens.waitUntil(() -> Screens.items(choiceList(fragment)) > 0);
		final int experts = Screens.items(choiceList(fragment));
		// The nearby-experts request must not have gone out over plain http.
		assertFalse(Backend.sentInClear("/webapp/yida/v1/user/getNusersByELocation.do"));

		// its view dropped and made again (detached and attached, the fragment kept): the experts show again
		home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
		home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
		// The rebuilt view must come back to exactly the earlier count, so a view that lost or
		// doubled its rows fails.
		Host.waitUntil(() -> Screens.items(choiceList(fragment)) == experts);
	}

	@Test
	public void offlineHomeShowsWhatTheLastAnswerSaved() throws Exception {
		// The first load runs online so that banners and experts are stored before the network is
		// cut.
		homeList();
		try {
			Screens.offline(true);
			// A second HomeActivity is built offline: the toast reports the failure, yet three
			// banner pages and the first expert still show, read from what the first load saved.
			ListView list = homeList().getRefreshableView();
			assertEquals("网络异常，请检查网络后重试", Host.toast());
			assertEquals(3, bannerPages(list));
			assertEquals("张伟/高级工程师", Screens.text(Screens.item(list, 0), R.id.item_main_recommend_industry));
		} finally {
			// Restores the direct connection even if an assertion fails.
			Screens.offline(false);
		}
	}
}
