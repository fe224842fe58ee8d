/*
 * On confirm, copies the year, month and day strings last computed by the owning
 * DateTimePickerDialog into the three fields. They come from yyyy-MM-dd formatting, so month and
 * day are always two digits, such as "03".
 */
package com.obvovik.yida.common.widget;

import android.content.DialogInterface;
import android.widget.EditText;

class DatePickerConfirmListener
  implements DialogInterface.OnClickListener
{
  final DateTimePickerDialog owner;
  final EditText yearEdit;
  final EditText monthEdit;
  final EditText dayEdit;
  
  DatePickerConfirmListener(DateTimePickerDialog owner, EditText yearEdit, EditText monthEdit, EditText dayEdit)
  {
	  this.owner = owner;
	  this.yearEdit = yearEdit;
	  this.monthEdit = monthEdit;
	  this.dayEdit = dayEdit;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
	  this.yearEdit.setText(this.owner.year);
	  this.monthEdit.setText(this.owner.month);
	  this.dayEdit.setText(this.owner.day);
  }
}
