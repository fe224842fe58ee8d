/*
 * Starts MapActivity and TaskActivity directly and checks what they show. On the map, BaiduMap
 * marker and map clicks drive the info window and message panel, and markers are read back from
 * getOverlays, each cast to Marker. On the task list, the rows are checked for a user who has just
 * recharged.
 */
package com.obvovik.yida.discover;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.map.MapActivity;
import com.obvovik.yida.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The map of nearby experts and the growth tasks; nothing in the app starts either, so the tests do. */
@RunWith(RobolectricTestRunner.class)
public class MapTaskTest {

	/**
	 * Before each test: Backend.start, then User.logout.
	 */
	@Before
	public void start() throws Exception {
		Backend.start();
		User.logout();
	}

	@Test
	public void mapMarksMeAndTheExpertsWithinTenKilometres() throws Exception {
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		final BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// At least eleven overlays, one for the device plus ten experts; the settle then gives any
		// late duplicate time to appear before the count is checked.
		Screens.waitUntil(() -> baidu.getOverlays().size() >= 11);
		Host.settle(500);
		// the request made on start is answered by the start's one location: me and the ten experts are marked once
		Set<LatLng> marked = new HashSet<LatLng>();
		Marker nearest = null;
		// Each overlay is cast to Marker (any other kind fails with a ClassCastException), clicked
		// in turn, and the one at 39.9183, 116.4105 is kept as nearest.
		for (Overlay overlay : baidu.getOverlays()) {
			Marker marker = (Marker) overlay;
			marked.add(marker.getPosition());
			baidu.performMarkerClick(marker);
			nearest = marker.getPosition().equals(new LatLng(39.9183, 116.4105)) ? marker : nearest;
		}
		// Distinct positions must equal the total number of overlays, so no position was marked
		// twice.
		assertEquals(1 + 10, marked.size());
		assertEquals(marked.size(), baidu.getOverlays().size());
		// Overlay 0 is the device's own marker, at 39.915, 116.404.
		Marker me = (Marker) baidu.getOverlays().get(0);
		assertEquals(new LatLng(39.915, 116.404), me.getPosition());
		// A click on empty map first, so the marker click that follows starts with no window open.
		baidu.performMapClick(new LatLng(39.93, 116.39));
		baidu.performMarkerClick(nearest);
		assertEquals("王建国", ((TextView) baidu.getShownInfoWindow().getView().findViewById(R.id.message_name)).getText());
		assertEquals(View.VISIBLE, map.findViewById(R.id.map_message).getVisibility());
		// A second map click must close both the info window and the message panel.
		baidu.performMapClick(new LatLng(39.93, 116.39));
		assertNull(baidu.getShownInfoWindow());
		assertEquals(View.GONE, map.findViewById(R.id.map_message).getVisibility());
		// The device's own marker opens no info window.
		baidu.performMarkerClick(me);
		assertNull(baidu.getShownInfoWindow());
	}

	@Test
	public void taskListShowsWhatIsDone() throws Exception {
		User user = Host.logIn("13800009302", "abc123");
		// Recharging 1000 for this uid makes the fourth task (first recharge, +30) done, while the
		// first (profile) stays undone.
		Backend.recharge(user.uid, 1000);
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		assertEquals("成长攻略", ((TextView) tasks.findViewById(R.id.navbar_title)).getText());
		final ListView list = (ListView) tasks.findViewById(R.id.task_list);
		// The adapter can be null until the answer arrives, hence the null check before counting
		// the four tasks.
		Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		View first = Screens.row(list, 0);
		assertEquals("完善个人资料（昵称和头像）    +10", Screens.text(first, R.id.item_task_content));
		assertEquals("未完成", Screens.text(first, R.id.item_task_state));
		assertEquals("首次充值    +30", Screens.text(Screens.row(list, 3), R.id.item_task_content));
		assertEquals("已完成", Screens.text(Screens.row(list, 3), R.id.item_task_state));
	}
}
