/*
 * Validates the entered email before asking the activity to submit it.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.AppUtils;

class MailboxClickListener implements View.OnClickListener {

    final PersonMailboxActivity activity;

    MailboxClickListener(PersonMailboxActivity personMailboxActivity) {
        activity = personMailboxActivity;
    }

    @Override
    public void onClick(View v) {
        // The raw, untrimmed text is stored on the activity first, because MailboxCallback later
        // saves this same field.
        activity.mailbox = activity.mailboxEdit.getText().toString();
        if (activity.mailbox.equals("")) {
            Toast.makeText(activity, "邮箱不能为空",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Non-empty input must still pass AppUtils.isEmail, and only then is submitMailbox
            // called.
            if (!AppUtils.isEmail(activity.mailbox)) {
                Toast.makeText(activity, "邮箱格式不正确",
                        Toast.LENGTH_SHORT).show();
            } else {
                activity.submitMailbox();
            }
        }
    }
}
