/*
 * Shows a paged, location-based feed of skill-circle posts with like toggling, profile and consult
 * links. onCreate sets up image options and views, then requests the first page and attaches the
 * pull listener. Listener and callback classes in the package call back into loadCircles,
 * updateList, assignContentTypes and togglePraise, and share the circles, loading and firstLoad
 * fields. The adapter calls bindViewHolder and bindItem to fill each row.
 */
package com.obvovik.yida.topic;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.topic.models.SkillCircle;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SkillActivity extends BaseActivity {

  PullToRefreshListView refreshList;
  RelativeLayout loadingLayout;
  RelativeLayout emptyLayout;
  ListView listView;
  private SkillCircleAdapter adapter;

  /**
   * Loaded posts in list order. The last element's dynamicId is the paging cursor sent as lastRow.
   */
  ArrayList<SkillCircle> circles = new ArrayList<SkillCircle>();
  boolean loading;
  boolean firstLoad = true;

  ImageLoader imageLoader;
  DisplayImageOptions loadingOptions;
  private DisplayImageOptions headerOptions;

  /**
   * The image loader and both option sets must exist before any row binds, and initViews must run
   * before listeners and loadCircles touch the list.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_skill);

    AppUtils.registerActivity(this);
    imageLoader = ImageLoader.getInstance();
    loadingOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_loading)
            .showImageForEmptyUri(R.drawable.common_loading)
            .showImageOnFail(R.drawable.common_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    headerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.un_header)
            .showImageForEmptyUri(R.drawable.un_header)
            .showImageOnFail(R.drawable.un_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    initViews();
    setItemClickListener();
    loadCircles();
    refreshList.setOnRefreshListener(new PullRefreshListener(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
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

  private void initViews() {
    AppUtils.setupNavBarTitle(this, "技能圈");
    refreshList = (PullToRefreshListView) findViewById(R.id.skill_refresh);
    refreshList.setMode(Mode.BOTH);
    ProgressBar pb = (ProgressBar) findViewById(R.id.loading_skill_progress);
    // On API level 23 and above the progress bar gets a custom indeterminate drawable; older
    // versions keep the default.
    if (Build.VERSION.SDK_INT > 22) {
      pb.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress1));
    }
    loadingLayout = (RelativeLayout) findViewById(R.id.loading_skill);
    listView = refreshList.getRefreshableView();
    View headerViews = LayoutInflater.from(this).inflate(R.layout.head_skill_circle, null);
    // emptyLayout is taken from the inflated header view, so it is part of the list header.
    emptyLayout = AppUtils.showNetworkErrorView(headerViews, "whiteNo");
    // Passing false makes the header not selectable. Positions in onItemClick still count the
    // header as position 0, so the first post arrives as position 1.
    listView.addHeaderView(headerViews, null, false);
  }

  void bindViewHolder(TopicViewHolder holder, View view) {
    holder.avatar = (CircleImageView) view.findViewById(R.id.item_skill_circle_head);
    holder.nicknameText = (TextView) view.findViewById(R.id.item_skill_circle_nickname);
    holder.positionText = (TextView) view.findViewById(R.id.item_skill_circle_position);
    holder.specialtyText = (TextView) view.findViewById(R.id.item_skill_circle_specialty);
    holder.industryText = (TextView) view.findViewById(R.id.item_skill_circle_industry);
    holder.distanceText = (TextView) view.findViewById(R.id.item_skill_circle_distance);
    holder.contentLayout = (LinearLayout) view.findViewById(R.id.item_skill_circle_consult);
    holder.contentText = (TextView) view.findViewById(R.id.item_skill_circle_content);
    holder.expandText = (TextView) view.findViewById(R.id.item_skill_circle_control);
    holder.timeText = (TextView) view.findViewById(R.id.item_skill_circle_time);
    holder.praiseLayout = (LinearLayout) view.findViewById(R.id.item_skill_circle_praise);
    holder.praiseCountText = (TextView) view.findViewById(R.id.item_skill_circle_praise_count);
    holder.praiseIcon = (ImageView) view.findViewById(R.id.item_skill_circle_praise_img);
    holder.personalLayout = (LinearLayout) view.findViewById(R.id.item_skill_circle_personal);
  }

  /**
   * 绑定数据到控件中
   *
   * @param holder
   * @param circle
   * @param position
   */
  final void bindItem(final TopicViewHolder holder, final SkillCircle circle, final int position) {
    // Fills one row and attaches its listeners. Rows are recycled, so every text, icon, color and
    // listener is set again on each call.
    imageLoader.displayImage(circle.getHeader(), holder.avatar, headerOptions);
    if (circle.getNickName() != null && !circle.getNickName().equals("")) {
      holder.nicknameText.setText(circle.getNickName());
    } else {
      holder.nicknameText.setText("匿名");
    }
    if (circle.getPosition() != null && !circle.getPosition().equals("")) {
      holder.positionText.setText("(" + circle.getPosition() + ")");
    } else {
      holder.positionText.setText("(待填写)");
    }
    holder.specialtyText.setText(circle.getSpecialty());
    holder.industryText.setText(circle.getDynamicIndustry());
    // The distance is divided by 1000 to give kilometers. For example 1500 becomes 1.5 and is
    // shown as "1.50km", 12000 becomes 12 and is shown as "10km以外", and 0 is shown as "0.00km".
    Double distance = circle.getDistance() / 1000.0;
    String dis_s = "";
    if (distance < 10) {
      if (distance == 0) {
        dis_s = "0.00km";
      } else {
        DecimalFormat df = new DecimalFormat("0.00");
        dis_s = df.format(distance) + "km";
      }
    } else {
      dis_s = "10km以外";
    }

    holder.distanceText.setText(dis_s);
    holder.timeText.setText(circle.getReleaseTime());
    // Counts above 9999 are shown in units of ten thousand with two decimals. For example 25000
    // becomes 2.5 and is shown as "2.50万".
    if (circle.getLikeTotal() > 9999) {
      float count = circle.getLikeTotal();
      count = count / 10000;
      DecimalFormat df = new DecimalFormat("0.00");
      holder.praiseCountText.setText(df.format(count) + "万");
    } else {
      holder.praiseCountText.setText(String.valueOf(circle.getLikeTotal()));
    }
    // Only a normal user sees the liked icon and orange count; other user types always get the
    // unliked look.
    if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
      if (circle.getLikeFlag() == SkillCircle.TYPE_SKILL_CIRCLE_PRAISE) {
        holder.praiseIcon.setImageResource(R.drawable.skill_circle_praise);
        holder.praiseCountText.setTextColor(getResources().getColor(R.color.text_assist_orange));
      } else {
        holder.praiseIcon.setImageResource(R.drawable.skill_circle_unpraise);
        holder.praiseCountText.setTextColor(getResources().getColor(R.color.content_text_bt));
      }

    } else {
      holder.praiseIcon.setImageResource(R.drawable.skill_circle_unpraise);
      holder.praiseCountText.setTextColor(getResources().getColor(R.color.content_text_bt));
    }
    holder.personalLayout.setOnClickListener(new ProfileClickListener(this, circle));
    holder.praiseLayout.setOnClickListener(new LikeClickListener(this, circle, position));
    holder.contentLayout.setOnClickListener(new ConsultClickListener(this, circle));
    holder.contentText.setOnLongClickListener(new CopyContentListener(this, circle));

  }

  /**
   * 喜欢或不喜欢
   *
   * @param circle
   * @param position
   */
  void togglePraise(final SkillCircle circle, final int position) {
    // Sends the opposite of the current flag: a liked post requests UNPRAISE, and anything else
    // requests PRAISE. The post itself is not changed here; LikeCallback gets the position to
    // apply the response.
    int likeFlag = circle.getLikeFlag() == SkillCircle.TYPE_SKILL_CIRCLE_PRAISE ? SkillCircle.TYPE_SKILL_CIRCLE_UNPRAISE : SkillCircle.TYPE_SKILL_CIRCLE_PRAISE;

    HashMap<String, String> map = AppUtils.buildCommonParams();
    map.put("userId", User.getInstance().uid);
    map.put("dynamicId", circle.getDynamicId());
    map.put("likeFlag", likeFlag + "");
    // The signature covers the map as filled so far, so it is added after every other parameter.
    map.put("sign", AppUtils.buildSignature(map));
    OkHttpUtils
            .post()
            .url("https://api.example/webapp/v1/user/dynamicLike.do")
            .params(map)
            .build()
            .execute(new LikeCallback(this, position));
  }

  /**
   * The first call creates the adapter; later calls swap its list reference and refresh. No
   * empty-state handling happens here.
   */
  final void updateList(ArrayList<SkillCircle> items) {
    if (adapter == null) {
      adapter = new SkillCircleAdapter(this, this, items);
      listView.setAdapter(adapter);
    } else {
      adapter.circles = items;
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 点击某条item
   */
  private void setItemClickListener() {
    listView.setOnItemClickListener(new ItemClickListener(this));
  }

  /**
   * Requests the next page of nearby posts. lastRow is "" for the first page and otherwise the
   * last loaded dynamicId. The location comes from stored preferences, with fixed default
   * coordinates when none are stored; the cast requires the stored values to be Strings.
   */
  final void loadCircles() {
    HashMap<String, String> map = AppUtils.buildCommonParams();
    if (circles.size() == 0) {
      map.put("lastRow", "");
    } else {
      map.put("lastRow", circles.get(circles.size() - 1).getDynamicId());
    }

    String lng = (String) PreferenceUtils.getPreference(this, "lng", "116.403875");

    String lat = (String) PreferenceUtils.getPreference(this, "lat", "39.915168");

    map.put("userId", User.getInstance().uid);
    map.put("lng", lng);
    map.put("lat", lat);
    map.put("sign", AppUtils.buildSignature(map));
    OkHttpUtils
            .post()
            .url("https://api.example/webapp/v1/user/getDynamicList.do")
            .params(map)
            .build()
            .execute(new ListLoadCallback(this));
  }

  /**
   * Gives each post a row type from its text, image count and video. Empty text with three images,
   * for example, becomes ONLY_IMAGE_MORE. A post with no text, no images and no video keeps
   * whatever type it already had.
   */
  final void assignContentTypes() {
    SkillCircle circle;
    for (int i = 0; i < circles.size(); i++) {
      circle = circles.get(i);

      if (circle.getContent() != null && !circle.getContent().equals("")) {
        if (circle.getImageUrl() != null && circle.getImageUrl().size() != 0) {
          if (circle.getImageUrl().size() == 1)
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_ONE);
          else
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_MORE);
        } else {
          if (circle.getVideoIntro() == null)
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_ONLY_CONTENT);
          else
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_VIDEO);
        }
      } else {
        if (circle.getImageUrl() != null && circle.getImageUrl().size() != 0) {
          if (circle.getImageUrl().size() == 1)
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_ONLY_IMAGE_ONE);
          else
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_ONLY_IMAGE_MORE);
        } else {
          if (circle.getVideoIntro() != null)
            circle.setType(SkillCircle.TYPE_SKILL_CIRCLE_ONLY_VIDEO);
        }
      }

    }
  }

}
