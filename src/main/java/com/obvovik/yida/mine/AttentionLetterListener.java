/*
 * Scrolls the followed-users list to the first entry whose sort letter matches the letter touched
 * on the side bar.
 */
package com.obvovik.yida.mine;

import com.obvovik.yida.mine.attentionlist.OnTouchingLetterChangedListener;

class AttentionLetterListener implements OnTouchingLetterChangedListener {
    final AttentionActivity activity;

    AttentionLetterListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if (activity.attentionList == null || activity.attentionList.size() == 0) {
            return;
        }

        // The letter's first character becomes the section code; -1 means no entry starts with it,
        // so the list keeps its position.
        int position = activity.adapter.getPositionForSection(letter.charAt(0));

        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
