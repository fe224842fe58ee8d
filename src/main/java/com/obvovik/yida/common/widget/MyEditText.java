/*
 * EditText with a clear icon in the right compound-drawable slot. The icon shows only while the
 * field has focus and holds text, and a tap released over it empties the field. The object itself
 * is the text watcher and focus listener, both registered in initClearIcon.
 */
package com.obvovik.yida.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obvovik.yida.R;

public class MyEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	private Drawable clearIcon;
	private boolean hasFocus;

	public MyEditText(Context context) {
		this(context, null);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public MyEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initClearIcon();

	}

	private void initClearIcon() {
		// Index 2 is the right drawable: one set in the layout is kept if present, otherwise
		// R.drawable.exit is used. Bounds are set because setCompoundDrawables draws each drawable
		// with its own bounds.
		this.clearIcon = getCompoundDrawables()[2];
		if (this.clearIcon == null) {
			this.clearIcon = getResources().getDrawable(R.drawable.exit);
		}
		this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(),
				this.clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public void onFocusChange(View v, boolean focused) {
		// hasFocus gates onTextChanged, so text set while the field is unfocused never shows the
		// icon.
		this.hasFocus = focused;
		if (focused) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (this.hasFocus) {
			boolean visible = false;
			if (s.length() > 0) {
				visible = true;
			}
			setClearIconVisible(visible);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_UP)
				&& (getCompoundDrawables()[2] != null)) {
			boolean touchedClearIcon = false;
			// The tap counts when x lies between the start of the right padding area, which holds
			// the icon, and the inner right padding; any vertical position counts.
			if ((event.getX() > getWidth()
					- getTotalPaddingRight())
					&& (event.getX() < getWidth()
							- getPaddingRight())) {
				touchedClearIcon = true;
			}
			if (touchedClearIcon) {
				// Clearing fires onTextChanged, which hides the icon because the text is now
				// empty; the event still goes on to the superclass below.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable drawable = null;
		if (visible)
			drawable = this.clearIcon;
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], drawable,
				getCompoundDrawables()[3]);
	}
}
