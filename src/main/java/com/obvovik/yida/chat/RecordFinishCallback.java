/*
 * Called when a recording finishes. It posts code 1 to RecordVideoActivity's handler, the same
 * code RecordTouchListener sends after a long enough press.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.widget.RecordListener;

class RecordFinishCallback implements RecordListener {
    final RecordTouchListener owner;

    RecordFinishCallback(RecordTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordFinish() {
        owner.activity.handler.sendEmptyMessage(1);
    }
}
