/*
 * Handles the profile statistics request started by MineFragment and writes results straight into
 * its package-private views. On a network error or a null body, it redraws the avatar and name
 * from the stored User and puts dashes in all four statistics. A response with ret 0 fills each
 * statistic, using dashes for any field that is absent or JSON null. Any other ret shows the
 * server's desc as a toast.
 */
package com.obvovik.yida.home.banner;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名片信息请求 Callback
 */

class MyCardCallback extends StringCallback {

    final MineFragment mineFragment;

    MyCardCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Hides the network error layout before each request.
        mineFragment.networkLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(mineFragment.getActivity(), "网络异常，请检查网络后重试",
                Toast.LENGTH_SHORT).show();
        User user = User.getInstance();
        mineFragment.imageLoader.displayImage(user.header, mineFragment.header, mineFragment.displayOptions);
        mineFragment.nameText.setText(user.nickName);
        // The error path shows only the position under the name, while the null-response path
        // shows industry/position.
        mineFragment.signatureText.setText(user.position);
        mineFragment.goodNumberText.setText("--");
        mineFragment.goodAnswerText.setText("--");
        mineFragment.goodIncomeText.setText("--");
        mineFragment.goodLastText.setText("----");
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            User user = User.getInstance();
            mineFragment.imageLoader.displayImage(user.header, mineFragment.header, mineFragment.displayOptions);
            mineFragment.nameText.setText(user.nickName);
            mineFragment.signatureText.setText(user.industry + "/" + user.position);
            mineFragment.goodNumberText.setText("--");
            mineFragment.goodAnswerText.setText("--");
            mineFragment.goodIncomeText.setText("--");
            mineFragment.goodLastText.setText("----");
            Toast.makeText(mineFragment.getActivity(), "数据格式错误，请稍候重试",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // desc is read before ret and with getString, so a body without desc goes to the catch
            // even when ret is 0.
            String desc = jsonObject.getString("desc");
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                JSONObject resultsObj = jsonObject.getJSONObject("results");
                // isNull is true both for a missing key and for a JSON null value.
                if (resultsObj.isNull("reputablyCount")) {
                    mineFragment.goodNumberText.setText("--");
                } else {
                    mineFragment.goodNumberText.setText(String.valueOf(resultsObj.getInt("reputablyCount")));
                }
                if (resultsObj.isNull("quesCount")) {
                    mineFragment.goodAnswerText.setText("--");
                } else {
                    mineFragment.goodAnswerText.setText(String.valueOf(resultsObj.getInt("quesCount")));
                }
                if (resultsObj.isNull("payout")) {
                    mineFragment.goodIncomeText.setText("--");
                } else {
                    // payout is parsed as an integer, divided by 100 and formatted to two
                    // decimals: "12345" gives 123.45, and "5" gives 0.05.
                    DecimalFormat df = new DecimalFormat("0.00");
                    String payout = df.format(
                            (float) Integer.parseInt(
                                    resultsObj.getString("payout")) / 100f);
                    mineFragment.goodIncomeText.setText(payout);
                }
                if (resultsObj.isNull("lastAskTime")) {
                    mineFragment.goodLastText.setText("--");
                } else {
                    mineFragment.goodLastText.setText(resultsObj.getString("lastAskTime"));
                }
            } else {
                // A non-zero ret leaves the statistics as they were and shows the server's desc.
                Toast.makeText(mineFragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(mineFragment.getActivity(), "数据格式错误，请稍候重试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
