/*
 * Row button listener that unfollows the user at the position captured when the row was bound, by
 * calling AttentionAdapter.unfollow.
 */
package com.obvovik.yida.mine;

import android.view.View;

class UnfollowClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final int position;

    UnfollowClickListener(AttentionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.unfollow(position);
    }
}
