/*
 * Holds the views of one detail list row. SearchDetailAdapter finds them once when it inflates the
 * row and keeps the holder as the row's tag, so recycled rows skip the lookups.
 */
package com.obvovik.yida.search;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class DetailViewHolder {
    CircleImageView avatar;
    TextView name;
    TextView tag;
    TextView specialty;
    TextView lastQuestionTime;
    TextView reward;
    TextView distance;
    Button postButton;
    final SearchDetailAdapter adapter;

    DetailViewHolder(SearchDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
