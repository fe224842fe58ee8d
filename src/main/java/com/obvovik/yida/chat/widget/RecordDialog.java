/*
 * Builds, in code, an untitled dialog of three stacked centred views: the elapsed seconds, a
 * horizontal bar for a volume level up to MAX_VOLUME, and a hint line. recording, wantToCancel and
 * tooShort switch the bar's visibility and the hint text. setTime and setVolume update the numbers
 * during a take.
 */
package com.obvovik.yida.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 录音时显示的对话框：录音时长、音量和提示文字
 */
public class RecordDialog extends Dialog {
    private static final int MAX_VOLUME = 7;
    private final TextView timeText;
    private final ProgressBar volumeBar;
    private final TextView hintText;

    public RecordDialog(Context context) {
        this(context, null);
    }

    /**
     * @param cancelListener 不为null时，点对话框外或返回键取消对话框，并回调它
     */
    public RecordDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        // The dialog is cancelable by the back key and outside touches only when a listener is
        // given. The one-argument constructor passes null, so that dialog ignores both.
        super(context, cancelListener != null, cancelListener);
        setCanceledOnTouchOutside(cancelListener != null);
        // This must run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; at density 2 the padding is 32 px and the bar is 320 px wide.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        timeText = new TextView(context);
        timeText.setTextSize(24);
        timeText.setGravity(Gravity.CENTER);
        layout.addView(timeText);
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(MAX_VOLUME);
        layout.addView(volumeBar, new LinearLayout.LayoutParams(padding * 10, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        layout.addView(hintText);
        setContentView(layout);
        setTime(0);
        recording();
    }

    /**
     * 显示已录音的秒数
     */
    public void setTime(int seconds) {
        timeText.setText(seconds + "''");
    }

    /**
     * 显示音量等级，1..7
     */
    public void setVolume(int level) {
        volumeBar.setProgress(level);
    }

    public void recording() {
        volumeBar.setVisibility(View.VISIBLE);
        hintText.setText("手指上滑，取消发送");
    }

    public void wantToCancel() {
        // INVISIBLE, unlike GONE, keeps the bar's space, so the dialog doesn't change size.
        volumeBar.setVisibility(View.INVISIBLE);
        hintText.setText("松开手指，取消发送");
    }

    public void tooShort() {
        volumeBar.setVisibility(View.INVISIBLE);
        hintText.setText("录音时间过短");
    }
}
