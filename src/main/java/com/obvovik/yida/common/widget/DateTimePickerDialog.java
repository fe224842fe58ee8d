/*
 * Date picker dialog that starts from a date string in year年month月day日 form, or from today when
 * none is given, and writes the chosen date back into three EditTexts. show() inflates the picker,
 * sets its start date through initPicker and parseDate, builds the AlertDialog and then runs
 * onDateChanged once. Each later date change runs onDateChanged again, which reformats the
 * picker's date into the year, month and day fields and the title. On confirm,
 * DatePickerConfirmListener copies those fields into the EditTexts.
 */
package com.obvovik.yida.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.obvovik.yida.R;
import com.obvovik.yida.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择控件
 *
 */
public class DateTimePickerDialog implements OnDateChangedListener,
		OnTimeChangedListener {
	private DatePicker datePicker;
	private Activity activity;

	/**
	 * Package-visible so that DatePickerConfirmListener can read it; like month and year, it is
	 * set only by onDateChanged.
	 */
	String day;
	/**
	 * Starting date text and first title; initPicker fills it with today's date when it is null or
	 * empty.
	 */
	private String dateText;
	private String formattedDate;

	private AlertDialog dialog;
	String month;

	private TextView titleView;
	String year;

	/**
	 * 构造方法.
	 * 
	 * @param activity
	 *            the activity
	 * @param dateText
	 *            the date
	 */
	public DateTimePickerDialog(Activity activity, String dateText) {
		this.activity = activity;
		this.dateText = dateText;
	}

	/**
	 * 将字符串在分隔符位置分割成两个字串，再根据方向要求，返回前后的字串.
	 * 
	 * @param text
	 *            字符串
	 * @param separator
	 *            分隔符
	 * @param mode
	 *            分割模式[index或lastIndex]
	 * @param side
	 *            需要的位置[front或back]
	 * @return index前或者index后的字串
	 */
	public static String substringAround(String text,
			String separator, String mode, String side) {
		// Mode "index" uses the first match and any other mode the last; side "front" returns the
		// text before the match and any other side the text after it. The back part starts one
		// character past the match start, so only a single-character separator is fully skipped.
		// No match gives "". Example: ("a-b-c", "-", "lastIndex", "front") returns "a-b".
		int i;
		String result = "";
		if (mode.equalsIgnoreCase("index")) {
			i = text.indexOf(separator);
		} else {
			i = text.lastIndexOf(separator);
		}
		if (side.equalsIgnoreCase("front")) {
			if (i != -1)
				result = text.substring(0, i);
		} else if (i != -1) {
			result = text.substring(i + 1, text.length());
		}
		return result;
	}

	/**
	 * 解析日期.
	 * 
	 * @param date
	 *            the date
	 * @return the calendar
	 */
	private Calendar parseDate(String date) {
		// Cuts the text at 日, then at 年, then at 月, trims each piece and parses it as an integer.
		// A month text of 3 becomes Calendar month 2, because Calendar months start at 0. A
		// missing or non-numeric piece makes Integer.valueOf throw NumberFormatException, which is
		// not caught here. Hour and minute keep the current time, since set(year, month, day)
		// leaves them alone.
		Calendar calendar = Calendar.getInstance();
		String datePart = substringAround(date, "日", "index", "front");
		String timePart = substringAround(date, "日", "index", "back");
		String yearText = substringAround(datePart, "年", "index", "front");
		String monthAndDay = substringAround(datePart, "年", "index", "back");
		String monthText = substringAround(monthAndDay, "月", "index", "front");
		String dayText = substringAround(monthAndDay, "月", "index", "back");

		substringAround(timePart, ":", "index", "front");
		substringAround(timePart, ":", "index", "back");
		calendar.set(Integer.valueOf(yearText.trim()).intValue(),
				Integer.valueOf(monthText.trim()).intValue() - 1,
				Integer.valueOf(dayText.trim()).intValue());
		return calendar;
	}

	/**
	 * 显示选择日期的控件，确定之后修改EditText的值为选择值.
	 * 
	 * @param yearEdit
	 *            the year edit
	 * @param monthEdit
	 *            the month edit
	 * @param dayEdit
	 *            the day edit
	 */
	public AlertDialog show(EditText yearEdit,
			EditText monthEdit, EditText dayEdit) {
		LinearLayout dateLayout = (LinearLayout) this.activity
				.getLayoutInflater().inflate(R.layout.common_datetime, null);
		this.titleView = new TextView(this.activity);
		this.titleView.setTextSize(16.0F);
		this.titleView.setGravity(Gravity.CENTER);

		// 10 dp of vertical padding above and below the title, converted to pixels with
		// AppUtils.dpToPx.
		int i = AppUtils.dpToPx(activity, 10.0F);
		this.titleView.setPadding(0, i, 0, i);

		
		this.datePicker = (DatePicker) dateLayout.findViewById(R.id.datepicker);
		// Blocks focus for the picker's inner views, so its number fields do not take focus.
		this.datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		initPicker(this.datePicker);
		// The raw start text is the title until onDateChanged replaces it with the yyyy-MM-dd
		// form.
		this.titleView.setText(this.dateText);

		this.dialog = new AlertDialog.Builder(this.activity)
				.setCustomTitle(this.titleView)
				.setView(dateLayout)
				.setPositiveButton("确定",
						new DatePickerConfirmListener(this, yearEdit,
								monthEdit, dayEdit))
				.setNegativeButton("取消", new DatePickerCancelListener(this))
				.show();
		// Runs only after this.dialog is assigned, because onDateChanged writes the title into it;
		// the arguments are ignored, since the method reads the picker directly.
		onDateChanged(null, 0, 0, 0);
		return this.dialog;
	}

	/**
	 * 初始化.
	 * 
	 * @param picker
	 *            the date picker
	 */
	public void initPicker(DatePicker picker) {
		Calendar calendar = Calendar.getInstance();
		// Non-empty text is parsed. Otherwise today is used and dateText is rebuilt in the same
		// 年/月/日 form with a trailing space, adding one to the month because Calendar months start
		// at 0. Passing this to init makes this object the picker's date listener.
		if (this.dateText != null && !"".equals(this.dateText)) {
			calendar = parseDate(this.dateText);
		} else {
			this.dateText = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DATE) + "日 ";
		}
		picker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
	}

	@Override
	public void onDateChanged(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Reads the date from the picker rather than from the arguments, so the calls with null,
		// 0, 0, 0 from show and onTimeChanged work as well.
		calendar.set(this.datePicker.getYear(), this.datePicker.getMonth(),
				this.datePicker.getDayOfMonth());

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		this.formattedDate = format.format(calendar.getTime());
		// Splitting the yyyy-MM-dd text always gives three parts, so year, month and day all have
		// values after this call.
		String[] dateStrs = this.formattedDate.split("-");
		this.year = dateStrs[0];
		this.month = dateStrs[1];
		this.day = dateStrs[2];

		this.titleView.setText(this.formattedDate);
		this.dialog.setCustomTitle(this.titleView);

	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		// A time change only refreshes the date text; hour and minute are not used.
		onDateChanged(null, 0, 0, 0);
	}
}
