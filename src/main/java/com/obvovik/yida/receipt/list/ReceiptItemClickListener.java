/*
 * Opens ReceiptDetailActivity for the tapped row of the fragment's receipt list, passing the
 * question code and the user id of the receipt's first nUser.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.receipt.ReceiptDetailActivity;

class ReceiptItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiptListFragment fragment;

    ReceiptItemClickListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.receipts directly, because the adapter's getItem returns null.
        String quesCode = fragment.receipts.get(position).getQuestionCode();
        Intent intent = new Intent(fragment.getActivity(), ReceiptDetailActivity.class);
        intent.putExtra("code", quesCode);
        // get(0) needs at least one nUser; an empty list throws IndexOutOfBoundsException.
        intent.putExtra("nUserId", fragment.receipts.get(position).getnUSers().get(0).getUserId());
        fragment.startActivity(intent);

    }
}
