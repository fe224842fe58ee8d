// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes marker pictures from a view or a
// drawable resource.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        return new BitmapDescriptor(view, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
