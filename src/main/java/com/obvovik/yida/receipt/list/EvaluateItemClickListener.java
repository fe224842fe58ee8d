/*
 * Opens ReceiptDetailActivity for the tapped row with that receipt's question code and the user id
 * of its first nUser entry. A receipt with no nUsers makes get(0) throw IndexOutOfBoundsException.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.receipt.ReceiptDetailActivity;

class EvaluateItemClickListener implements AdapterView.OnItemClickListener {
    final EvaluateFragment fragment;

    EvaluateItemClickListener(EvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String questionCode=fragment.receipts.get(position).getQuestionCode();
        Intent intent=new Intent(fragment.getActivity(), ReceiptDetailActivity.class);
        intent.putExtra("code", questionCode);
        intent.putExtra("nUserId", fragment.receipts.get(position).getnUSers().get(0).getUserId());

        fragment.startActivity(intent);
    }
}
