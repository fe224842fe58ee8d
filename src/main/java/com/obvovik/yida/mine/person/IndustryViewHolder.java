/*
 * Holds the name TextView of one recycled industry cell and the adapter that made it.
 */
package com.obvovik.yida.mine.person;

import android.widget.TextView;

class IndustryViewHolder {

    TextView nameText;
    final IndustryAdapter adapter;

    IndustryViewHolder(IndustryAdapter adapterIn) {
        adapter = adapterIn;
    }
}
