/*
 * Starts EvaluateActivity for the receipt bound to the clicked row's button. It passes code 1 and
 * the whole Receipt, which putExtra accepts only if Receipt is Serializable or Parcelable.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.commend.EvaluateActivity;
import com.obvovik.yida.receipt.models.Receipt;

class EvaluateClickListener implements View.OnClickListener {
    final EvaluateAdapter adapter;
    final Receipt receipt;

    EvaluateClickListener(EvaluateAdapter adapter, Receipt receipt) {
        this.adapter = adapter;
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                EvaluateActivity.class);
        intent.putExtra("code", 1);
        intent.putExtra("question", receipt);
        adapter.fragment.startActivity(intent);
    }
}
