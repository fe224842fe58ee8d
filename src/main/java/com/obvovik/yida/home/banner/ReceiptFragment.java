/*
 * Hosts four receipt list fragments in one container and shows one at a time, driven by the radio
 * group through ReceiptCheckListener. onCreateView creates the four children and starts with the
 * solving list. loadData attaches that first child once the view exists and the tab is visible,
 * and the loaded flag keeps it from being added twice. Later switches hide the old child and then
 * add or show the new one, so a child stays alive after its first display.
 */
package com.obvovik.yida.home.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obvovik.yida.R;
import com.obvovik.yida.common.LazyFragment;
import com.obvovik.yida.receipt.list.ComplaintFragment;
import com.obvovik.yida.receipt.list.EvaluateFragment;
import com.obvovik.yida.receipt.list.ReceiptListFragment;
import com.obvovik.yida.receipt.list.SolvingFragment;

public class ReceiptFragment extends LazyFragment {

    private RadioGroup radioGroup;

    Fragment complaintFragment;
    Fragment finishFragment;
    Fragment solvingFragment;
    Fragment evaluateFragment;
    Fragment currentFragment;

    private boolean viewCreated;
    private boolean loaded;

    @Override
    protected void loadData() {
        if (userVisible && viewCreated && !loaded) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.grab_frame, currentFragment).commit();
            loaded = true;
        }
    }

    /**
     * Example: with solving shown, tapping evaluate hides solving and adds evaluate, because
     * evaluate is not yet added. Tapping solving again hides evaluate and shows solving, because
     * solving is already added.
     */
    final void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.grab_frame, to);
            } else {
                transaction.hide(from).show(to);
            }
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grab, container, false);
        complaintFragment = new ComplaintFragment();
        finishFragment = new ReceiptListFragment();
        solvingFragment = new SolvingFragment();
        evaluateFragment = new EvaluateFragment();
        currentFragment = solvingFragment;
        viewCreated = true;
        initViews(root);
        bindListeners();
        loadData();
        return root;
    }

    private void initViews(View root) {
        radioGroup = (RadioGroup) root.findViewById(R.id.receipt_radiogroup);
    }

    private void bindListeners() {
        radioGroup.setOnCheckedChangeListener(new ReceiptCheckListener(this));
    }
}
