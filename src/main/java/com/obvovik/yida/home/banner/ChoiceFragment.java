/*
 * Lists people in three orderings (distance, consult count and reputation), each kept in its own
 * list and fetched one page at a time from the server. A single adapter is shared, and its backing
 * list is swapped whenever the ordering changes. Two radio groups, one in the list header and one
 * in the fragment layout, are kept in step, and the header group's listener is where fetching or
 * redrawing happens. The first page is fetched only after the view exists and the inherited
 * userVisible flag is set. The header icons open a category screen, and a button opens the search
 * screen.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvovik.yida.R;
import com.obvovik.yida.choice.NuserActivity;
import com.obvovik.yida.common.LazyFragment;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.search.SearchActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * sortKey takes the values "distance", "goodcom" or "consult" and decides both which list is shown
 * and which loader a retry calls.
 */
public class ChoiceFragment extends LazyFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener{

    //两个radioGroup
    RadioGroup radioGroup;
    /**
     * Part of the header view; it mirrors radioGroup, which is part of the fragment layout.
     */
    private RadioGroup headRadioGroup;
    private RadioButton radioDistance,radioQue,radioCommend,headRadioDistance,headRadioQue,headRadioCommend;
    //按距离、提问数、好评排序radioButton
    String sortKey = "distance";

    //标签 和搜索
    private ImageView foodIcon,medicalIcon,moodIcon,itIcon,entertainIcon,teachIcon,travelIcon,workIcon;
    /**
     * Defined in the header layout, like the category icons.
     */
    private Button searchButton;

    //UI相关
    PullToRefreshListView pullListView;
    /**
     * Wraps listView; the header and the adapter are attached to the inner list.
     */
    private ListView listView;
    /**
     * Despite its name, this adapter shows whichever list sortKey selects; refreshList swaps its
     * nuserList.
     */
    private ChoiceNuserAdapter nearbyAdapter;
    /**
     * Its text view acts as a retry button for the current ordering.
     */
    RelativeLayout networkLayout;
    private TextView networkText;

    //图片加载及用户列表
    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Each list grows page by page, and its last element supplies the lastRow cursor for the next
     * request.
     */
    ArrayList<ChoiceNuser> nearbyUsers;
    ArrayList<ChoiceNuser> reputableUsers;
    ArrayList<ChoiceNuser> consultUsers;
    /**
     * Reset to false whenever the view is rebuilt; loadData fetches only while it is false.
     */
    boolean dataLoaded;

    /**
     * Inflated once per view creation, then added to listView as a header that cannot be selected.
     */
    View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same placeholder image is used while loading, for an empty URI and on failure, and
        // images are cached in memory and on disk.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found before bindListeners attaches to them.
        View view = inflater.inflate(R.layout.fragment_choice_per,container,false);
        initViews(view);
        bindListeners();
        // Pull refresh and scroll events are handled by separate listener classes that hold this
        // fragment.
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        pullListView.setOnScrollListener(new ListScrollListener(this));

        // Fresh lists mean every ordering starts again from its first page with an empty lastRow.
        nearbyUsers = new ArrayList<>();
        reputableUsers = new ArrayList<>();
        consultUsers = new ArrayList<>();
        // 视图重建后列表是新的：适配器和加载标记都要随之重来
        nearbyAdapter = null;
        dataLoaded = false;

        // Must be set before loadData, which does nothing until the view exists.
        viewCreated = true;
        loadData();

        return view;
    }

    //同步两组RadioButton的选中状态
    private void selectRadio(int position){
        // Checks the button for the same ordering in both groups. The isChecked guards stop the
        // loop: checking a button fires the other group's listener, which calls back here, finds
        // both already checked and stops. Position 0 is distance, 1 is reputation and 2 is
        // consult.
        switch (position){
            case 0:
                if (!radioDistance.isChecked()) radioDistance.setChecked(true);
                if (!headRadioDistance.isChecked()) headRadioDistance.setChecked(true);
                break;
            case 1:
                if (!radioCommend.isChecked()) radioCommend.setChecked(true);
                if (!headRadioCommend.isChecked()) headRadioCommend.setChecked(true);
                break;
            case 2:
                if (!radioQue.isChecked()) radioQue.setChecked(true);
                if (!headRadioQue.isChecked()) headRadioQue.setChecked(true);
                break;
        }
    }

    private void initViews(View view){
        ((TextView)view.findViewById(R.id.navbar_title)).setText("选人");
        ((ImageView) view.findViewById(R.id.navbar_image_left)).setVisibility(View.GONE);

        // BOTH mode allows pull-down and pull-up gestures.
        pullListView = (PullToRefreshListView) view.findViewById(R.id.choice_per_list);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullListView.getRefreshableView();
        // Inflated without a parent, so it can later be attached as a list header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.choice_head,null);

        //头布局中的控件在这里初始化
        initHeadViews(headerView);

        // These three buttons and their group live in the fragment layout, not in the header.
        radioDistance = (RadioButton) view.findViewById(R.id.choice_radio_distance);
        radioQue = (RadioButton) view.findViewById(R.id.choice_radio_que);
        radioCommend = (RadioButton) view.findViewById(R.id.choice_radio_commend);
        radioGroup = (RadioGroup) view.findViewById(R.id.choice_radiogroup);

        networkLayout = (RelativeLayout) view.findViewById(R.id.network_layout);
        networkText = (TextView) view.findViewById(R.id.network_text);
    }

    private void initHeadViews(View view){
        searchButton = (Button) view.findViewById(R.id.choice_search);
        foodIcon = (ImageView) view.findViewById(R.id.choice_head_food);
        medicalIcon = (ImageView) view.findViewById(R.id.choice_head_medical);
        moodIcon = (ImageView) view.findViewById(R.id.choice_head_mood);
        itIcon = (ImageView) view.findViewById(R.id.choice_head_it);
        entertainIcon = (ImageView) view.findViewById(R.id.choice_head_entertain);
        teachIcon = (ImageView) view.findViewById(R.id.choice_head_teach);
        travelIcon = (ImageView) view.findViewById(R.id.choice_head_travel);
        workIcon = (ImageView) view.findViewById(R.id.choice_head_work);

        headRadioGroup = (RadioGroup) view.findViewById(R.id.choice_head_radiogroup);
        headRadioDistance = (RadioButton) view.findViewById(R.id.choice_head_radio_distance);
        headRadioQue = (RadioButton) view.findViewById(R.id.choice_head_radio_que);
        headRadioCommend = (RadioButton) view.findViewById(R.id.choice_head_radio_commend);
    }

    private void bindListeners(){
        searchButton.setOnClickListener(this);
        foodIcon.setOnClickListener(this);
        medicalIcon.setOnClickListener(this);
        moodIcon.setOnClickListener(this);
        itIcon.setOnClickListener(this);
        entertainIcon.setOnClickListener(this);
        teachIcon.setOnClickListener(this);
        travelIcon.setOnClickListener(this);
        workIcon.setOnClickListener(this);
        // Both groups share one listener, which tells them apart by the group argument.
        radioGroup.setOnCheckedChangeListener(this);

        headRadioGroup.setOnCheckedChangeListener(this);
        networkText.setOnClickListener(this);

        // The item click listener is set on the pull-to-refresh wrapper.
        pullListView.setOnItemClickListener(new ChoiceItemClickListener(this));
    }
    /**
     * Creates the shared adapter on first use and sets it on the list; after that it only points
     * nuserList at the list for the current sortKey and notifies the adapter. A key other than
     * "distance" or "consult" falls to the reputation list.
     */
    final void refreshList(){

        if (sortKey.equals("distance")){
            if (nearbyAdapter == null) {
                nearbyAdapter = new ChoiceNuserAdapter(this,getActivity(), nearbyUsers);
                listView.setAdapter(nearbyAdapter);
            } else {
                nearbyAdapter.nuserList = nearbyUsers;
                nearbyAdapter.notifyDataSetChanged();
            }
        }else if (sortKey.equals("consult")){//如果是consult排序
            //第一次时创建adapter
            if (nearbyAdapter == null){
                nearbyAdapter = new ChoiceNuserAdapter(this,getActivity(),consultUsers);
                listView.setAdapter(nearbyAdapter);
            }else{//非第一次 则直接改变adapter的数据
                nearbyAdapter.nuserList = consultUsers;
                nearbyAdapter.notifyDataSetChanged();
            }
        }else{//按好评排序
            if (nearbyAdapter == null){
                nearbyAdapter = new ChoiceNuserAdapter(this,getActivity(),reputableUsers);
                listView.setAdapter(nearbyAdapter);
            }else{
                nearbyAdapter.nuserList = reputableUsers;
                nearbyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests the next page of people near the stored location.
     */
    final void loadNearbyUsers(){
        HashMap<String,String> nearbyParams = AppUtils.buildCommonParams();
        // An empty list sends an empty lastRow to ask for the first page; otherwise the last
        // loaded user's getLastRom value is sent as the cursor.
        if (nearbyUsers.size() != 0){
            nearbyParams.put("lastRow",nearbyUsers.get(nearbyUsers.size()-1).getLastRom());
        }else{
            nearbyParams.put("lastRow","");
        }

        nearbyParams.put("userId", User.getInstance().uid);
        // Uses the last saved coordinates, or fixed defaults when none are stored.
        nearbyParams.put("lng", (String) PreferenceUtils.getPreference(getActivity(), "lng", "116.403875"));
        nearbyParams.put("lat", (String) PreferenceUtils.getPreference(getActivity(), "lat", "39.915168"));

        // The signature is built from the map as it stands, so it must be added after every other
        // parameter.
        nearbyParams.put("sign", AppUtils.buildSignature(nearbyParams));

        // Parsing and delivery are handled by DistanceListCallback.
        OkHttpUtils.post()
                .url("https://api.example/webapp/yida/v1/user/getNusersByELocation.do")
                .params(nearbyParams)
                .build()
                .execute(new DistanceListCallback(this));
    }

    /**
     * Same paging and signing as loadNearbyUsers, but with no user id or location, for the consult
     * ordering.
     */
    final void loadConsultUsers(){
        HashMap<String,String> consultParams = AppUtils.buildCommonParams();
        if (consultUsers.size() != 0){
            consultParams.put("lastRow",consultUsers.get(consultUsers.size()-1).getLastRom());
        }else{
            consultParams.put("lastRow","");
        }
        // Signed after lastRow is set, so the cursor is covered.
        consultParams.put("sign", AppUtils.buildSignature(consultParams));

        OkHttpUtils.post()
                .url("http://api.example/webapp/yida/v1/user/searchNusersByConsult.do")
                .params(consultParams)
                .build()
                .execute(new ConsultListCallback(this));
    }

    /**
     * Same pattern, for the reputation ordering, with results handled by GoodcomListCallback.
     */
    final void loadReputableUsers(){
        HashMap<String,String> goodcomParams = AppUtils.buildCommonParams();
        if (reputableUsers.size() != 0){
            goodcomParams.put("lastRow",reputableUsers.get(reputableUsers.size()-1).getLastRom());
        }else{
            goodcomParams.put("lastRow","");
        }
        goodcomParams.put("sign",AppUtils.buildSignature(goodcomParams));

        OkHttpUtils.post()
                .url("http://api.example/webapp/yida/v1/user/searchNusersByReputably.do")
                .params(goodcomParams)
                .build()
                .execute(new GoodcomListCallback(this));
    }

    /**
     * Set in onCreateView; it keeps loadData from touching listView before the views exist.
     */
    private boolean viewCreated;//view是否被创建

    @Override
    protected void loadData() {
        // All three conditions are needed: the view built, the user able to see the page, and this
        // view not yet loaded. The header is added just before the first request.
        if (viewCreated && userVisible && !dataLoaded){
            listView.addHeaderView(headerView,null,false);
            loadNearbyUsers();
        }
    }

    /**
     * 获取listView.listView滚动距顶部的距离
     */
    public int getListScrollOffset(){
        // The scroll offset is taken from the first child on screen; an empty list gives 0.
        View topView = listView.getChildAt(0);
        int scrollOffset = 0;
        if (topView != null){
            listView.getFirstVisiblePosition();
            // getTop is zero or negative once the row has scrolled up, so negating it gives the
            // distance scrolled; for example, a top of -40 gives 40.
            scrollOffset = -topView.getTop();
        }
        return scrollOffset;
    }

    /**
     * 处理底部radioButton 和上部radioButton的选择位置同步与相应
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A change in the bottom group only sets sortKey and mirrors the choice to the header; the
        // header group's listener, fired by that mirroring, does the loading or redraw.
        if (group == radioGroup){
            switch (checkedId){
                case R.id.choice_radio_distance:
                    sortKey = "distance";
                    selectRadio(0);
                    break;
                case R.id.choice_radio_commend:
                    sortKey = "goodcom";
                    selectRadio(1);
                    break;
                case R.id.choice_radio_que:
                    sortKey = "consult";
                    selectRadio(2);
                    break;
            }
        }else if (group == headRadioGroup){
            // Header changes fetch the first page only when that ordering's list is still empty;
            // otherwise they redraw from the cached list. Distance always redraws because it is
            // loaded first.
            switch (checkedId){
                case R.id.choice_head_radio_distance:
                    sortKey = "distance";
                    refreshList();
                    selectRadio(0);
                    break;
                case R.id.choice_head_radio_commend:
                    sortKey = "goodcom";
                    selectRadio(1);
                    if (reputableUsers.size() == 0){
                        loadReputableUsers();
                    }else{
                        refreshList();
                    }
                    break;
                case R.id.choice_head_radio_que:
                    sortKey = "consult";
                    if (consultUsers.size() == 0){
                        loadConsultUsers();
                    }else{
                        refreshList();
                    }
                    selectRadio(2);
                    break;
            }
        }
    }

    /**
     * 头布局标签、搜索及网络重试的点击事件
     */
    @Override
    public void onClick(View v) {
        // Click handler for the retry text, the search button and the eight header icons.
        switch (v.getId()){
            case R.id.network_text:
                // A retry clears the current ordering's list, so the next request has an empty
                // lastRow and starts from the first page.
                switch (sortKey){
                    case "distance":
                        nearbyUsers.clear();
                        loadNearbyUsers();
                        break;
                    case "goodcom":
                        reputableUsers.clear();
                        loadReputableUsers();
                        break;
                    case "consult":
                        consultUsers.clear();
                        loadConsultUsers();
                        break;
                }
                break;
            case R.id.choice_search://搜索界面
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // Each icon opens the same activity and passes a title and an industryType number from
            // 1 to 8.
            case R.id.choice_head_food://工作
                Intent intentWork = new Intent(getActivity(), NuserActivity.class);
                intentWork.putExtra("title", "工作");
                intentWork.putExtra("industryType", 1);
                startActivity(intentWork);
                break;
            case R.id.choice_head_medical://生活
                Intent intentLife = new Intent(getActivity(), NuserActivity.class);
                intentLife.putExtra("title", "生活");
                intentLife.putExtra("industryType", 2);
                startActivity(intentLife);
                break;
            case R.id.choice_head_work://健康
                Intent intentHealth = new Intent(getActivity(), NuserActivity.class);
                intentHealth.putExtra("title", "健康");
                intentHealth.putExtra("industryType", 3);
                startActivity(intentHealth);
                break;
            case R.id.choice_head_it://IT
                Intent intentIt = new Intent(getActivity(), NuserActivity.class);
                intentIt.putExtra("title", "IT");
                intentIt.putExtra("industryType", 4);
                startActivity(intentIt);
                break;
            case R.id.choice_head_mood://教育
                Intent intentEducation = new Intent(getActivity(), NuserActivity.class);
                intentEducation.putExtra("title", "教育");
                intentEducation.putExtra("industryType", 5);
                startActivity(intentEducation);
                break;
            case R.id.choice_head_teach:
                Intent intentFinancial = new Intent(getActivity(), NuserActivity.class);
                intentFinancial.putExtra("title", "金融");
                intentFinancial.putExtra("industryType", 6);
                startActivity(intentFinancial);
                break;
            case R.id.choice_head_travel:
                Intent intentMarket = new Intent(getActivity(), NuserActivity.class);
                intentMarket.putExtra("title", "营销");
                intentMarket.putExtra("industryType", 7);
                startActivity(intentMarket);
                break;
            case R.id.choice_head_entertain:
                Intent intentCreative = new Intent(getActivity(), NuserActivity.class);
                intentCreative.putExtra("title", "创业");
                intentCreative.putExtra("industryType", 8);
                startActivity(intentCreative);
                break;
        }
    }
}
