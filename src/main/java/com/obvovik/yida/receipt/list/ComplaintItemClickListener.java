/*
 * Opens ReceiptDetailActivity for the tapped row. The click position is used as an index into the
 * fragment's receipts list, and that receipt's question code is passed along with a fixed codes
 * value of 1000.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.receipt.ReceiptDetailActivity;

class ComplaintItemClickListener implements AdapterView.OnItemClickListener {
    final ComplaintFragment fragment;

    ComplaintItemClickListener(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String questionCode=fragment.receipts.get(position).getQuestionCode();
        Intent intent=new Intent(fragment.getActivity(), ReceiptDetailActivity.class);
        intent.putExtra("code", questionCode);
        intent.putExtra("codes", 1000);
        fragment.startActivity(intent);
    }
}
