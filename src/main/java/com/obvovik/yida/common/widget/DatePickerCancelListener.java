package com.obvovik.yida.common.widget;

import android.content.DialogInterface;

class DatePickerCancelListener
  implements DialogInterface.OnClickListener
{
  final DateTimePickerDialog picker;
  
  DatePickerCancelListener(DateTimePickerDialog paramDateTimePickerDialog)
  {
    this.picker = paramDateTimePickerDialog;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
