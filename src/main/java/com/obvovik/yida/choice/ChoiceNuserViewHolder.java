/*
 * Caches the child views of one item_choice_main row so ChoiceNuserAdapter.getView can rebind a
 * recycled row without repeating view lookups; the fields are filled once, when the row is
 * inflated.
 */
package com.obvovik.yida.choice;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ChoiceNuserViewHolder
{

    CircleImageView avatar;
    final ChoiceNuserAdapter adapter;
    TextView distanceView;
    TextView lastQuesTimeView;
    TextView nameView;
    Button postButton;
    TextView priceView;
    TextView specialtyView;
    TextView tagView;

    ChoiceNuserViewHolder(ChoiceNuserAdapter choicenuseradapter)
    {
        super();
        adapter = choicenuseradapter;
    }
}
