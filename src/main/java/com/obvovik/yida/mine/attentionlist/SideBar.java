/*
 * A vertical letter index drawn as evenly spaced rows of LETTERS. A touch maps its y position to a
 * row index. While the finger is down, the view shows a background, notifies the listener and the
 * optional letter TextView only when the row changes, and redraws with that row highlighted.
 * Lifting the finger clears the highlight and hides the TextView. currentIndex is the state shared
 * between touch handling and onDraw.
 */
package com.obvovik.yida.mine.attentionlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvovik.yida.R;

/**
 * 右侧的侧边栏。<br> 
 * 用于对关注列表分组快速选择分组。<br> 
 * 在该布局中有一个关联的TextView，用于显示当前的分组字母。<br> 
 */
public class SideBar extends View {
	
	/**
	 * 分组字母
	 */
	public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", 
		"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * 用于显示当前分组字母的TextView
	 */
	private TextView letterTextView;
	/**
	 * 当前选中的分组字母位置，
	 * 其值取值[-1, letters的最大位置]。 
	 * 其中-1表示未选中任何字母，字母位置在letters中取得。
	 */
	private int currentIndex = -1;
	/**
	 * Called only when the touched row changes, so dragging within one letter fires it once.
	 */
	private OnTouchingLetterChangedListener listener;
	/**
	 * 绘笔
	 */
	private Paint paint = new Paint();
	
	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 触摸事件分发。当触摸到某个字母时，更新触摸字母和触摸字母索引。
	 * 在触摸事件抬起时，重置触摸字母索引为-1，使没有任何字母被选中。
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction(); // 触摸类型
		final float y = event.getY(); // 触摸的y坐标
		final int oldIndex = currentIndex; // 事件前触摸字母索引
		final OnTouchingLetterChangedListener listener = this.listener; // 触摸字母改变时的监听
		// Example with a 540 px tall view: y = 100 gives 100 / 540 * 27 = 5.0, which is index 5
		// ("F"), and a y past the bottom gives 27 or more and is rejected below. The cast
		// truncates toward zero, so a y slightly above the top, such as -10, still maps to 0.
		final int newIndex = (int) (y / getHeight() * LETTERS.length); // 当前触摸的字母索引

		switch (action) {
		case MotionEvent.ACTION_UP: // 触摸事件抬起
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			currentIndex = -1;
			invalidate(); // 重绘
			if (letterTextView != null) {
				letterTextView.setVisibility(View.INVISIBLE);
			}
			break;
		
		default:
			
			setBackgroundResource(R.drawable.sortlistview_sidebar_background);
			// 触摸的字母索引不等于触摸前的索引并且在触摸字母范围内
			if (oldIndex != newIndex && newIndex >= 0 && newIndex < LETTERS.length) { 
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[newIndex]); // 处理触摸字母改变
				}
				if (letterTextView != null) {
					letterTextView.setText(LETTERS[newIndex]);
					letterTextView.setVisibility(View.VISIBLE);
				}

				currentIndex = newIndex;
				invalidate();
			}
			break;
		}
		// Returning true for every action keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * 重绘组件<br> 
	 * 
	 * @param canvas 画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		final int width = getWidth();
		// This is integer division: a 540 px view gives rows of 20 px, and letter i has its
		// baseline at 20 * (i + 1), so "#" sits on the bottom edge.
		final int singleHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98)); // 字母颜色
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 字母风格
			paint.setAntiAlias(true);
			paint.setTextSize(30); // 字母大小

			// 选中的状态
			if (i == currentIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			// x坐标等于中间-字符串宽度的一半
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// The reset clears the highlight color and fake bold so they do not carry over to
			// later letters, which is why the paint is set up again at the top of each pass.
			paint.reset();
		}
	}

	/**
	 * 为SideBar设置触摸监听
	 * 
	 * @param listener 触摸监听器
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 为SideBar设置索引显示的TextView
	 * 
	 * @param textView 用于显示SideBar索引的TextView
	 */
	public void setTextView(TextView textView) {
		this.letterTextView = textView;
	}
}
