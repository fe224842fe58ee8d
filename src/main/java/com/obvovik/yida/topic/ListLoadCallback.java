/*
 * Drives one skill-circle list request. onBefore marks the activity as loading and hides the empty
 * view, and a successful result is appended to activity.circles. onAfter ends the pull-to-refresh,
 * hides the loading view, redraws the list and clears the loading flag.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.SkillCircle;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

class ListLoadCallback extends SkillCircleCallback {
    ListLoadCallback(SkillActivity skillactivity) {
        super(skillactivity);
    }

    public void handleListResult(Result<ArrayList<SkillCircle>> result) {
        if (result != null) {
            // A null result, as returned when parsing fails, is skipped without a message; a
            // non-zero ret or null results shows the server's desc.
            if (result.getRet() == 0) {
                if (result.getResults() != null) {
                    // Results are appended, so pull-up pages accumulate, while pull-down starts
                    // from a fresh list set by PullRefreshListener. assignContentTypes runs after
                    // each append.
                    activity.circles.addAll(result.getResults());
                    activity.assignContentTypes();
                } else {
                    Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onAfter() {
        super.onAfter();
        activity.refreshList.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.updateList(activity.circles);
        activity.loading = false;
    }

    public void onBefore(Request request) {
        super.onBefore(request);
        activity.loading = true;
        activity.emptyLayout.setVisibility(View.GONE);
    }

    public void onError(Call call, Exception exception) {
        activity.emptyLayout.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    public void onResponse(Object result) {
        handleListResult((Result) result);
    }
}
