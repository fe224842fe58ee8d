/*
 * Opens the chat screen for one receipt row. A click on the row's chat icon starts
 * MessageDetailActivity from the adapter's fragment, passing the room id, the question code and
 * the whole Receipt as extras.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.question.MessageDetailActivity;
import com.obvovik.yida.receipt.models.Receipt;

class ChatClickListener implements View.OnClickListener {
    final EvaluateAdapter adapter;
    final Receipt receipt;

    ChatClickListener(EvaluateAdapter adapter, Receipt receipt) {
        this.adapter = adapter;
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                MessageDetailActivity.class);
        intent.putExtra("rid", receipt.getRoomId());
        intent.putExtra("quesCode", receipt.getQuestionCode());
        intent.putExtra("question", receipt);
        adapter.fragment.startActivity(intent);
    }
}
