/*
 * Shows one user's profile header and a paged list of that user's posts, with like toggling.
 * onCreate reads the target user id from the intent, finds the views, then requests the first
 * page. Callbacks and listeners in the same package call back into loadDynamicList, updateList,
 * assignContentTypes, bindUserInfo and togglePraise. They also read and write the shared fields
 * contents, loading and firstLoad. The adapter calls bindViewHolder and bindItem to fill each row.
 */
package com.obvovik.yida.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.topic.models.MiTopicContent;
import com.obvovik.yida.topic.models.PersonTopic;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PersonTopicActivity extends BaseActivity{
	
	PullToRefreshListView refreshListView;
	private Button questionButton;
	private ImageView leftImage;
	private TextView nameText,positionText,titleText;
	private CircleImageView headerImage;
	private LinearLayout headerContainer,headerLayout;
	LinearLayout topicLayout,emptyView;
	private View topicView,headerView;
	
	ListView listView;
	private PersonTopicAdapter adapter;
	/**
	 * nickName is kept as a field so other classes in the package can read it after bindUserInfo
	 * fills it.
	 */
	String nickName, targetUserId;
	/**
	 * Loaded posts in list order. The last element's dynamicId is the paging cursor for the next
	 * request, and replacing the list with an empty one restarts paging from the first page.
	 */
	ArrayList<MiTopicContent> contents = new ArrayList<MiTopicContent>();
	/**
	 * loading is checked by the refresh listener to skip a new request.
	 */
	boolean loading,firstLoad = true;
	RelativeLayout networkLayout;
	
	ImageLoader imageLoader;
    DisplayImageOptions loadingOptions;
    private DisplayImageOptions headerOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mi_topic);
		
		imageLoader = ImageLoader.getInstance();
        loadingOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_loading)
                .showImageOnFail(R.drawable.common_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    
        headerOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
	
		targetUserId = getIntent().getStringExtra("uid");
		initViews();
		bindListeners();
		
		AppUtils.registerActivity(this);
		loadDynamicList();
		
		refreshListView.setOnRefreshListener(new PersonTopicRefreshListener(this));
		
		
		headerLayout.setOnClickListener(new ShareMyCardClickListener(this));
		
	}
	
	/**
	 * 绑定事件监听器
	 */
	private void bindListeners(){
		leftImage.setOnClickListener(new BackClickListener(this));
		questionButton.setOnClickListener(new TopicConsultClickListener(this));
		networkLayout.setOnClickListener(new ReloadClickListener(this));
	}
	
	
	/**
	 * 绑定用户信息
	 */
	void bindUserInfo(final Result<PersonTopic> object){
		// nickName becomes "" for a null or empty name, otherwise the name itself; getResults() is
		// expected to be non-null here.
		if(object.getResults().getNickName() == null )
			nickName = "";
		else if(object.getResults().getNickName().equals(""))
			nickName= "";
		else 
			nickName = object.getResults().getNickName();
		
		// A non-empty name is shown as is and also builds the title; for a name "X" the title
		// reads "X的技能圈". A missing name shows the anonymous label and a plain title.
		if(object.getResults().getNickName() != null && !object.getResults().getNickName().equals("")){
				       nameText.setText(object.getResults().getNickName());
				       titleText.setText(nameText.getText().toString() + "的技能圈");
		}else{
			    nameText.setText("匿名");
			    titleText.setText("技能圈");
		}
		if(object.getResults().getPosition() != null && !object.getResults().getPosition().equals("")){
			positionText.setText(object.getResults().getPosition());
		}else{
			positionText.setText("待填写");
		}
				
		// A null or empty header URL shows the un_header placeholder set in headerOptions.
		imageLoader.displayImage(object.getResults().getHeader(), headerImage, headerOptions);
		
	}
	
	
	/**
	 * Looks up the row's child views once and stores them in the holder so bindItem can reuse them
	 * without further lookups.
	 */
	void bindViewHolder(SkillCircleItemHolder holder,View view){
		holder.contentText = (TextView)view.findViewById(R.id.item_topic_circle_content);
		holder.expandText = (TextView)view.findViewById(R.id.item_topic_circle_control);
		holder.timeText = (TextView)view.findViewById(R.id.item_topic_circle_time);
		holder.praiseLayout = (LinearLayout)view.findViewById(R.id.item_topic_circle_praise);
		holder.praiseCountText = (TextView)view.findViewById(R.id.item_topic_circle_praise_count);
		holder.praiseIcon = (ImageView)view.findViewById(R.id.item_topic_circle_praise_img);
	
	}
	
	
	/**
	 * 绑定数据至控件
	 * @param holder
	 * @param content
	 * @param position
	 */
	final void bindItem(SkillCircleItemHolder holder,MiTopicContent content,int position){
		// Fills one row and attaches its listeners; rows are recycled, so every view state and
		// listener is set again on each call.
		holder.timeText.setText(content.getReleaseTime());
		
		// This value is overwritten by the branch below in both cases.
		holder.praiseCountText.setText(String.valueOf(content.getLikeTotal()));
		// Counts above 9999 are shown in units of ten thousand with two decimals. For example
		// 25000 becomes 2.5 and is shown as "2.50万", while 9999 stays "9999".
		if( content.getLikeTotal() > 9999 ){
	         float count = content.getLikeTotal();
	         count = count / 10000;
	         DecimalFormat df = new DecimalFormat("0.00");
	         holder.praiseCountText.setText(df.format(count)+"万");
	       }else{
	         holder.praiseCountText.setText(String.valueOf(content.getLikeTotal()));
	       }
		// Only a normal user sees the liked icon and orange count. Any other user type always gets
		// the unliked look, whatever the like flag is.
		if(User.getInstance().userType == User.TYPE_NORMAL_USER){
			if( content.getLikeFlag() == PersonTopic.TYPE_TOPIC_CIRCLE_PRAISE){
				holder.praiseIcon.setImageResource(R.drawable.skill_circle_praise);
				holder.praiseCountText.setTextColor(getResources().getColor(R.color.text_assist_orange));
			}else{
				holder.praiseIcon.setImageResource(R.drawable.skill_circle_unpraise);
				holder.praiseCountText.setTextColor(getResources().getColor(R.color.content_text_bt));
			}
		}else{
			holder.praiseIcon.setImageResource(R.drawable.skill_circle_unpraise);
			holder.praiseCountText.setTextColor(getResources().getColor(R.color.content_text_bt));
		}
		// New listeners capture this row's content and position, so a recycled view acts on the
		// item it currently shows.
		holder.praiseLayout.setOnClickListener(new TopicLikeClickListener(this, content, position));
		holder.contentText.setOnLongClickListener(new CopyTextLongClickListener(this, content));
		
	}
	
	/**
	 * 点赞或取消点赞
	 * @param content
	 * @param position
	 */
	void togglePraise(MiTopicContent content, int position){
		// Sends the opposite of the current flag: a liked post requests UNPRAISE, and anything
		// else requests PRAISE. The local content is not changed here; LikeResponseCallback
		// receives the row position to apply the result.
		int likeFlag = content.getLikeFlag() == PersonTopic.TYPE_TOPIC_CIRCLE_PRAISE ? PersonTopic.TYPE_TOPIC_CIRCLE_UNPRAISE : PersonTopic.TYPE_TOPIC_CIRCLE_PRAISE;
		
		HashMap<String, String> map = AppUtils.buildCommonParams();
		map.put("userId", User.getInstance().uid);
		map.put("dynamicId", content.getDynamicId());
		map.put("likeFlag", likeFlag + "");
		// The signature is built from the map as filled so far, so it must be added last; any
		// parameter put after it would not be covered.
		map.put("sign", AppUtils.buildSignature(map));
		OkHttpUtils
		.post()
		.url("https://api.example/webapp/v1/user/dynamicLike.do")
		.params(map)
		.build()
		.execute(new LikeResponseCallback(this, position));
	}
	
	
	/**
	 * An empty result makes the empty view visible; nothing in this method hides it again. The
	 * first call creates the adapter, and later calls swap its list reference and refresh.
	 */
	void updateList(ArrayList<MiTopicContent> items){
		if(items.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}
		if(adapter == null){
			adapter = new PersonTopicAdapter(this, this, items);
			listView.setAdapter(adapter);
		}else{
			adapter.items = items;
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 加载动态列表
	 */
	final void loadDynamicList(){
		// Requests the next page of the target user's posts. lastRow is "" for the first page and
		// otherwise the dynamicId of the last loaded post, so pages continue after it.
		HashMap<String, String> map = AppUtils.buildCommonParams();
		map.put("userId", User.getInstance().uid);
		map.put("nUserId", targetUserId);
		if(contents.size() == 0){
			map.put("lastRow", "");
		}else{
			map.put("lastRow", contents.get(contents.size() - 1).getDynamicId());
		}
		
		map.put("sign", AppUtils.buildSignature(map));
		
		OkHttpUtils
		.post()
		.params(map)
		.url("https://api.example/webapp/v1/user/getUserDynamicList.do")
		.build()
		.execute(new PersonTopicListCallback(this));
	}
	
	/**
	 * 为每一条item分配类型
	 */
	final void assignContentTypes(){
		// Gives each post a row type from its text, image count and video. Non-empty text with one
		// image is CONTENT_AND_IMAGE_ONE, with two or more CONTENT_AND_IMAGE_MORE, and with no
		// images depends on videoIntro. With no text, no images and no video, the existing type is
		// left unchanged.
		MiTopicContent circle;
		for(int i = 0; i < contents.size(); i++){
			circle = contents.get(i);
			
			if(circle.getContent() != null && !circle.getContent().equals("")){
				if(circle.getImageUrl() != null && circle.getImageUrl().size() != 0){
					if(circle.getImageUrl().size() == 1)
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_ONE);
					else
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_MORE);
				}else{
					if(circle.getVideoIntro() == null )
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_CONTENT);
					else
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_VIDEO);
				}
			}else{
				if(circle.getImageUrl() != null && circle.getImageUrl().size() != 0){
					if(circle.getImageUrl().size() == 1)
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_IMAGE_ONE);
					else
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_IMAGE_MORE);
				}else{
					if(circle.getVideoIntro() != null )
						circle.setType(PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_VIDEO);
				}
			}
			
		}
	}
	
	/**
	 * The header view is added to the list here, before updateList first calls setAdapter. On
	 * older Android versions addHeaderView fails after an adapter is set.
	 */
	private void initViews(){
		refreshListView = (PullToRefreshListView)findViewById(R.id.mi_topic_refresh);
		// BOTH enables pull-down to reload and pull-up to load the next page, which the refresh
		// listener handles.
		refreshListView.setMode(Mode.BOTH);
		
		headerView = LayoutInflater.from(this).inflate(R.layout.my_person_headview, null);
		// The empty-state view lives inside the list header, so it scrolls with the profile block.
		emptyView = (LinearLayout)headerView.findViewById(R.id.mi_topic_not);
		
		nameText = (TextView)headerView.findViewById(R.id.mi_topic_person_name);
		positionText = (TextView)headerView.findViewById(R.id.mi_topic_person_position);
		headerContainer = (LinearLayout)headerView.findViewById(R.id.my_headview);
		headerLayout = (LinearLayout)headerView.findViewById(R.id.my_head);
		headerImage = (CircleImageView)headerView.findViewById(R.id.mi_topic_person_header);
		questionButton = (Button)findViewById(R.id.mi_topic_que_bt);
		topicView = findViewById(R.id.mi_topic_view);
		listView = refreshListView.getRefreshableView();
		listView.addHeaderView(headerView);
		leftImage = (ImageView)findViewById(R.id.navbar_image_left);
		titleText = (TextView)findViewById(R.id.navbar_title);
		
		networkLayout = (RelativeLayout)findViewById(R.id.network_layout);
		topicLayout = (LinearLayout)findViewById(R.id.mi_topic_layout);
	}
	 @Override
	 protected void onDestroy() {
	     super.onDestroy();
	     // Pairs with registerActivity in onCreate.
	     AppUtils.unregisterActivity(this);
	}
	    @Override
	    protected void onPause() {
	        super.onPause();
	        // Umeng analytics needs onPause and onResume paired on every activity to measure its
	        // sessions.
	        MobclickAgent.onPause(this);
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	    }

	
}
