/*
 * Collects a message, button texts, up to three list items and their click listeners through
 * chained setters. create() then builds a NoTitleDialog around the caller's content view, looks up
 * the widgets that layoutType needs, binds the stored texts and listeners to them and shows the
 * dialog. setContentView must come before create(), because every widget is looked up inside that
 * view. setCancelable and dismiss act on the dialog field, which only create() sets.
 */
package com.obvovik.yida.common.widget;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.yida.R;

/**
 * 通用对话框的builder
 *
 */
public class CommonDialogBuilder {
	private Context context;
	private String message;
	private String positiveText;
	private String negativeText;
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	/**
	 * Null until create() runs; each create() call replaces it with a new dialog.
	 */
	private NoTitleDialog dialog;
	private View contentView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	private TextView item1View;
	private TextView item2View;
	private TextView item3View;

	private String item1Text;
	private String item2Text;
	private String item3Text;

	private OnClickListener item1Listener;
	private OnClickListener item2Listener;
	private OnClickListener item3Listener;
	/**
	 * Selects the branch in create(): 1 is a message with one button, 2 a message with two
	 * buttons, 3 two items, 4 three items and 5 one item; any other value binds nothing but still
	 * shows the dialog.
	 */
	private int layoutType;

	private String[] items = {};

	public CommonDialogBuilder(Context context, int layoutType) {
		this.context = context;
		this.layoutType = layoutType;
	}

	// 显示
	public NoTitleDialog create() {
		this.dialog = new NoTitleDialog(context, R.style.DialogNoTitle);
		this.dialog.setContentView(contentView, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		switch (layoutType) {
		case 1:// 消息和一个按钮
			messageView = (TextView) contentView
					.findViewById(R.id.common_dialog_message);
			positiveButton = (Button) contentView
					.findViewById(R.id.common_positive_btn);

			messageView.setText(message);
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(positiveListener);
			break;
		case 2:// 消息和两个按钮
			messageView = (TextView) contentView
					.findViewById(R.id.common_dialog_message);
			positiveButton = (Button) contentView
					.findViewById(R.id.common_positive_btn);
			negativeButton = (Button) contentView
					.findViewById(R.id.common_negative_btn);

			messageView.setText(message);
			positiveButton.setText(positiveText);
			negativeButton.setText(negativeText);
			positiveButton.setOnClickListener(positiveListener);
			negativeButton.setOnClickListener(negativeListener);
			break;
		case 3:// 两个列表项
			// The middle row and the extra row are hidden, so item 2's text and listener go onto
			// the third row view, which appears as the second visible row.
			LinearLayout layout2 = (LinearLayout) contentView
					.findViewById(R.id.common_dialog_layout_2);
			LinearLayout layoutX = (LinearLayout) contentView
					.findViewById(R.id.common_dialog_layout_x);

			layout2.setVisibility(View.GONE);
			layoutX.setVisibility(View.GONE);

			item1View = (TextView) contentView
					.findViewById(R.id.common_dialog_item_1);
			item3View = (TextView) contentView
					.findViewById(R.id.common_dialog_item_3);

			item1View.setText(item1Text);
			item3View.setText(item2Text);

			item1View.setOnClickListener(item1Listener);
			item3View.setOnClickListener(item2Listener);
			break;
		case 4:// 三个列表项
			// Only the extra row is hidden, and items 1 to 3 map straight onto the three row
			// views.
			LinearLayout layoutX2 = (LinearLayout) contentView
					.findViewById(R.id.common_dialog_layout_x);
			layoutX2.setVisibility(View.GONE);

			item1View = (TextView) contentView
					.findViewById(R.id.common_dialog_item_1);
			item2View = (TextView) contentView
					.findViewById(R.id.common_dialog_item_2);
			item3View = (TextView) contentView
					.findViewById(R.id.common_dialog_item_3);

			item1View.setText(item1Text);
			item2View.setText(item2Text);
			item3View.setText(item3Text);

			item1View.setOnClickListener(item1Listener);
			item2View.setOnClickListener(item2Listener);
			item3View.setOnClickListener(item3Listener);
			break;
		case 5:// 只有一项
			// This case uses the separate item_x view and hides rows 1 to 3, so item 1's text and
			// listener land on the one remaining row.
			item1View = (TextView) contentView
					.findViewById(R.id.common_dialog_item_x);
			LinearLayout layout1 = (LinearLayout) contentView
					.findViewById(R.id.common_dialog_layout_1);
			LinearLayout plainLayout2 = (LinearLayout) contentView
					.findViewById(R.id.common_dialog_layout_2);
			LinearLayout layout3 = (LinearLayout) contentView
					.findViewById(R.id.common_dialog_layout_3);

			layout1.setVisibility(View.GONE);
			plainLayout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);

			item1View.setText(item1Text);
			item1View.setOnClickListener(item1Listener);
			break;
		default:
			break;
		}

		// A freshly built dialog is not yet showing, so this check passes and the dialog is shown
		// on every create() call.
		if (this.dialog.isShowing() != true)
			this.dialog.show();

		return dialog;
	}

	// contentView
	public CommonDialogBuilder setContentView(View contentView) {
		this.contentView = contentView;
		return this;
	}

	// set the dialog message
	public CommonDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public CommonDialogBuilder setPositiveButton(String positiveText,
			OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	/** 能否取消Dialog */
	public void setCancelable(boolean cancelable) {
		// Needs create() to have run first; before that, dialog is null and this call throws
		// NullPointerException.
		this.dialog.setCancelable(cancelable);
	}

	public CommonDialogBuilder setNegativeButton(String negativeText,
			OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public void dismiss() {
		// Also needs create() first; if the dialog is already closed, nothing happens.
		if (this.dialog.isShowing())
			this.dialog.dismiss();
	}

	// 下面是设置多个列表项
	public CommonDialogBuilder setItem1(String text, OnClickListener listener) {
		this.item1Text = text;
		this.item1Listener = listener;
		return this;
	}

	public CommonDialogBuilder setItem2(String text, OnClickListener listener) {
		this.item2Text = text;
		this.item2Listener = listener;
		return this;
	}

	public CommonDialogBuilder setItem3(String text, OnClickListener listener) {
		this.item3Text = text;
		this.item3Listener = listener;
		return this;
	}
}
