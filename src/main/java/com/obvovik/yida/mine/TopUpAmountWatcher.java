/*
 * Mirrors the custom amount field into TopUpFragment.moneyText on each change, reading the static
 * amountInput instead of the passed text.
 */
package com.obvovik.yida.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听金额输入框中的用户输入，实时显示输入的金额
 */
class TopUpAmountWatcher implements TextWatcher {
  final TopUpFragment fragment;

  TopUpAmountWatcher(TopUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable arg0) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String content = TopUpFragment.amountInput.getText().toString();
    if (content.equals("")) {
      fragment.moneyText.setText(String.valueOf(0));
    } else {
      // Parsing normalises the digits, so typing 007 shows 7; an emptied field shows 0, which the
      // payment button rejects.
      int rest = Integer.parseInt(content);
      fragment.moneyText.setText(String.valueOf(rest));
    }
  }
}
