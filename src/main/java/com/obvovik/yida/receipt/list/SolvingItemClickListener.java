package com.obvovik.yida.receipt.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.receipt.ReceiptDetailActivity;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.receipt.models.ReceiptNuser;

class SolvingItemClickListener implements AdapterView.OnItemClickListener {
  final SolvingFragment fragment;
  
  SolvingItemClickListener(SolvingFragment fragment) {
    this.fragment = fragment;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String code = ((Receipt)this.fragment.receipts.get(position)).getQuestionCode();
    Intent detailIntent = new Intent(this.fragment.getActivity(), ReceiptDetailActivity.class);
    detailIntent.putExtra("code", code);
    detailIntent.putExtra("nUserId", ((ReceiptNuser)((Receipt)this.fragment.receipts.get(position)).getnUSers().get(0)).getUserId());
    if (((Receipt)this.fragment.receipts.get(position)).getQuestionState() == 1 || (
      (Receipt)this.fragment.receipts.get(position)).getQuestionState() == 2)
      detailIntent.putExtra("codes", 1000); 
    this.fragment.startActivity(detailIntent);
  }
}
