/*
 * Hides the extra input container and opens the system picker for any image type. The chosen image
 * returns to the activity's onActivityResult under request code 0.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final ChatActivity activity;

    PickImageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        activity.inputContainer.setVisibility(View.GONE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }
}
