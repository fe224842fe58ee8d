/*
 * Caches the child views of one two-card recommendation row, left card then right card, so
 * RecommendAdapter can refill a recycled row without repeating findViewById; the adapter keeps the
 * holder as the row view's tag.
 */
package com.obvovik.yida.home.banner;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class RecommendViewHolder {

    LinearLayout leftCard;

    ImageView leftImage;
    ImageView leftChat;
    CircleImageView leftHead;
    TextView leftIndustry;
    TextView leftSpecialty;

    LinearLayout rightCard;

    ImageView rightImage;
    ImageView rightChat;
    CircleImageView rightHead;
    TextView rightIndustry;
    TextView rightSpecialty;
}
