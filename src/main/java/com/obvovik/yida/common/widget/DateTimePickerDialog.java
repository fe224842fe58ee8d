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

	String day;
	private String dateText;
	private String formattedDate;

	private AlertDialog dialog;
	String month;

	private TextView titleView;
	String year;

	/**
	 * 构造方法.
	 * 
	 * @param paramActivity
	 *            the activity
	 * @param paramString
	 *            the date
	 */
	public DateTimePickerDialog(Activity paramActivity, String paramString) {
		this.activity = paramActivity;
		this.dateText = paramString;
	}

	/**
	 * 将字符串在分隔符位置分割成两个字串，再根据方向要求，返回前后的字串.
	 * 
	 * @param paramString1
	 *            字符串
	 * @param paramString2
	 *            分隔符
	 * @param paramString3
	 *            分割模式[index或lastIndex]
	 * @param paramString4
	 *            需要的位置[front或back]
	 * @return index前或者index后的字串
	 */
	public static String substringAround(String paramString1,
			String paramString2, String paramString3, String paramString4) {
		int i;
		String str = "";
		if (paramString3.equalsIgnoreCase("index")) {
			i = paramString1.indexOf(paramString2);
		} else {
			i = paramString1.lastIndexOf(paramString2);
		}
		if (paramString4.equalsIgnoreCase("front")) {
			if (i != -1)
				str = paramString1.substring(0, i);
		} else if (i != -1) {
			str = paramString1.substring(i + 1, paramString1.length());
		}
		return str;
	}

	/**
	 * 解析日期.
	 * 
	 * @param paramString
	 *            the date
	 * @return the calendar
	 */
	private Calendar parseDate(String paramString) {
		Calendar localCalendar = Calendar.getInstance();
		String str1 = substringAround(paramString, "日", "index", "front");
		String str2 = substringAround(paramString, "日", "index", "back");
		String str3 = substringAround(str1, "年", "index", "front");
		String str4 = substringAround(str1, "年", "index", "back");
		String str5 = substringAround(str4, "月", "index", "front");
		String str6 = substringAround(str4, "月", "index", "back");

		substringAround(str2, ":", "index", "front");
		substringAround(str2, ":", "index", "back");
		localCalendar.set(Integer.valueOf(str3.trim()).intValue(),
				Integer.valueOf(str5.trim()).intValue() - 1,
				Integer.valueOf(str6.trim()).intValue());
		return localCalendar;
	}

	/**
	 * 显示选择日期的控件，确定之后修改EditText的值为选择值.
	 * 
	 * @param paramEditText1
	 *            the year edit
	 * @param paramEditText2
	 *            the month edit
	 * @param paramEditText3
	 *            the day edit
	 */
	public AlertDialog show2(EditText paramEditText1,
			EditText paramEditText2, EditText paramEditText3) {
		LinearLayout dateLayout = (LinearLayout) this.activity
				.getLayoutInflater().inflate(R.layout.common_datetime, null);
		this.titleView = new TextView(this.activity);
		this.titleView.setTextSize(16.0F);
		this.titleView.setGravity(Gravity.CENTER);

		int i = AppUtils.dpToPx(activity, 10.0F);
		this.titleView.setPadding(0, i, 0, i);

		
		this.datePicker = (DatePicker) dateLayout.findViewById(R.id.datepicker);
		this.datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		initPicker(this.datePicker);
		this.titleView.setText(this.dateText);

		this.dialog = new AlertDialog.Builder(this.activity)
				.setCustomTitle(this.titleView)
				.setView(dateLayout)
				.setPositiveButton("确定",
						new DatePickerConfirmListener(this, paramEditText1,
								paramEditText2, paramEditText3))
				.setNegativeButton("取消", new DatePickerCancelListener(this))
				.show();
		onDateChanged(null, 0, 0, 0);
		return this.dialog;
	}

	/**
	 * 初始化.
	 * 
	 * @param paramDatePicker
	 *            the date picker
	 */
	public void initPicker(DatePicker paramDatePicker) {
		Calendar calendar = Calendar.getInstance();
		if (this.dateText != null && !"".equals(this.dateText)) {
			calendar = parseDate(this.dateText);
		} else {
			this.dateText = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DATE) + "日 ";
		}
		paramDatePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
	}

	@Override
	public void onDateChanged(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(this.datePicker.getYear(), this.datePicker.getMonth(),
				this.datePicker.getDayOfMonth());

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		this.formattedDate = format.format(calendar.getTime());
		String[] dateStrs = this.formattedDate.split("-");
		this.year = dateStrs[0];
		this.month = dateStrs[1];
		this.day = dateStrs[2];

		this.titleView.setText(this.formattedDate);
		this.dialog.setCustomTitle(this.titleView);

	}

	@Override
	public void onTimeChanged(TimePicker paramTimePicker, int paramInt1, int paramInt2) {

		onDateChanged(null, 0, 0, 0);
	}
}
