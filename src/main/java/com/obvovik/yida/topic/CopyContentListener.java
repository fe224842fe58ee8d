/*
 * Long-press handler that copies a post's text to the clipboard through AppUtils.copyToClipboard
 * and confirms with a short toast.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.topic.models.SkillCircle;
import com.obvovik.yida.util.AppUtils;

class CopyContentListener implements android.view.View.OnLongClickListener {
    final SkillCircle circle;
    final SkillActivity activity;

    CopyContentListener(SkillActivity skillactivity, SkillCircle skillcircle) {
        super();
        activity = skillactivity;
        circle = skillcircle;

    }

    public boolean onLongClick(View view) {
        if (AppUtils.copyToClipboard(circle.getContent(), activity))
            Toast.makeText(activity, "文字已经复制到剪切板上面", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "文字已经复制到剪切板上面", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the view does not also fire its ordinary
        // click.
        return true;
    }
}
