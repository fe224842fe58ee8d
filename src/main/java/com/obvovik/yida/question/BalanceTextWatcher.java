/*
 * Keeps the coin amount typed on the question screen within the user's balance and reflects it on
 * the four preset buttons. Each text change stores the raw text in yzCoin and clamps any value
 * above User.userBalance by rewriting the field and cursor. It then selects the one preset button
 * whose amount equals the result, or none.
 */
package com.obvovik.yida.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.obvovik.yida.login.model.User;

class BalanceTextWatcher implements TextWatcher {
    final QuestionDetailActivity activity;

    BalanceTextWatcher(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.yzCoin = s.toString();
        int balance;
        // Empty text counts as 0, which matches no preset and clears all four buttons.
        if (!s.toString().equals("")) {
            // Example: with a balance of 20, typing 30 replaces the text with "20", places the
            // cursor after it and selects the 20 button.
            if (Integer.parseInt(s.toString()) > User.getInstance().userBalance) {
                activity.yzCoin = String.valueOf(User.getInstance().userBalance);
                activity.coinInput.setText(activity.yzCoin);
                activity.coinInput.setSelection(activity.yzCoin.length());
                balance = User.getInstance().userBalance;
            } else {
                // At or below the balance, the typed value is used as it stands.
                balance = Integer.parseInt(activity.yzCoin);
            }
        } else {
            balance = 0;
        }
        // Only the exact amounts 5, 10, 20 and 50 select a button; any other amount, such as 15,
        // deselects all four.
        switch (balance) {
            case 5:
                activity.coin5Button.setSelected(true);
                activity.coin10Button.setSelected(false);
                activity.coin20Button.setSelected(false);
                activity.coin50Button.setSelected(false);
                break;
            case 10:
                activity.coin5Button.setSelected(false);
                activity.coin10Button.setSelected(true);
                activity.coin20Button.setSelected(false);
                activity.coin50Button.setSelected(false);
                break;
            case 20:
                activity.coin5Button.setSelected(false);
                activity.coin10Button.setSelected(false);
                activity.coin20Button.setSelected(true);
                activity.coin50Button.setSelected(false);
                break;
            case 50:
                activity.coin5Button.setSelected(false);
                activity.coin10Button.setSelected(false);
                activity.coin20Button.setSelected(false);
                activity.coin50Button.setSelected(true);
                break;
            default:
                activity.coin5Button.setSelected(false);
                activity.coin10Button.setSelected(false);
                activity.coin20Button.setSelected(false);
                activity.coin50Button.setSelected(false);
                break;
        }
    }
}
