/*
 * Click handler tied to one Nuser row. On click it opens CommendNengActivity, passing that Nuser
 * as the "user" extra and the owning activity's questionCode as "questionCode".
 */
package com.obvovik.yida.commend;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.question.models.Nuser;

class CommendItemClickListener implements View.OnClickListener {
    final NuserAdapter adapter;
    final Nuser nuser;

    CommendItemClickListener(NuserAdapter adapter, Nuser nuser){
        this.adapter = adapter;
        this.nuser = nuser;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CommendNengActivity.class);
        // The Nuser goes into the Intent as an extra, so the receiving activity gets it back by
        // the key "user".
        intent.putExtra("user", nuser);
        intent.putExtra("questionCode", adapter.activity.questionCode);
        adapter.activity.startActivity(intent);
    }
}
