/*
 * Handles the user-info request from MineFragment. A response with ret 0 is parsed into a
 * normal-type User and saved, any other ret shows the server's desc, and failures show a toast.
 * onAfter redraws the profile from the User singleton whatever the outcome.
 */
package com.obvovik.yida.home.banner;

import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息Callback,
 */

class UserInfoCallback extends StringCallback {

    final MineFragment mineFragment;

    UserInfoCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mineFragment.refreshUserView();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(mineFragment.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            Toast.makeText(mineFragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // desc is required: a body without it goes to the catch even when ret is 0.
            String desc = jsonObject.getString("desc");
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                JSONObject results = jsonObject.getJSONObject("results");
                // The parsed user is always given the normal user type.
                User remoteUser = User.parseUser(mineFragment.getActivity(),
                        results, User.TYPE_NORMAL_USER);
                User.saveUser(remoteUser, mineFragment.getActivity());
            } else {
                Toast.makeText(mineFragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(mineFragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
}
