/*
 * Holds the views of one topic list row so an adapter can bind data without repeated lookups; the
 * expand listeners and handlers read contentText and expandText from it.
 */
package com.obvovik.yida.topic;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.yida.common.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

class TopicViewHolder {
    CircleImageView avatar;
    TextView nickText;
    TextView infoText;
    ImageView moreIcon;
    TextView contentText;
    LinearLayout contentLayout;
    /**
     * The expand or collapse label whose visibility and text the expand handlers and click
     * listeners change.
     */
    TextView expandText;
    MyGridView imageGrid;
    TextView dateText;
    TextView moreText;
    ImageView praiseIcon;
    ImageView commentIcon;
    TextView praiseCountText;
    TextView commentCountText;
    TextView shareCountText;
    LinearLayout praiseLayout;
    LinearLayout actionLayout;
    ImageView videoIcon;
    TextView nicknameText;
    TextView positionText;
    TextView specialtyText;
    TextView industryText;
    TextView distanceText;
    TextView timeText;
    LinearLayout personalLayout;
    ImageView imageOne;
    ImageView videoImage;
    ImageView videoPlay;
}
