/*
 * Caches the views of one search result row. SearchListAdapter looks them up once at inflation and
 * then reuses them via the row's tag.
 */
package com.obvovik.yida.search;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class SearchListViewHolder {
    CircleImageView avatar;
    TextView name;
    TextView tag;
    TextView specialty;
    TextView lastQuestionTime;
    TextView reward;
    TextView distance;
    Button postButton;
    final SearchListAdapter adapter;

    SearchListViewHolder(SearchListAdapter adapter) {
        this.adapter = adapter;
    }
}
