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
  
  DatePickerConfirmListener(DateTimePickerDialog paramDateTimePickerDialog, EditText paramEditText1, EditText paramEditText2, EditText paramEditText3)
  {
	  this.owner = paramDateTimePickerDialog;
	  this.yearEdit = paramEditText1;
	  this.monthEdit = paramEditText2;
	  this.dayEdit = paramEditText3;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  this.yearEdit.setText(this.owner.year);
	  this.monthEdit.setText(this.owner.month);
	  this.dayEdit.setText(this.owner.day);
  }
}
