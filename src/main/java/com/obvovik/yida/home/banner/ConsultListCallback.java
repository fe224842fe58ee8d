/*
 * Receives the HTTP reply for the consult-sorted user list and merges it into the fragment's
 * consultUsers. A ret of 0 hides the network error layout and then either replaces an empty list
 * or appends the parsed users. Any other ret shows the server's desc, and unparsable JSON shows a
 * format-error toast. A failed request makes the network layout visible. onAfter ends the
 * pull-to-refresh animation, marks data as loaded and asks the fragment to refresh its list.
 */
package com.obvovik.yida.home.banner;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.home.models.ChoiceNuser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class ConsultListCallback extends StringCallback {

    final ChoiceFragment owner;

    ConsultListCallback(ChoiceFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onError(Call call, Exception e) {
        owner.networkLayout.setVisibility(View.VISIBLE);
        Toast.makeText(owner.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {

        try {
            JSONObject jsonRet = new JSONObject(response);
            int ret = jsonRet.getInt("ret");
            // desc is read before ret is checked, so a reply that lacks desc lands in the JSON
            // error branch, even when ret is 0.
            String desc = jsonRet.getString("desc");
            if (ret == 0) {

                owner.networkLayout.setVisibility(View.GONE);
                //第一次加载初始化
                if (owner.consultUsers.size()==0) {
                    // An empty list, as right after a pull-down clears it, is replaced by the
                    // newly parsed list; otherwise the new page is appended, so pull-up paging
                    // grows the list.
                    owner.consultUsers = ChoiceNuser.parseChoiceNuser(response);
                } else {
                    owner.consultUsers.addAll(ChoiceNuser.parseChoiceNuser(response));
                }

            } else {
                Toast.makeText(owner.getActivity(), desc, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Toast.makeText(owner.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        owner.pullListView.onRefreshComplete();

        // Set before refreshList is called; the scroll listener keeps the sort bar hidden until
        // this flag is true.
        owner.dataLoaded = true;
        owner.refreshList();
    }
}
