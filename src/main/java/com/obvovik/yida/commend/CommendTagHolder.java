/*
 * View holder kept as a row's tag so CommendTagAdapter can reuse the row's button without
 * searching the view again.
 */
package com.obvovik.yida.commend;

import android.widget.Button;

class CommendTagHolder {
  final CommendTagAdapter adapter;
  Button button;

  CommendTagHolder(CommendTagAdapter adapter) {
    this.adapter = adapter;

  }

}
