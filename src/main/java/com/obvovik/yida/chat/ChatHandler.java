/*
 * Turns numeric message codes posted to this Handler into UI actions on the owning ChatActivity,
 * on the thread whose looper the handler was created with. Codes 0, 1, 3, 11 and 15 refresh the
 * message list, and code 1 also clears the input box. Codes 10 and 21 show failure toasts, 19
 * shows an end-of-consultation dialog, and 20 is a one-second clock tick. Both dialogs appear only
 * while the chat_isruning preference, read with default notRun, holds isRun. Unknown codes are
 * ignored.
 */
package com.obvovik.yida.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.commend.EvaluateActivity;
import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

class ChatHandler extends Handler {
    final ChatActivity activity;

    ChatHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.refreshMessages();
                activity.messageInput.setText("");
                break;
            case 0:
            case 11:
            case 3:
                activity.refreshMessages();
                break;
            case 10:
                Toast.makeText(activity, "文件上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                activity.refreshMessages();
                break;
            case 19:
                // The preference comes back as Object, and this cast assumes a String was stored
                // under chat_isruning.
                String chatState = (String) PreferenceUtils.getPreference(YidaApplication.appContext, "chat_isruning", "notRun");
                if (chatState != null) {
                    if (chatState.equals("isRun")) {
                        LayoutInflater chatDialogInflater = LayoutInflater
                                .from(activity);
                        View chatDialogView = chatDialogInflater.inflate(
                                R.layout.common_dialog_ios_no, null);
                        CommonDialogBuilder chatDialogMoreThanXM = new CommonDialogBuilder(activity, 1);
                        chatDialogMoreThanXM
                                .setContentView(chatDialogView)
                                .setMessage("本次咨询已经结束")
                                .setPositiveButton("知道了",
                                        new DialogConfirmListener(this, chatDialogMoreThanXM))
                                .create();
                        chatDialogMoreThanXM.setCancelable(false);
                    }
                }
                break;
            case 20:
                // Each code-20 message adds one second to the counter, so the title shows elapsed
                // time, which grows toward totalSeconds.
                activity.remainingSeconds += 1L;
                activity.titleTextView.setText(AppUtils.formatDuration(activity.remainingSeconds));
                // Because this is an exact-equality test, the one-minute warning fires only on the
                // tick where the counter equals totalSeconds minus 60. For example, with
                // totalSeconds 600 it fires at 540 and never again.
                if (activity.remainingSeconds == activity.totalSeconds - 60) {
                    String chatStateLessThanXM = (String) PreferenceUtils.getPreference(YidaApplication.appContext, "chat_isruning", "notRun");
                    if (chatStateLessThanXM != null && chatStateLessThanXM.equals("isRun")) {
                        LayoutInflater chatDialogLessThanXMInflater = LayoutInflater
                                .from(activity);
                        View chatDialogLessViewThanXM = chatDialogLessThanXMInflater.inflate(
                                R.layout.common_dialog_ios_no, null);
                        CommonDialogBuilder chatLessThanXMDialog = new CommonDialogBuilder(activity, 1);
                        chatLessThanXMDialog
                                .setContentView(chatDialogLessViewThanXM)
                                .setMessage("距离本次咨询时间结束不足1分钟噢")
                                .setPositiveButton("知道了",
                                        new DialogCancelClickListener(this, chatLessThanXMDialog))
                                .create();

                    }
                }
                // Because the test is strict greater-than, the session ends one tick after the
                // counter reaches totalSeconds. With a total of 600, the evaluation screen opens
                // at 601.
                if (activity.remainingSeconds > activity.totalSeconds) {    //当倒计时大于设定时间是跳转到评价界面，且触发回执发送时间
                    // The timer is cancelled only if it was created, which stops further ticks
                    // before the activity leaves.
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                    }
                    Intent intent = new Intent(activity, EvaluateActivity.class);
                    intent.putExtra("question", activity.question);
                    activity.startActivity(intent);
                    // An empty Receipt is posted on the default EventBus so subscribers learn the
                    // session ended. finish then removes the chat from the back stack behind
                    // EvaluateActivity.
                    Receipt receipt = new Receipt();
                    EventBus.getDefault().post(receipt);
                    activity.finish();
                }
                break;
            case 21:
                Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
