// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker, kept as the view or the
// drawable resource it was made from (nothing is rendered).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private final View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    /** The view the descriptor was made from, or null. */
    public View getView() {
        return view;
    }

    /** The drawable resource the descriptor was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }
}
