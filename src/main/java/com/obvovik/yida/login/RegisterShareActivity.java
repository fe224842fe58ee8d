/*
 * The screen shown after registration offers two actions. The enter button just closes it, and the
 * share button builds a one-key share. The share text, link and image come from the stored
 * ShareContent row with id 1, with fixed fallbacks if reading fails. The app name is used as title
 * and site, the same link fills every URL slot, and ShareTextCustomizer and ShareResultListener
 * adjust the content and receive the outcome.
 */
package com.obvovik.yida.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.models.ShareContent;
import com.obvovik.yida.util.AppUtils;

import org.litepal.crud.DataSupport;

/**
 * 注册成功之后分享给朋友和直接进入小鱼
 */
public class RegisterShareActivity extends BaseActivity implements View.OnClickListener{

    private Button enterButton, shareButton;

    /**
     * Filled on each share, either from the stored row or from the fallback values.
     */
    String shareLink, shareContent;
    private String shareImageUrl;

    /**
     * 绑定控件
     */
    private void bindViews(){
        enterButton = (Button)findViewById(R.id.reg_share_enter_btn);
        shareButton = (Button)findViewById(R.id.reg_share_share_btn);
    }

    /**
     * 绑定事件
     */
    private void setListeners(){
        shareButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    /**
     * 分享
     */
    private void share(){
        ShareSDK.initSDK(this);
        OnekeyShare oneKeyShare = new OnekeyShare();
        oneKeyShare.disableSSOWhenAuthorize();
        try{
            // If no row has id 1 and find gives null, the getter call throws and the catch
            // supplies the fallback values, as it does for any other failure while reading.
            ShareContent content = DataSupport.find(ShareContent.class, 1L);
            shareLink = content.getShareLink();
            shareContent = content.getShareContent();
            shareImageUrl = content.getShareImgUrl();
        }catch (Exception e){
            shareLink = "http://www.baidu.com";
            shareContent = "是打发放大";
            shareImageUrl = "http://www.iyi8.com/uploadfile/2014/1218/20141218105452144.jpg";
        }

        // The customizer is installed before the fields are set, so each target platform can alter
        // the content built below.
        oneKeyShare.setShareContentCustomizeCallback(new ShareTextCustomizer(this));
        oneKeyShare.setTitle(getString(R.string.app_name));
        // The title link, target URL and site URL all use the same shareLink.
        oneKeyShare.setTitleUrl(shareLink);
        oneKeyShare.setText(shareContent);
        oneKeyShare.setImageUrl(shareImageUrl);
        oneKeyShare.setUrl(shareLink);
        oneKeyShare.setSite(getString(R.string.app_name));
        oneKeyShare.setSiteUrl(shareLink);
        oneKeyShare.show(this);
        oneKeyShare.setCallback(new ShareResultListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reg_share_enter_btn:
                // Entering simply closes this screen and returns to whatever lies beneath it.
                finish();
                break;
            case R.id.reg_share_share_btn:
                share();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with AppUtils before the layout is set. The matching unregister is in
        // onDestroy.
        AppUtils.registerActivity(this);
        setContentView(R.layout.activity_register_share);
        // The navbar title is set after setContentView, because it looks for views in the inflated
        // layout.
        AppUtils.setupNavBarTitle(this, "注册");
        bindViews();
        setListeners();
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
}
