/*
 * Calls ChatActivity.revokeMessage on this thread, reaching both the activity and the message
 * through the owning listener.
 */
package com.obvovik.yida.chat;

class RevokeTextThread extends Thread {
    final RevokeTextClickListener owner;

    RevokeTextThread(RevokeTextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.revokeMessage(owner.message);
    }
}
