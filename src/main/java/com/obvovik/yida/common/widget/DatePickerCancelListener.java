/*
 * Listener for the date picker's cancel button. It does nothing itself; the AlertDialog closes on
 * the button press and leaves the target fields unchanged.
 */
package com.obvovik.yida.common.widget;

import android.content.DialogInterface;

class DatePickerCancelListener
  implements DialogInterface.OnClickListener
{
  final DateTimePickerDialog picker;
  
  DatePickerCancelListener(DateTimePickerDialog picker)
  {
    this.picker = picker;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
