/*
 * Reads the title from postEdit into activity.post, which PostCallback later saves, and submits
 * only if it is non-empty.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.Toast;

class PostClickListener implements View.OnClickListener {

    final PersonPostActivity activity;

    PostClickListener(PersonPostActivity postActivity) {
        activity = postActivity;
    }

    @Override
    public void onClick(View v) {
        activity.post = activity.postEdit.getText().toString();
        // Only the exact empty string is rejected; spaces pass.
        if (activity.post.equals("")) {
            Toast.makeText(activity, "头衔不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.submitPost();
        }
    }
}
