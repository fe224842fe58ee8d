/*
 * Handles a tap on a receipt row's action button by opening the screen that matches the receipt's
 * question state: the wait screen for state 1, the consult screen for state 2 and the chat screen
 * for state 3. Any other state does nothing. SolvingAdapter creates one listener each time it
 * binds a row, so the listener holds the receipt that row shows.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.ChatActivity;
import com.obvovik.yida.choice.ChoiceWaitActivity;
import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.receipt.models.Receipt;

class ReceiptActionListener implements View.OnClickListener {
  final SolvingAdapter adapter;
  
  final Receipt receipt;
  
  ReceiptActionListener(SolvingAdapter adapter, Receipt receipt) {
    this.adapter = adapter;
    this.receipt = receipt;
  }
  
  public void onClick(View v) {
    if (this.receipt.getQuestionState() == 2) {
      Intent consultIntent = new Intent(this.adapter.fragment.getActivity(), ConsultActivity.class);
      consultIntent.putExtra("code", this.receipt.getQuestionCode());
      // This assumes the receipt has at least one nUser, because get(0) on an empty list throws.
      consultIntent.putExtra("userid", receipt.getnUSers().get(0).getUserId());
      this.adapter.fragment.startActivity(consultIntent);
    } 
    if (this.receipt.getQuestionState() == 3) {
      Intent chatIntent = new Intent(this.adapter.fragment.getActivity(), ChatActivity.class);
      chatIntent.putExtra("question", this.receipt);
      this.adapter.fragment.startActivity(chatIntent);
    } 
    if (this.receipt.getQuestionState() == 1) {
      Intent intent = new Intent(this.adapter.fragment.getActivity(), ChoiceWaitActivity.class);
      intent.putExtra("receipt", this.receipt);
      intent.putExtra("code", 1);
      this.adapter.fragment.startActivity(intent);
    } 
  }
}
