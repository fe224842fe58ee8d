/*
 * Builds the profile tab, which shows either the signed-in user's card or a sign-in prompt,
 * depending on User.getInstance().userType. For a normal user, loadData and User events post two
 * signed requests. UserInfoCallback saves the returned user and then calls refreshUserView, while
 * MyCardCallback fills the statistics text views. The fragment registers with EventBus in onCreate
 * and unregisters in onDestroy. Clicks on the header, the menu rows and the sign-in prompt open
 * other activities.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.R;
import com.obvovik.yida.common.LazyFragment;
import com.obvovik.yida.login.LoginActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.NengRenActivity;
import com.obvovik.yida.mine.PurseActivity;
import com.obvovik.yida.mine.SetActivity;
import com.obvovik.yida.mine.about.AboutTicklingActivity;
import com.obvovik.yida.mine.person.PersonActivity;
import com.obvovik.yida.topic.PersonTopicActivity;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MineFragment extends LazyFragment implements View.OnClickListener {
    private LinearLayout setLayout;
    private LinearLayout purseLayout;
    private LinearLayout nengRenLayout;
    private LinearLayout dynamicLayout;
    private LinearLayout unloginLayout;
    private ScrollView scrollView;
    private TextView unAboutText;
    private TextView unloginGoText;
    /**
     * Package-private so MyCardCallback can write the avatar, name, signature and statistics
     * directly.
     */
    CircleImageView header;
    TextView nameText;
    TextView signatureText;
    TextView goodNumberText;
    TextView goodAnswerText;
    TextView goodIncomeText;
    TextView goodLastText;
    /**
     * MyCardCallback hides this before its request is sent.
     */
    RelativeLayout networkLayout;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Kept for refreshUserView, which passes it to AppUtils.setupNavBar.
     */
    View rootView = null;



    /**
     * Looks up every view used later. It must run before refreshUserView and bindClicks, because
     * both dereference these fields.
     */
    private void initViews(View view) {
        ImageView imageLeft = (ImageView) view.findViewById(R.id.navbar_image_left);
        imageLeft.setVisibility(View.GONE);
        header = (CircleImageView) view.findViewById(R.id.mine_header);
        nameText = (TextView) view.findViewById(R.id.mine_name);
        setLayout = (LinearLayout) view.findViewById(R.id.mine_set);
        signatureText = (TextView) view.findViewById(R.id.mine_signature);
        goodNumberText = (TextView) view.findViewById(R.id.good_number);
        goodAnswerText = (TextView) view.findViewById(R.id.good_answer);
        goodIncomeText = (TextView) view.findViewById(R.id.good_income);
        goodLastText = (TextView) view.findViewById(R.id.good_last);
        purseLayout = (LinearLayout) view.findViewById(R.id.mine_purse);
        nengRenLayout = (LinearLayout) view.findViewById(R.id.mine_mi_neng_ren);
        dynamicLayout = (LinearLayout) view.findViewById(R.id.mine_mi_dynamic);
        networkLayout = (RelativeLayout) view.findViewById(R.id.network_layout);
        unloginLayout = (LinearLayout) view.findViewById(R.id.mine_unlogin);
        scrollView = (ScrollView) view.findViewById(R.id.mine_scroll);
        unAboutText = (TextView) view.findViewById(R.id.mine_un_about);
        unloginGoText = (TextView) view.findViewById(R.id.mine_unlogin_go);
    }

    /**
     * userId is added before signing so the signature covers it. The response replaces the stored
     * user, and then the view is redrawn.
     */
    private void requestUserInfo() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", User.getInstance().uid);
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post().params(params)
                .url("https://api.example/webapp/v1/user/getUserInfo.do").build()
                .execute(new UserInfoCallback(this));
    }

    /**
     * Uses the same signed parameters as requestUserInfo but a different endpoint; MyCardCallback
     * fills in the four statistics.
     */
    private void requestMyCard() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", User.getInstance().uid);
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post().url("https://api.example/webapp/v1/user/getMyCard.do")
                .params(params).build()
                .execute(new MyCardCallback(this));
    }

    /**
     * Driven only by the User singleton, so it can run before any request returns, as onCreateView
     * does. A normal user gets the avatar, nickname and desc filled in, the scroll content shown
     * and an empty nav bar title. Any other user type gets the sign-in layout and a titled nav
     * bar.
     */
    final void refreshUserView() {
        User user = User.getInstance();
        if (user.userType == User.TYPE_NORMAL_USER) {
            imageLoader.displayImage(user.header, header, displayOptions);
            nameText.setText(user.nickName);
            signatureText.setText(user.desc);
        }
        if (user.userType == User.TYPE_NORMAL_USER) {
            scrollView.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
            AppUtils.setupNavBar(getActivity(), rootView, "");
        } else {
            scrollView.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
            AppUtils.setupNavBar(getActivity(), rootView, "知答-即时专业知识问答");
        }
    }

    /**
     * All seven targets share this fragment's onClick, which dispatches on the view id.
     */
    private void bindClicks() {
        header.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        purseLayout.setOnClickListener(this);
        nengRenLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        unAboutText.setOnClickListener(this);
        unloginGoText.setOnClickListener(this);
    }

    /**
     * Requests nothing for users who are not of the normal type; refreshUserView has already set
     * up their layout.
     */
    @Override
    protected void loadData() {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            requestUserInfo();
            requestMyCard();
        }
    }

    @Override
    public void onClick(View v) {
        // Each listed id opens one activity, and ids not listed are ignored. Only the dynamic row
        // passes data: the current user's uid under the extra key "uid".
        switch (v.getId()) {
            case R.id.mine_unlogin_go:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.mine_un_about:
                startActivity(new Intent(getActivity(), AboutTicklingActivity.class));
                break;
            case R.id.mine_header:
                startActivity(new Intent(getActivity(), PersonActivity.class));
                break;
            case R.id.mine_mi_neng_ren:
                startActivity(new Intent(getActivity(), NengRenActivity.class));
                break;
            case R.id.mine_purse:
                startActivity(new Intent(getActivity(), PurseActivity.class));
                break;
            case R.id.mine_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.mine_mi_dynamic:
                startActivity(new Intent(getActivity(), PersonTopicActivity.class).putExtra("uid", User.getInstance().uid));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Uses the placeholder avatar for loading, empty URI and failure, and caches images in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Pairs with the unregister call in onDestroy. EventBus finds onEventMainThread by its
        // name and calls it on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh each time. refreshUserView runs right away so the correct layout, profile
        // or sign-in, is visible before any data arrives.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(rootView);
        refreshUserView();
        bindClicks();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles posted User events on the main thread, ignoring the event's own object and checking
     * the singleton instead. A normal user triggers both requests, whose callbacks redraw the view
     * later; otherwise the view is redrawn now to show the sign-in layout.
     */
    public void onEventMainThread(User user) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            requestUserInfo();
            requestMyCard();
        } else {
            refreshUserView();
        }
    }
}
