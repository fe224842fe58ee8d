/*
 * Covers SkillActivity, the circle of everyone's posts, and PersonTopicActivity, one person's
 * posts. The checks run through their rows: praise and consult refused while signed out, text
 * expanded and copied, the poster's topics, pictures and video opened, and like counts that rise
 * and fall once signed in. Two download cases call Backend.dropDownload to cut a transfer. They
 * then check that the file on external storage is absent after the failure and byte-equal to
 * Host.whole after a second try. The last test asserts that posts and likes were not sent over
 * plain http.
 */
package com.obvovik.yida.discover;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.VideoDetailActivity;
import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.topic.PersonTopicActivity;
import com.obvovik.yida.topic.SkillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The skill circle (everyone's posts) and one person's topics. */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {

	/**
	 * Before each test: Backend.start, then User.logout, so praise and consult start refused.
	 */
	@Before
	public void start() throws Exception {
		Backend.start();
		User.logout();
	}

	@Test
	public void skillCircleShowsPostsAndTheirActions() throws Exception {
		SkillActivity skill = Robolectric.buildActivity(SkillActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) skill.findViewById(R.id.skill_refresh);
		final ListView list = refresh.getRefreshableView();
		// Six posts; a pull with true, which loads more, must leave the count at six.
		Screens.waitUntil(() -> Screens.items(list) == 6);
		Host.pull(refresh, true);
		Host.settle(500);
		assertEquals(6, Screens.items(list));

		View post = Screens.item(list, 0);
		assertEquals("张伟", Screens.text(post, R.id.item_skill_circle_nickname));
		assertEquals("(高级工程师)", Screens.text(post, R.id.item_skill_circle_position));
		// Praise and consult each answer a signed-out user with a login toast instead of acting.
		post.findViewById(R.id.item_skill_circle_praise).performClick();
		assertEquals("请您先登录后点赞", Host.toast());
		post.findViewById(R.id.item_skill_circle_consult).performClick();
		assertEquals("请您先登录后再去咨询", Host.toast());

		TextView content = (TextView) post.findViewById(R.id.item_skill_circle_content);
		// The control toggles: expanded it reads 收起 with maxLines 1000, collapsed it reads 展开 with
		// maxLines 2.
		post.findViewById(R.id.item_skill_circle_control).performClick();
		assertEquals("收起", Screens.text(post, R.id.item_skill_circle_control));
		assertEquals(1000, content.getMaxLines());
		post.findViewById(R.id.item_skill_circle_control).performClick();
		assertEquals("展开", Screens.text(post, R.id.item_skill_circle_control));
		assertEquals(2, content.getMaxLines());
		// A long press copies the post's text; the clip's first item must equal the view's text.
		content.performLongClick();
		assertEquals("文字已经复制到剪切板上面", Host.toast());
		ClipboardManager clipboard = (ClipboardManager) skill.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The author area opens that person's topics with uid 90003, and the first picture opens
		// the viewer tagged with source "skill".
		post.findViewById(R.id.item_skill_circle_personal).performClick();
		assertEquals("90003", Host.nextStarted().getStringExtra("uid"));
		post.findViewById(R.id.item_skill_circle_image_one).performClick();
		Intent images = Host.nextStarted();
		assertEquals("skill", images.getStringExtra("source"));
		// Post 3 is the video post; its thumbnail starts VideoDetailActivity with the video URL.
		Screens.item(list, 3).findViewById(R.id.item_skill_circle_video_image).performClick();
		Intent video = Host.nextStarted();
		assertEquals("com.obvovik.yida.chat.VideoDetailActivity", video.getComponent().getClassName());
		assertEquals("http://vod.example/sample.f20.mp4", video.getStringExtra("url"));
		// the network drops while the video downloads: no part of it is kept, the next opening fetches it whole
		Backend.dropDownload("/sample.f20.mp4");
		// This player is built after the cut, so it must finish itself with the failure toast and
		// leave no file at file/sample.f20.mp4.
		final VideoDetailActivity broken = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get();
		Host.waitUntil(() -> broken.isFinishing());
		assertEquals("视频加载失败,请稍后重试", ShadowToast.getTextOfLatestToast());
		File videoFile = new File(Environment.getExternalStorageDirectory(), "file/sample.f20.mp4");
		assertFalse(videoFile.exists());
		// A second player fetches again; once its progress view is GONE the file must match
		// Host.whole for the URL byte for byte.
		final VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get();
		Host.waitUntil(() -> player.findViewById(R.id.video_detail_progress).getVisibility() == View.GONE);
		assertArrayEquals(Host.whole(video.getStringExtra("url")), Files.readAllBytes(videoFile.toPath()));

		// the two-picture post: swiped to the second picture, 保存 saves that one
		((AdapterView<?>) Screens.item(list, 1).findViewById(R.id.item_skill_circle_image_more)).performItemClick(null, 0, 0);
		Intent pictures = Host.nextStarted();
		ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, pictures).setup().get();
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.scene_image_detail);
		pager.setCurrentItem(1);
		// Waits until both pager pages hold a drawable, so the save acts on loaded pages.
		Host.waitUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
		// the network drops during the save: it fails and leaves no part of the picture, so saving again fetches it whole
		File saved = new File(Environment.getExternalStorageDirectory(), "file/post2.png");
		Backend.dropDownload("/img/post2.png");
		ShadowToast.reset();
		// The first save meets the cut download and must fail with no file. The second must write
		// post2.png whole, and post1.png, the page not selected, must not be written.
		detail.findViewById(R.id.navbar_text_right).performClick();
		assertEquals("图片保存失败,请稍后重试", Host.toast());
		assertFalse(saved.exists());
		ShadowToast.reset();
		detail.findViewById(R.id.navbar_text_right).performClick();
		assertEquals("图片保存成功,请在图库查看", Host.toast());
		assertArrayEquals(Host.whole(pictures.getStringArrayListExtra("data").get(1)), Files.readAllBytes(saved.toPath()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "file/post1.png").exists());

		Host.logIn("13800009401", "abc123");
		// Screens.item builds a fresh row view from the adapter on every call, so the waits below
		// see each new count. A like takes it from 12 to 13, and a second click brings it back to
		// 12.
		final View liked = Screens.item(list, 0);
		liked.findViewById(R.id.item_skill_circle_praise).performClick();
		Host.waitUntil(() -> "13".equals(Screens.text(Screens.item(list, 0), R.id.item_skill_circle_praise_count)));
		Screens.item(list, 0).findViewById(R.id.item_skill_circle_praise).performClick();
		Host.waitUntil(() -> "12".equals(Screens.text(Screens.item(list, 0), R.id.item_skill_circle_praise_count)));
		Screens.clearStarted();
		liked.findViewById(R.id.item_skill_circle_consult).performClick();
		// Signed in, consult from the original row view starts an activity whose userid extra is
		// 90003.
		assertEquals("90003", Host.nextStarted().getStringExtra("userid"));
	}

	@Test
	public void personTopicsShowThePersonAndTheirPosts() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonTopicActivity.class).putExtra("uid", "90003");
		PersonTopicActivity person = Robolectric.buildActivity(PersonTopicActivity.class, open).setup().get();
		final ListView list = ((PullToRefreshListView) person.findViewById(R.id.mi_topic_refresh)).getRefreshableView();
		// Two posts after the header; the header shows the person's name, and the title ends with
		// the circle suffix.
		Screens.waitUntil(() -> Screens.items(list) == 2);
		assertEquals("张伟", Screens.text(Screens.header(list), R.id.mi_topic_person_name));
		assertEquals("张伟的技能圈", ((TextView) person.findViewById(R.id.navbar_title)).getText().toString());
		View post = Screens.item(list, 0);
		// The count before any like is 12, the same post seen in the circle test.
		assertEquals("12", Screens.text(post, R.id.item_topic_circle_praise_count));
		post.findViewById(R.id.item_topic_circle_praise).performClick();
		assertEquals("请您先登录后点赞", Host.toast());
		person.findViewById(R.id.mi_topic_que_bt).performClick();
		assertEquals("请您先登录后再去咨询", Host.toast());
		// A signed-out consult toasts and starts nothing.
		assertNull(Host.nextStarted());
		Screens.header(list).findViewById(R.id.my_head).performClick();
		Intent card = Host.nextStarted();
		assertEquals("http://service.example/webapp/neng/v1/user/90003/shareMyCard.do", card.getStringExtra("url"));
		// The avatar in the header opens the card with source "skill", the case in which
		// DiscoverRulesTest expects consult hidden.
		assertEquals("skill", card.getStringExtra("source"));

		Host.logIn("13800009402", "abc123");
		// Signed in, the like raises the count from 12 to 13, and consult starts an activity with
		// userid 90003.
		post.findViewById(R.id.item_topic_circle_praise).performClick();
		Host.waitUntil(() -> "13".equals(Screens.text(Screens.item(list, 0), R.id.item_topic_circle_praise_count)));
		Screens.clearStarted();
		person.findViewById(R.id.mi_topic_que_bt).performClick();
		assertEquals("90003", Host.nextStarted().getStringExtra("userid"));
		// the posts and the like went over https only
		assertFalse(Backend.sentInClear("/webapp/v1/user/getUserDynamicList.do"));
		assertFalse(Backend.sentInClear("/webapp/v1/user/dynamicLike.do"));
	}
}
