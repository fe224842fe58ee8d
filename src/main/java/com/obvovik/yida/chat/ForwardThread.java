package com.obvovik.yida.chat;

class ForwardThread extends Thread {
    final ForwardClickListener owner;

    ForwardThread(ForwardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.revokeMessage(owner.message);
    }
}
