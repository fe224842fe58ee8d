package com.obvovik.yida.chat;

import com.obvovik.yida.chat.widget.RecordListener;

class RecordStartCallback implements RecordListener {
    final RecordTouchListener owner;

    RecordStartCallback(RecordTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordStart() {
        owner.activity.handler.sendEmptyMessage(1);
    }
}
