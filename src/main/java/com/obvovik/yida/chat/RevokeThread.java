/*
 * Worker for RevokeClickListener that runs ChatActivity.revokeMessage on the listener's message.
 */
package com.obvovik.yida.chat;

class RevokeThread extends Thread {
    final RevokeClickListener owner;

    RevokeThread(RevokeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.revokeMessage(owner.message);
    }
}
