/*
 * Keeps one shared list of registered activities so the app can close screens in bulk. Activities
 * enter the list through addActivity and leave through removeActivity, which
 * AppUtils.registerActivity and unregisterActivity wrap. exitApp finishes every entry and ends the
 * process, while logout finishes all but the two oldest, stops the message service and broadcasts
 * the logged-out state over EventBus. Calling finish never removes an entry, so the list keeps
 * finished activities until removeActivity runs for each of them.
 */
package com.obvovik.yida.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.chat.ChatActivity;
import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.mine.model.Logout;
import com.obvovik.yida.question.models.TiOnline;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class AppExitManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppExitManager instance;
    /**
     * Entries are kept in registration order, so index 0 is the oldest activity and the last index
     * is the newest.
     */
    private List<Activity> activities = new LinkedList<>();

    private AppExitManager() {

    }

    public static AppExitManager getInstance() {
        if(instance == null) {
            instance = new AppExitManager();
        }
        return instance;
    }
    
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exitApp(Context ctx) {
        // The message service is stopped and analytics is told of the shutdown before System.exit,
        // because nothing after the exit call runs.
        for (Activity activity: activities) {
            activity.finish();
        }
        Intent intent = new Intent(YidaApplication.appContext, ReceiveMessageService.class);
        YidaApplication.appContext.stopService(intent);
        MobclickAgent.onKillProcess(ctx);
        System.exit(0);
    }

    public void finishLastTwo() {
        // Only runs with three or more entries, so the two oldest activities always survive; with
        // three entries it finishes indexes 2 and 1.
        if (activities.size() > 2){
            activities.get(activities.size() - 1).finish();
            activities.get(activities.size() - 2).finish();
        }
    }
    

    //移除Activity列表
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出登录
     */
    public void logout(Context ctx) {
        //退出所有Activity，只留前两个（finish后要到onDestroy才移出列表）
        int size = activities.size();
        // A local counter drives the loop because the list does not shrink while finishing; with
        // five entries it finishes indexes 4, 3 and 2.
        while (size > 2) {
            Activity activity = activities.get(size - 1);
            activity.finish();
            size--;
        }
        //关掉消息接收服务
        Intent intent = new Intent(YidaApplication.appContext, ReceiveMessageService.class);
        YidaApplication.appContext.stopService(intent);
        // Resets the shared user to the default type and saves it before posting it, so
        // subscribers see the persisted logged-out state.
        User user = User.getInstance();
        user.userType = User.TYPE_DEFAULT_USER;
        User.saveUser(user, YidaApplication.appContext);
        EventBus.getDefault().post(user);
        Logout logoutEvent = new Logout();
        TiOnline tiOnline = new TiOnline();
        // The Logout event carries position 0; it is posted before the TiOnline event.
        logoutEvent.setPosition(0);
        EventBus.getDefault().post(logoutEvent);
        EventBus.getDefault().post(tiOnline);
    }

    public void finishChatActivities(){
        for (Activity activity : activities) {
            if (activity instanceof ChatActivity){
                activity.finish();
            }
        }
    }
}
