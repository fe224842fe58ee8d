/*
 * Holds the views of one row used with PersonTopicAdapter so they are looked up once;
 * ActivityExpandListener reads contentText and expandText from it.
 */
package com.obvovik.yida.topic;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SkillCircleItemHolder {
    TextView contentText;
    TextView expandText;
    ImageView avatar;
    GridView imageGrid;
    ImageView shareIcon;
    ImageView commentIcon;
    TextView timeText;
    LinearLayout praiseLayout;
    TextView praiseCountText;
    ImageView praiseIcon;
    ImageView singleImage;
    ImageView videoImage;
    ImageView videoPlay;
}
