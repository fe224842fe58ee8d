/*
 * Pairs a tag Button with the EvaluateTagAdapter that created it.
 */
package com.obvovik.yida.commend;

import android.widget.Button;

class ButtonHolder {
    final EvaluateTagAdapter adapter;
    Button button;

    ButtonHolder(EvaluateTagAdapter adapter){
        this.adapter = adapter;
    }
}
