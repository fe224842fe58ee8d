/*
 * Shows one web page in a WebView and lets the user share it or consult its owner. onCreate reads
 * the title, url, user and source extras, creates the progress dialog, binds the views, configures
 * the WebView and calls refresh. refresh either loads the url or shows the network error layout,
 * depending on connectivity. The share button clears the locally stored ShareContent rows and
 * posts a signed request. hideProgress then closes the dialog and calls share, which builds the
 * share from defaults overridden by the first stored ShareContent row.
 */
package com.obvovik.yida.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.models.ShareContent;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 能人名片页（网页），可分享名片或直接咨询
 */
public class CommWebActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    ProgressBar progressBar;
    private RelativeLayout networkLayout;
    private Button consultButton;
    private TextView shareText;
    private ProgressDialog progressDialog;

    /**
     * Taken from the "user" extra and sent as the userId parameter when requesting share content.
     */
    String userId;
    /**
     * Filled again at the start of every share() call, so values from an earlier share never carry
     * over.
     */
    String shareTitle, shareUrl;
    /**
     * title is shown in the nav bar and is the base of the default share title; source "skill"
     * hides the consult button.
     */
    private String title, url, source;
    /**
     * shareImageUrl stays null unless the stored ShareContent row supplies one, and only then is
     * an image set on the share.
     */
    private String shareContent, shareImageUrl;

    /**
     * 绑定控件
     */
    private void bindViews() {
        TextView titleText = (TextView) findViewById(R.id.navbar_title);
        titleText.setText(title);
        ImageView backImage = (ImageView) findViewById(R.id.navbar_image_left);
        backImage.setOnClickListener(new WebBackClickListener(this));
        shareText = (TextView) findViewById(R.id.navbar_text_right);
        shareText.setVisibility(View.VISIBLE);
        shareText.setText("分享");
        shareText.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.comm_web_progress);
        webView = (WebView) findViewById(R.id.comm_web_view);
        consultButton = (Button) findViewById(R.id.comm_web_consult);
        // Clicking the network error layout retries loading through WebRefreshClickListener.
        networkLayout = AppUtils.showNetworkErrorView(getWindow().getDecorView(), "white");
        networkLayout.setOnClickListener(new WebRefreshClickListener(this));

        // 自己的名片（技能圈进入）不能咨询自己
        if ("skill".equals(source)) {
            consultButton.setVisibility(View.GONE);
        } else {
            consultButton.setVisibility(View.VISIBLE);
            consultButton.setOnClickListener(new WebConsultClickListener(this));
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on because the loaded page may depend on them;
        // without them scripted content would not run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
    }

    /**
     * 重新加载网页
     */
    void refresh() {
        // The three views are switched together, so only one of the page or the error layout is
        // visible at a time, and the progress bar appears only when a load actually starts.
        if (AppUtils.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 先取最新的分享内容，取完后（onAfter）再弹出分享
     */
    private void requestShareContent() {
        // The dialog stays on screen until hideProgress dismisses it.
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        // The old rows are cleared before the request, so if no new row is saved, share() falls
        // back to the defaults instead of using stale content.
        DataSupport.deleteAll(ShareContent.class);
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", userId);
        // The signature is computed after userId is added, so it covers every other parameter; any
        // parameter added after this line would not be signed.
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post().url("http://api.service.example/webapp/v1/user/getShareContent.do")
                .params(params).build().execute(new ShareContentCallback(this));
    }

    /**
     * Dismisses the dialog only if it is still showing, and calls share only while the activity is
     * not finishing, so no share panel opens on a closing screen.
     */
    void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isFinishing()) {
            share();
        }
    }

    /**
     * 分享名片
     */
    private void share() {
        // The defaults come first, e.g. a title of "X" gives the share title "X的名片", with the same
        // text as the content and the page url as the link.
        shareTitle = title + "的名片";
        shareUrl = url;
        shareContent = shareTitle;
        shareImageUrl = null;
        List<ShareContent> contents = DataSupport.findAll(ShareContent.class);
        // Only the first stored row is read, and each of its fields replaces a default only when
        // that field is neither null nor empty.
        if (contents != null && contents.size() > 0) {
            ShareContent content = contents.get(0);
            if (content.getShareTitle() != null && !content.getShareTitle().equals("")) {
                shareTitle = content.getShareTitle();
            }
            if (content.getShareContent() != null && !content.getShareContent().equals("")) {
                shareContent = content.getShareContent();
            }
            if (content.getShareImgUrl() != null && !content.getShareImgUrl().equals("")) {
                shareImageUrl = content.getShareImgUrl();
            }
        }

        // The SDK is initialised before the OnekeyShare panel is built and shown.
        ShareSDK.initSDK(this);
        OnekeyShare oneKeyShare = new OnekeyShare();
        oneKeyShare.disableSSOWhenAuthorize();
        oneKeyShare.setShareContentCustomizeCallback(new WebShareCustomizer(this));
        oneKeyShare.setTitle(shareTitle);
        oneKeyShare.setTitleUrl(shareUrl);
        oneKeyShare.setText(shareContent);
        if (shareImageUrl != null) {
            oneKeyShare.setImageUrl(shareImageUrl);
        }
        oneKeyShare.setUrl(shareUrl);
        oneKeyShare.setSite(getString(R.string.app_name));
        oneKeyShare.setSiteUrl(shareUrl);
        oneKeyShare.show(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the nav bar share text is registered on this listener, so this is the only
            // case.
            case R.id.navbar_text_right:
                requestShareContent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_web);
        AppUtils.registerActivity(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        userId = intent.getStringExtra("user");
        source = intent.getStringExtra("source");

        // The dialog must exist before bindViews and refresh run, because requestShareContent,
        // hideProgress and onDestroy all use it without a null check.
        progressDialog = new ProgressDialog(this);
        bindViews();
        initWebView();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the WebView destroyed so that neither outlives the activity,
        // and the activity is then unregistered from AppUtils.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        webView.destroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The onPause and onResume calls are paired so the analytics SDK can record page sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
