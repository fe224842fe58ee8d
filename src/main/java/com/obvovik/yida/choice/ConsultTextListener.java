/*
 * Runs when the password widget reports a complete entry: it stores the entry in payPassword, then
 * chooses which submit method to call.
 */
package com.obvovik.yida.choice;

import com.obvovik.yida.choice.widget.PasswordCompleteListener;

class ConsultTextListener
        implements PasswordCompleteListener
{
    final ConsultActivity activity;

    ConsultTextListener(ConsultActivity consultactivity)
    {
        super();
        activity = consultactivity;
    }

    @Override
    public void onInputComplete(String s)
    {
        activity.payPassword = s;
        // A non-empty questionCode means an existing question: source 1 calls commitChangeNuser
        // and any other source calls commitQuestionAgain. A null or empty code takes the
        // new-question path.
        if (activity.questionCode != null && !activity.questionCode.equals(""))
        {
            if (activity.source == 1)
            {
                activity.commitChangeNuser();
                return;
            } else
            {
                activity.commitQuestionAgain();
                return;
            }
        } else
        {
            // Only the new-question path clears canCommit here; the submit callbacks' onAfter sets
            // it back to true.
            activity.canCommit = false;
            activity.commitQuestion();
            return;
        }
    }
}
