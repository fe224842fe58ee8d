/*
 * Live filter for the attention list: each edit stores the full current text as
 * activity.searchKeyword, then calls filterAttentions with it. Empty text is passed through like
 * any other value.
 */
package com.obvovik.yida.mine;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final AttentionActivity activity;

    SearchTextWatcher(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
        activity.searchKeyword = s.toString();
        // This runs on every keystroke, so each character typed or deleted filters the list again.
        activity.filterAttentions(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
