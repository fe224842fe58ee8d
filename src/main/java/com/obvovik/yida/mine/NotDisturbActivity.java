/*
 * Settings screen for a do-not-disturb mode: a toggle saves an on/off flag to preferences and
 * shows or hides a pair of start and stop time rows, and each row opens a date-time picker.
 * onCreate looks up the views and binds the listeners, and only then restores the saved state, so
 * restoring the toggle goes through the same change handler that a user tap does. Both time rows
 * share one picker listener, and the startSelected flag tells it which row opened the picker.
 * Saved start and end times are read as seconds and shown as hours and minutes.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity2;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.DateUtils;
import com.obvovik.yida.util.PreferenceUtils;

import java.util.Date;

/** 勿扰模式页 */
public class NotDisturbActivity extends BaseActivity2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Set on each row click, just after the picker is shown: true for the start row and false for
     * the stop row. The two rows share one picker listener, so this flag is the only thing that
     * tells the two cases apart.
     */
    boolean startSelected; // 是否选择了开始时间
    private ToggleButton voiceToggle; // 是否开启勿扰模式
    private RelativeLayout startLayout; // 开始时间
    private RelativeLayout stopLayout; // 结束时间

    private LinearLayout timeLayout; // 时间选择器(整个，用来控制显隐)
    TextView startTimeText; // 开始时间
    TextView stopTimeText; // 结束时间
    private SlideDateTimeListener timePickerListener = new NotDisturbTimeListener(this); // 时间选择器的监听器
    String dndSetting;

    /** 初始化页面组件 */
    private void initViews(){
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        voiceToggle = (ToggleButton) findViewById(R.id.voice_open_bt);
        startTimeText = (TextView) findViewById(R.id.star_time);
        stopTimeText = (TextView) findViewById(R.id.stop_time);
        startLayout = (RelativeLayout) findViewById(R.id.star_layout);
        stopLayout = (RelativeLayout) findViewById(R.id.stop_layout);
    }

    /** 绑定监听事件 */
    private void bindListeners(){
        voiceToggle.setOnCheckedChangeListener(this);
        startLayout.setOnClickListener(this);
        stopLayout.setOnClickListener(this);
    }

    /**
     * Saves the toggle under the set_dnd_voice key and ties the time rows' visibility to it. This
     * is the only place that visibility changes, including during restoreSettings, whose
     * setChecked calls arrive here whenever they change the toggle's state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {/** 勿扰模式开关 */
        switch (buttonView.getId()){
            case R.id.voice_open_bt: // 勿扰模式开关
                if (isChecked){
                    voiceToggle.setChecked(true); // 打开免打扰声音
                    PreferenceUtils.putPreference(this, "set_dnd_voice", true); // 保存选择结果
                    timeLayout.setVisibility(View.VISIBLE); // 显示时间选择器
                }else {
                    voiceToggle.setChecked(false); // 关闭免打扰声音
                    PreferenceUtils.putPreference(this, "set_dnd_voice", false); // 保存选择结果
                    timeLayout.setVisibility(View.GONE); // 隐藏时间选择器
                }
                break;
        }
    }


    /** 恢复免打扰设置参数 */
    private void restoreSettings(){
        if((boolean)PreferenceUtils.getPreference(this, "set_dnd_voice", false)){ // 如果已经开启了免打扰模式
            voiceToggle.setChecked(true);
            // Times are stored in seconds and default to 0 when never saved. Multiplying by 1000
            // turns them into milliseconds for formatDate; for example, 3600 becomes 3600000
            // before it is formatted as HH:mm.
            long startTime = (long)PreferenceUtils.getPreference(this, "setting_start_time", (long) 0);
            long endTime = (long)PreferenceUtils.getPreference(this, "setting_end_time", (long) 0);
            startTimeText.setText(DateUtils.formatDate(startTime*1000, "HH:mm"));
            stopTimeText.setText(DateUtils.formatDate(endTime*1000, "HH:mm"));
        }else{
            voiceToggle.setChecked(false);
        }
    }

    /** 时间选择器 */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.star_layout: // 点击选择开始时间
                new com.github.jjobes.slidedatetimepicker.SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(timePickerListener).setInitialDate(new Date()).build().show();
                startSelected = true;
                break;
            case R.id.stop_layout: // 点击选择结束时间
                new com.github.jjobes.slidedatetimepicker.SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(timePickerListener).setInitialDate(new Date()).build().show();
                startSelected = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_disturb);
        AppUtils.setupNavBarTitle(this, "勿扰模式");
        AppUtils.registerActivity(this);

        initViews();
        bindListeners();

        // Must run after bindListeners, so the setChecked calls inside reach onCheckedChanged,
        // which shows or hides the time rows.
        restoreSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
