/*
 * Opens MessageDetailActivity for one receipt when the chat icon in a ReceiptAdapter row is
 * tapped, launching it from the adapter's ComplaintFragment owner. The intent carries the room id
 * as "rid", the question code as "quesCode" and the Receipt object itself as "question".
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.question.MessageDetailActivity;
import com.obvovik.yida.receipt.models.Receipt;

class ReceiptChatClickListener implements View.OnClickListener {
    final ReceiptAdapter adapter;
    final Receipt receipt;

    ReceiptChatClickListener(ReceiptAdapter adapter, Receipt receipt) {
        this.adapter = adapter;
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner.getActivity(), MessageDetailActivity.class);
        intent.putExtra("rid", receipt.getRoomId());
        intent.putExtra("quesCode", receipt.getQuestionCode());
        intent.putExtra("question", receipt);
        adapter.owner.startActivity(intent);

    }
}
