/*
 * Maps each of the four receipt radio buttons to its child fragment and asks ReceiptFragment to
 * switch from the current fragment to that one. Any other id is ignored. Selecting the current tab
 * again does nothing, because switchFragment returns early when the target is already current.
 */
package com.obvovik.yida.home.banner;

import android.widget.RadioGroup;

import com.obvovik.yida.R;

class ReceiptCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ReceiptFragment receiptFragment;

    ReceiptCheckListener(ReceiptFragment receiptFragment) {
        this.receiptFragment = receiptFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup passes -1 when its selection is cleared, and that case falls through to
        // default.
        switch (checkedId) {
            case R.id.receipt_radio_solving:
                receiptFragment.switchFragment(receiptFragment.currentFragment,
                        receiptFragment.solvingFragment);
                break;
            case R.id.receipt_radio_to_evaluate:
                receiptFragment.switchFragment(receiptFragment.currentFragment,
                        receiptFragment.evaluateFragment);
                break;
            case R.id.receipt_radio_finish:
                receiptFragment.switchFragment(receiptFragment.currentFragment,
                        receiptFragment.finishFragment);
                break;
            case R.id.receipt_radio_complaint:
                receiptFragment.switchFragment(receiptFragment.currentFragment,
                        receiptFragment.complaintFragment);
                break;
            default:
                break;
        }
    }
}
