/*
 * Plain Dialog subclass built with a theme chosen by the caller; CommonDialogBuilder creates it
 * with R.style.DialogNoTitle.
 */
package com.obvovik.yida.common.widget;

import android.app.Dialog;
import android.content.Context;

public class NoTitleDialog extends Dialog {
	public NoTitleDialog(Context context, int theme) {
		super(context, theme);
	}
}
