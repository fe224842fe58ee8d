/*
 * Caches one choice-list row's child views so ChoiceNuserAdapter can refill a recycled row without
 * looking them up again; the holder is kept as the row view's tag.
 */
package com.obvovik.yida.home.banner;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ChoiceNuserViewHolder {

    final ChoiceNuserAdapter owner;

    CircleImageView header;
    TextView name;
    TextView tag;
    TextView specialty;
    TextView time;
    TextView reward;
    TextView common;
    Button postButton;

    ChoiceNuserViewHolder(ChoiceNuserAdapter adapter){
        this.owner = adapter;
    }
}
