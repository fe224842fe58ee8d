/*
 * Rejects an empty nickname with a toast; otherwise submits it through the activity.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.Toast;

class NameClickListener implements View.OnClickListener {

    final PersonNameActivity activity;

    NameClickListener(PersonNameActivity personNameActivity) {
        activity = personNameActivity;
    }

    @Override
    public void onClick(View v) {
        // The text is stored on the activity untrimmed, so input made only of spaces is not
        // treated as empty.
        activity.name = activity.nameEdit.getText().toString();
        if (activity.name.equals("")) {
            Toast.makeText(activity, "昵称不能为空",
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.submitName();
        }
    }
}
