package com.obvovik.yida.chat;

class ResendThread extends Thread {
    final ResendDialogClickListener owner;

    ResendThread(ResendDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.revokeMessage(owner.message);
    }
}
