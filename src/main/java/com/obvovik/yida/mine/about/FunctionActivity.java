/*
 * Static text screen: onCreate reads the int extra "code" and chooses a nav bar title and one of
 * three fixed texts. Any other code, including a missing extra (default 0) and 2, finishes the
 * screen at once without showing content. The activity registers with AppUtils before choosing,
 * and onDestroy unregisters it, so the early finish path still keeps the two calls paired.
 * onResume and onPause report page sessions to the analytics SDK.
 */
package com.obvovik.yida.mine.about;

import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

/**
 * 展示说明文字页面，根据传入的code显示：
 * 1 用户注册协议，3 功能介绍，4 充值说明
 */
public class FunctionActivity extends BaseActivity {

	/**
	 * The paragraphs are separated by "\n\n", which the TextView renders as blank lines.
	 */
	private static final String AGREEMENT_TEXT = "欢迎使用易达。\n\n"
			+ "1. 您注册成功后即成为易达用户，应妥善保管账号和密码，因您保管不善造成的损失由您自行承担。\n\n"
			+ "2. 您在易达发布的问题、语音、图片等内容应真实合法，不得发布违法、侵权或骚扰他人的信息。\n\n"
			+ "3. 您提问时设置的悬赏金额在能人完成解答后支付给能人，对解答不满意可以在评价页面进行投诉。\n\n"
			+ "4. 易达会依法保护您的个人信息，未经您的同意不会向第三方提供。\n\n"
			+ "5. 违反本协议的账号，易达有权暂停或终止其使用。";

	private static final String FUNCTION_TEXT = "易达是一个向能人提问的平台。\n\n"
			+ "提问：输入问题标题、描述和标签，可附带图片和语音，设置悬赏金额后发布。\n\n"
			+ "抢单：能人看到问题后抢单，您可以从响应的能人中选择一位进行咨询。\n\n"
			+ "聊天：与能人通过文字、图片、语音和视频交流解决问题。\n\n"
			+ "评价：问题解决后对能人进行评价，不满意可以投诉。\n\n"
			+ "钱包：查看余额和交易明细，通过支付宝充值。";

	private static final String PAY_TEXT = "1. 充值金额以元为单位，充值成功后计入钱包余额。\n\n"
			+ "2. 目前支持支付宝充值，支付完成后余额会在几分钟内到账。\n\n"
			+ "3. 余额可用于支付提问的悬赏和咨询费用。\n\n"
			+ "4. 充值记录可以在钱包的交易明细中查看。\n\n"
			+ "5. 如充值遇到问题，请通过“关于与反馈”联系我们。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function);
		AppUtils.registerActivity(this);

		TextView contentText = (TextView) findViewById(R.id.function_content);
		// The default 0 matches no case, so opening this screen without a code closes it.
		int code = getIntent().getIntExtra("code", 0);
		switch (code) {
		case 1:
			AppUtils.setupNavBarTitle(this, "用户协议");
			contentText.setText(AGREEMENT_TEXT);
			break;
		case 3:
			AppUtils.setupNavBarTitle(this, "功能介绍");
			contentText.setText(FUNCTION_TEXT);
			break;
		case 4:
			AppUtils.setupNavBarTitle(this, "充值说明");
			contentText.setText(PAY_TEXT);
			break;
		default:
			// finish only schedules closing; onDestroy will still run and unregister the activity.
			finish();
			break;
		}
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
