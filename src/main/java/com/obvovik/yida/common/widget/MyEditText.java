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

	public MyEditText(Context paramContext) {
		this(paramContext, null);
	}

	public MyEditText(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, android.R.attr.editTextStyle);
	}

	public MyEditText(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);

		initClearIcon();

	}

	private void initClearIcon() {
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

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public void onFocusChange(View paramView, boolean paramBoolean) {
		this.hasFocus = paramBoolean;
		if (paramBoolean) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		if (this.hasFocus) {
			boolean bool = false;
			if (paramCharSequence.length() > 0) {
				bool = true;
			}
			setClearIconVisible(bool);
		}
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
				&& (getCompoundDrawables()[2] != null)) {
			boolean bool = false;
			if ((paramMotionEvent.getX() > getWidth()
					- getTotalPaddingRight())
					&& (paramMotionEvent.getX() < getWidth()
							- getPaddingRight())) {
				bool = true;
			}
			if (bool) {
				setText("");
			}
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	protected void setClearIconVisible(boolean paramBoolean) {
		Drawable localDrawable = null;
		if (paramBoolean)
			localDrawable = this.clearIcon;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], localDrawable,
				getCompoundDrawables()[3]);
	}
}
