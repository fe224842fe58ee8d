/*
 * Base fragment that loads data when shown. setUserVisibleHint, called by a host such as a
 * ViewPager adapter as pages switch, records visibility in userVisible and calls loadData on every
 * change to visible, so a page reloads each time it is reselected. Subclasses may override
 * onFragmentHidden, which does nothing here.
 */
package com.obvovik.yida.common;

import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {
    protected boolean userVisible;

    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()) {
            userVisible = true;
            onFragmentVisible();
        } else {
            userVisible = false;
            onFragmentHidden();
        }
    }

    protected void onFragmentVisible() {
        loadData();
    }

    protected void onFragmentHidden(){
    }
}
