/*
 * Opens the detail screen for a tapped receipt row, passing its question code and the first
 * nUser's id. Receipts in state 1 or 2 also get a codes extra of 1000.
 */
package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.receipt.ReceiptDetailActivity;

class SolvingItemClickListener implements AdapterView.OnItemClickListener {
  final SolvingFragment fragment;
  
  SolvingItemClickListener(SolvingFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes the fragment's receipts directly, so it must match the adapter's row order.
    String code = this.fragment.receipts.get(position).getQuestionCode();
    Intent detailIntent = new Intent(this.fragment.getActivity(), ReceiptDetailActivity.class);
    detailIntent.putExtra("code", code);
    detailIntent.putExtra("nUserId", this.fragment.receipts.get(position).getnUSers().get(0).getUserId());
    if (this.fragment.receipts.get(position).getQuestionState() == 1 ||
      this.fragment.receipts.get(position).getQuestionState() == 2)
      detailIntent.putExtra("codes", 1000); 
    this.fragment.startActivity(detailIntent);
  }
}
