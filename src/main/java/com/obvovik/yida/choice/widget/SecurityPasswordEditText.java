/*
 * Six-digit PIN entry built from two stacked layers. Underneath is a full-size numeric EditText
 * with transparent text and background; on top is a row of six bordered boxes that show a dot per
 * entered digit. Every text change repaints the boxes, and reaching six characters hands the text
 * to the PasswordCompleteListener. bind lets another view focus the field and open the keyboard.
 */
package com.obvovik.yida.choice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六格交易密码输入框：隐藏的数字输入框上覆盖六个格子，输满六位后通知监听器
 */
public class SecurityPasswordEditText extends FrameLayout implements TextWatcher,
        View.OnClickListener {
    private static final int PASSWORD_LENGTH = 6;

    private EditText securityEdit;
    private TextView[] boxes;
    private PasswordCompleteListener listener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        securityEdit = new EditText(context);
        // The field takes digits only, with the password variation, and the LengthFilter stops
        // typing at PASSWORD_LENGTH characters.
        securityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        securityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        securityEdit.setCursorVisible(false);
        securityEdit.setLongClickable(false);
        // Transparent text keeps the real digits hidden behind the boxes, which show only dots.
        securityEdit.setTextColor(Color.TRANSPARENT);
        securityEdit.setBackgroundColor(Color.TRANSPARENT);
        securityEdit.addTextChangedListener(this);
        addView(securityEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 格子不接收点击，触摸落到下面的输入框上
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            box.setBackgroundDrawable(border);
            // Width 0 with weight 1 splits the row evenly, so a 300 px wide view gives six 50 px
            // boxes.
            boxLayout.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
        // Added last, so the box row is drawn above the input field.
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecurityEditCompleListener(PasswordCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 点击给定的视图时让密码输入框获得焦点并弹出软键盘
     */
    public void bind(View view) {
        view.setOnClickListener(this);
    }

    public EditText getSecurityEdit() {
        return securityEdit;
    }

    /**
     * 清空已输入的密码
     */
    public void clearInput() {
        // This goes through afterTextChanged, which blanks all six boxes; the listener isn't
        // called because the length is 0.
        securityEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        securityEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(securityEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Boxes fill from the left. With 3 digits, boxes 0-2 show a dot and 3-5 are blank, so
            // deletions clear from the right.
            boxes[i].setText(i < length ? "●" : "");
        }
        // This fires every time the text reaches six characters, so deleting one digit and typing
        // another calls the listener again.
        if (length == PASSWORD_LENGTH && listener != null) {
            listener.onInputComplete(s.toString());
        }
    }
}
