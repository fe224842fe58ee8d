/*
 * Hosts the four-tab main screen: a pager of four lazy fragments whose positions match the four
 * bottom buttons. currentTab tracks which button is highlighted and currentPos tracks the page
 * requested. Tab changes come from button clicks, an intent extra and Logout events delivered
 * through EventBus, and each ends in the same deselect-old, select-new step. A TiOnline event
 * brings the app's task forward and shows a re-login dialog that cannot be cancelled. Exiting
 * needs two back presses within three seconds, and pause and resume are reported to the analytics
 * agent.
 */
package com.obvovik.yida.home;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity2;
import com.obvovik.yida.common.LazyFragment;
import com.obvovik.yida.common.widget.MyViewPager;
import com.obvovik.yida.home.banner.ChoiceFragment;
import com.obvovik.yida.home.banner.HomeFragment;
import com.obvovik.yida.home.banner.MineFragment;
import com.obvovik.yida.home.banner.ReceiptFragment;
import com.obvovik.yida.message.MessageNotification;
import com.obvovik.yida.mine.model.Logout;
import com.obvovik.yida.question.models.NewMessage;
import com.obvovik.yida.question.models.TiOnline;
import com.obvovik.yida.updateversion.UpdateChecker;
import com.obvovik.yida.util.AppExitManager;
import com.obvovik.yida.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity2 implements View.OnClickListener{
    //底部导航栏按钮
    private Button xiaoyuButton,billButton,pickButton,mineButton;

    //pose按钮
    private ImageView poseImage;

    //当前Tab下标
    private int currentTab;
    //当前ViewPager的显示的Fragment
    private int currentPos;

    /**
     * Custom pager whose page index is the same number as the tab index.
     */
    private MyViewPager viewPager;

    /**
     * Index i here must match index i in fragmentList, because both are addressed with the same
     * currentTab or currentPos value.
     */
    private Button[] tabButtons;
    //上次点击返回按钮的时间
    public long lastBackPressTime=0;

    /**
     * Order fixes page positions: 0 home, 1 receipt, 2 choice, 3 mine.
     */
    private ArrayList<LazyFragment> fragmentList;
    private ReceiptFragment receiptFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private ChoiceFragment choiceFragment;
    private HomePagerAdapter pagerAdapter;

    /**
     * Set from the launching intent; the value "ques" opens on page 1 instead of the saved or
     * default tab.
     */
    private String sourceJump;

    //启动指定包名的应用
    private void launchPackage(String packageName) {
        // Looks through at most 20 running tasks for one whose top activity belongs to
        // packageName, so an existing task is brought forward rather than a fresh launch being
        // started.
        PackageManager pm = getPackageManager();
        //通过包名启动应用程序的Intent
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        //获取所有正在运行的程序信息
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        // Stays true only if no task's top activity belongs to the package, which selects the
        // plain launch at the end.
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            String topPackageName = list.get(i).topActivity.getPackageName();
            if (packageName.equals(topPackageName)) {
                String className = list.get(i).topActivity.getClassName();
                flag = false;
                // 如果发现在运行的应用中有我想要启动的程序的话，如果找到了，就把对应的应用也给启动开
                launchIntent.setAction("android.intent.action.MAIN");
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                try {

                    // Targets the exact activity that is on top of that task, resolved through
                    // this app's class loader; if the class cannot be loaded the intent keeps its
                    // launcher component.
                    launchIntent.setComponent(new ComponentName(this, Class.forName(className)));

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // NEW_TASK together with REORDER_TO_FRONT brings the existing task and its top
                // activity forward instead of stacking a new copy.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(launchIntent);
                // Only the first matching task is used.
                break;
            }
        }

        if (flag) {
            // 在运行的应用中没有发现你想要启动的程序，直接找到对应的应用启动开
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        }
    }

    /**
     * Must run before initFragments and setClickListeners, which read the views found here.
     */
    private void bindViews(){
        viewPager  = (MyViewPager) findViewById(R.id.home_viewpager);
        xiaoyuButton = (Button) findViewById(R.id.home_xiaoyu);
        billButton = (Button) findViewById(R.id.home_bill);
        pickButton = (Button) findViewById(R.id.home_pick);
        mineButton = (Button) findViewById(R.id.home_mine);

        poseImage = (ImageView) findViewById(R.id.home_pose);
    }

    private void setClickListeners(){
        billButton.setOnClickListener(this);
        pickButton.setOnClickListener(this);
        xiaoyuButton.setOnClickListener(this);
        mineButton.setOnClickListener(this);
        poseImage.setOnClickListener(this);
    }

    //初始化Fragment
    private void initFragments(){
        // The array indices 0 to 3 are the values that onClick assigns to currentPos for each
        // button.
        tabButtons = new Button[4];
        tabButtons[0] = xiaoyuButton;
        tabButtons[1] = billButton;
        tabButtons[2] = pickButton;
        tabButtons[3] = mineButton;

        receiptFragment = new ReceiptFragment();
        choiceFragment = new ChoiceFragment();
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(receiptFragment);
        fragmentList.add(choiceFragment);
        fragmentList.add(mineFragment);
    }

    /**
     * 设置当前Tab
     * @param position 要显示的Tab下标
     */
    public void setCurrentTab(int position){
        // Moves the pager with its default smooth scroll, unlike onClick, which jumps without
        // animation.
        currentPos = position;
        viewPager.setCurrentItem(currentPos);
        // Only when the tab really changes is the old button cleared and the new one highlighted,
        // so currentTab always names the single selected button; for example, going from 0 to 1
        // deselects button 0 and selects button 1.
        if (currentTab != currentPos){
            tabButtons[currentTab].setSelected(false);
            tabButtons[currentPos].setSelected(true);
            currentTab = currentPos;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each button to its page; the pose image shows a toast and leaves currentPos as it
        // was, so the pager stays on the current page.
        switch (v.getId()){
            case R.id.home_xiaoyu:
                currentPos = 0;
                break;
            case R.id.home_bill:
                currentPos = 1;
                break;
            case R.id.home_pick:
                currentPos = 2;
                break;
            case R.id.home_mine:
                currentPos = 3;
                break;
            case R.id.home_pose:
                Toast.makeText(this, "暂未开放,敬请期待.", Toast.LENGTH_SHORT).show();
                break;
        }

        //立刻滑动
        viewPager.setCurrentItem(currentPos, false);

        if (currentTab != currentPos){
            tabButtons[currentTab].setSelected(false);
            tabButtons[currentPos].setSelected(true);
            currentTab = currentPos;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the saved tab is restored before the views are bound and before the
        // selection loop reads currentTab.
        super.onCreate(savedInstanceState);
        AppUtils.registerActivity(this);
        setContentView(R.layout.activity_home);
        // Registration lets the onEventMainThread methods below receive NewMessage, Logout and
        // TiOnline events; it is paired with unregister in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        Intent intent = getIntent();
        sourceJump = intent.getStringExtra("sourceJump");
        if (savedInstanceState != null){
            // Both indices start from the saved value, so the selected button and the shown page
            // agree after recreation; without saved state both stay at 0.
            currentTab = currentPos = savedInstanceState.getInt("currentPos");
        }
        bindViews();
        initFragments();
        // Highlights only the button at currentTab and clears the rest.
        for (int i =0;i<tabButtons.length;i++){
            if (i == currentTab){
                tabButtons[i].setSelected(true);
            }else{
                tabButtons[i].setSelected(false);
            }
        }
        setClickListeners();
        tabButtons[currentTab].setSelected(true);

        pagerAdapter = new HomePagerAdapter(this,getSupportFragmentManager(),fragmentList);
        // A limit of 3 keeps all four pages alive: from page 0, pages 1, 2 and 3 are each within 3
        // positions.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentTab,false);
        viewPager.setAdapter(pagerAdapter);

        new UpdateChecker(this, false).checkUpdate();

        // When the activity is opened with sourceJump "ques", it switches to tab 1 after the pager
        // is set up.
        if(sourceJump!=null && sourceJump.equals("ques")){
            setCurrentTab(1);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key "currentPos" but holds currentTab; onCreate reads the same key back
        // into both fields.
        outState.putInt("currentPos", currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }



    /**
     * Receives NewMessage events and takes no action on them.
     */
    public void onEventMainThread(NewMessage newMessage){

    }

    public void onEventMainThread(Logout logout) {
        // The event's position is handed straight to setCurrentTab, so it must be between 0 and 3
        // to index tabButtons.
        setCurrentTab(logout.getPosition());
    }

    //终端其他登录
    public void onEventMainThread(TiOnline tiOnline){
        // Brings the app's own task to the front first, so the dialog appears over the app.
        launchPackage("com.obvovik.yida");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您在其他设备已登录,是否重新登录");
        builder.setPositiveButton("确定", new LoginRedirectListener(this));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        // With setCancelable(false) and no touch-outside cancel, the dialog can only be closed
        // through one of its two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The system-alert window type lets the dialog show above other windows.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//对话框置顶
        dialog.setCanceledOnTouchOutside(false);//点击外部不能取消
        dialog.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The first press shows a prompt and records the time; a second press within 3000 ms
            // exits. For example, presses at t and t+2000 give a gap of 2000, which is not above
            // 3000, so the app exits. The first press ever always prompts, because
            // lastBackPressTime starts at 0.
            long currentTime = System.currentTimeMillis();
            if ((currentTime-lastBackPressTime) > 3*1000){
                Toast.makeText(this, "确定离开？", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            }else{
                // Clears posted notifications before the app exits.
                MessageNotification.cancelAll();
                AppExitManager.getInstance().exitApp(this);
            }
        }else{
            // Keys other than back keep their normal handling; back is always consumed by
            // returning true.
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session for this screen; it is paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
