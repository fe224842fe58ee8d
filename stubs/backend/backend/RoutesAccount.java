/* Part of the backend stand-in (see Backend): accounts, SMS codes, profile, purse, follows, tasks, uploads, version. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class RoutesAccount implements Backend.Endpoint {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final long SMS_VALID = 10 * 60 * 1000L;

	static void register() {
		Routes.paths(new RoutesAccount(), "/webapp/v1/user/login.do", "/webapp/v1/user/sendCode.do",
				"/webapp/v1/user/register.do", "/webapp/v1/user/forgetPwd.do", "/webapp/v1/yzcoin/setTradePassword.do",
				"/webapp/v1/user/getUserInfo.do", "/webapp/v1/user/setUserInfo.do", "/webapp/app/v1/user/setUserInfo.do",
				"/webapp/app/v1/user/uploadHeader.do", "/webapp/v1/user/getMyCard.do", "/webapp/v1/user/logout.do",
				"/webapp/v1/user/feedback.do", "/webapp/app/v1/user/focusList.do", "/webapp/v1/user/unattention.do",
				"/webapp/v1/yzcoin/queryYZCoin.do", "/webapp/app/v1/yzcoin/queryYZCoin.do",
				"/webapp/v1/yzcoin/queryTradeList.do", "/webapp/app/v1/coin/rechargeCoin.do", "/webapp/v1/user/taskList.do",
				"/webapp/app/v1/user/searchIndustry.do", "/webapp/comm/v1/common/getVersion.do",
				"/fileUpload/user/v1/file/uploadFile.do", "/file-upload/user/v1/file/uploadFile.do",
				"/qa-fileUpload/user/v1/file/uploadFile.do");
	}

	@Override
	public Object handle(Request request) throws Exception {
		String path = request.path;
		if (path.endsWith("/uploadFile.do")) {
			return upload(request);
		}
		switch (path.substring(path.lastIndexOf('/') + 1)) {
			case "login.do":
				return login(request);
			case "sendCode.do":
				return sendCode(request);
			case "register.do":
				return registerUser(request);
			case "forgetPwd.do":
				return forgetPassword(request);
			case "setTradePassword.do":
				return setTradePassword(request);
			case "getUserInfo.do":
				return Backend.ok(userJson(Routes.account(request, "userId")));
			case "setUserInfo.do":
				return setUserInfo(request);
			case "uploadHeader.do":
				Routes.account(request, "userId").header = Store.relative(Routes.need(request, "header", "请选择头像"));
				return Backend.ok(new JsonObject());
			case "getMyCard.do":
				return myCard(Routes.account(request, "userId"));
			case "logout.do":
				Store.Account account = Routes.account(request, "userId");
				account.session = null;
				ChatServer.drop(account.userId, null);
				return Backend.ok(new JsonObject());
			case "feedback.do":
				return feedback(request);
			case "focusList.do":
				return focusList(Routes.account(request, "userId"));
			case "unattention.do":
				if (!Store.set(Store.follows, Routes.account(request, "userId").userId).remove(request.param("beAttUesrId"))) {
					throw Routes.fail("您还没有关注该用户");
				}
				return Backend.ok(new JsonObject());
			case "queryYZCoin.do":
				JsonObject coin = new JsonObject();
				coin.addProperty("yzCoin", Routes.account(request, "userId").balance);
				return Backend.ok(coin);
			case "queryTradeList.do":
				return tradeList(request);
			case "rechargeCoin.do":
				return rechargeOrder(request);
			case "taskList.do":
				JsonObject tasks = new JsonObject();
				tasks.add("taskList", tasks(Routes.account(request, "userId")));
				return Backend.ok(tasks);
			case "searchIndustry.do":
				return industries(request.param("industryId", ""));
			case "getVersion.do":
				return Backend.ok(Store.data().getAsJsonObject("version"));
			default:
				throw Routes.fail("no such endpoint");
		}
	}

	// ---- accounts ----

	private static Object login(Request request) throws Exception {
		String mobile = Routes.need(request, "mobile", "手机号码不能为空");
		Store.Account account = Store.userByMobile(mobile);
		if (account == null) {
			throw Routes.fail("该手机号尚未注册");
		}
		if (!account.password.equals(request.param("password"))) {
			throw Routes.fail("密码错误");
		}
		account.session = request.param("single", "");
		ChatServer.drop(account.userId, account.session);
		return Backend.ok(userJson(account));
	}

	private static Object sendCode(Request request) {
		String mobile = mobile(request);
		String type = request.param("type", "1");
		boolean registered = Store.userByMobile(mobile) != null;
		if ("1".equals(type) && registered) {
			throw Routes.fail("该手机号已注册");
		}
		if (!"1".equals(type) && !registered) {
			throw Routes.fail("该手机号尚未注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		Store.smsCodes.put(mobile, new String[] {code, type, String.valueOf(System.currentTimeMillis())});
		return Backend.ok(new JsonObject());
	}

	/** Checks the SMS code sent to the mobile for this purpose (type) and uses it up. */
	private static void checkCode(String mobile, String type, String code) {
		String[] sms = Store.smsCodes.get(mobile);
		if (code == null || code.isEmpty()) {
			throw Routes.fail("验证码不能为空");
		}
		if (sms == null || !sms[1].equals(type) || !sms[0].equals(code)) {
			throw Routes.fail("验证码错误");
		}
		if (System.currentTimeMillis() - Long.parseLong(sms[2]) > SMS_VALID) {
			throw Routes.fail("验证码已过期，请重新获取");
		}
		Store.smsCodes.remove(mobile);
	}

	private static String mobile(Request request) {
		String mobile = Routes.need(request, "mobile", "手机号码不能为空");
		if (!mobile.matches("^1[3-9]\\d{9}$")) {
			throw Routes.fail("手机号码格式不正确");
		}
		return mobile;
	}

	private static String password(String password) {
		if (password == null || !password.matches("^[A-Za-z0-9]{6,16}$")) {
			throw Routes.fail("密码须为6-16位字母或数字");
		}
		return password;
	}

	private static Object registerUser(Request request) throws Exception {
		String mobile = mobile(request);
		if (Store.userByMobile(mobile) != null) {
			throw Routes.fail("该手机号已注册");
		}
		String password = password(request.param("password"));
		checkCode(mobile, "1", request.param("checkCode"));
		Store.Account account = new Store.Account();
		account.userId = String.valueOf(Store.nextId());
		account.mobile = mobile;
		account.password = password;
		account.inviteCode = request.param("inviteCode", "");
		account.session = request.param("single", "");
		Store.users.put(account.userId, account);
		return Backend.ok(userJson(account));
	}

	private static Object forgetPassword(Request request) {
		String mobile = mobile(request);
		Store.Account account = Store.userByMobile(mobile);
		if (account == null) {
			throw Routes.fail("该手机号尚未注册");
		}
		String password = password(request.param("newPassword"));
		checkCode(mobile, "2", request.param("checkCode"));
		account.password = password;
		return Backend.ok(new JsonObject());
	}

	private static Object setTradePassword(Request request) {
		Store.Account account = Routes.account(request, "userId");
		String password = request.param("tradePassword", "");
		if (!password.matches("^\\d{6}$")) {
			throw Routes.fail("支付密码须为6位数字");
		}
		checkCode(account.mobile, "3", request.param("smsCode"));
		account.tradePassword = password;
		return Backend.ok(new JsonObject());
	}

	/** The user as the app's User.parseUser reads it. */
	static JsonObject userJson(Store.Account account) throws Exception {
		JsonObject user = new JsonObject();
		user.addProperty("userId", Long.parseLong(account.userId));
		user.addProperty("mobile", account.mobile);
		user.addProperty("realName", account.realName);
		user.addProperty("nickName", account.nickName);
		user.addProperty("verify", 0);
		int integrate = 0;
		for (JsonElement task : tasks(account)) {
			if (task.getAsJsonObject().get("state").getAsInt() == 1) {
				integrate += task.getAsJsonObject().get("integrate").getAsInt();
			}
		}
		user.addProperty("integrate", integrate);
		user.addProperty("yzCoin", account.balance);
		user.addProperty("userLevel", integrate >= 50 ? "2" : "1");
		user.addProperty("signature", account.signature);
		user.addProperty("birthday", account.birthday);
		user.addProperty("industry", account.industry);
		user.addProperty("position", account.position);
		user.addProperty("email", account.email);
		user.addProperty("header", Store.url(account.header));
		return user;
	}

	// ---- profile ----

	private static Object setUserInfo(Request request) throws Exception {
		Store.Account account = Routes.account(request, "userId");
		String nickName = request.param("nickName");
		if (nickName != null && nickName.trim().length() > 16) {
			throw Routes.fail("昵称不能超过16个字");
		}
		String email = request.param("email");
		if (email != null && !email.isEmpty() && !email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
			throw Routes.fail("邮箱格式不正确");
		}
		String industryId = request.param("industry");
		JsonObject industry = industryId == null ? null : Store.industry(industryId);
		if (industryId != null && (industry == null || !industry.has("parent"))) {
			throw Routes.fail("请选择所属行业");
		}
		if (nickName != null) {
			account.nickName = nickName.trim();
		}
		if (email != null) {
			account.email = email;
		}
		if (industry != null) {
			account.industryId = industryId;
			account.industry = industry.get("parent").getAsString() + "/" + industry.get("industryName").getAsString();
		}
		if (request.param("position") != null) {
			account.position = request.param("position");
		}
		if (request.param("birthday") != null) {
			account.birthday = request.param("birthday");
		}
		if (request.param("signature") != null) {
			account.signature = request.param("signature");
		}
		if (request.param("header") != null && !request.param("header").isEmpty()) {
			account.header = Store.relative(request.param("header"));
		}
		return Backend.ok(new JsonObject());
	}

	private static Object myCard(Store.Account account) {
		int questions = 0;
		long lastAsk = 0;
		for (Store.Question question : Store.questions.values()) {
			if (question.askerId.equals(account.userId)) {
				questions++;
				lastAsk = Math.max(lastAsk, question.submitTime);
			}
		}
		long payout = 0;
		for (Store.Trade trade : Store.trades) {
			if (trade.userId.equals(account.userId) && trade.type != 1) {
				payout += trade.type == 2 ? trade.money : -trade.money;
			}
		}
		int good = 0;
		for (JsonObject evaluation : Store.evaluations) {
			if (account.userId.equals(Routes.string(evaluation, "evaUserId")) && evaluation.get("starSum").getAsFloat() >= 4) {
				good++;
			}
		}
		JsonObject card = new JsonObject();
		card.addProperty("reputablyCount", good);
		card.addProperty("quesCount", questions);
		card.addProperty("payout", String.valueOf(payout));
		if (lastAsk > 0) {
			card.addProperty("lastAskTime", Store.format(lastAsk, "yyyy-MM-dd HH:mm"));
		}
		return Backend.ok(card);
	}

	private static Object feedback(Request request) {
		Store.Account account = Routes.account(request, "userId");
		JsonObject feedback = new JsonObject();
		feedback.addProperty("userId", account.userId);
		feedback.addProperty("comment", Routes.need(request, "comment", "反馈内容不能为空"));
		feedback.addProperty("time", System.currentTimeMillis());
		Store.feedbacks.add(feedback);
		return Backend.ok(new JsonObject());
	}

	private static Object industries(String industryId) throws Exception {
		JsonArray list = new JsonArray();
		if (industryId.isEmpty()) {
			for (JsonElement parent : Store.dataArray("industries")) {
				list.add(idName(parent.getAsJsonObject()));
			}
			return Backend.ok(list);
		}
		JsonObject industry = Store.industry(industryId);
		if (industry == null) {
			throw Routes.fail("行业不存在");
		}
		if (industry.has("children")) {
			for (JsonElement child : industry.getAsJsonArray("children")) {
				list.add(idName(child.getAsJsonObject()));
			}
		}
		return Backend.ok(list);
	}

	private static JsonObject idName(JsonObject industry) {
		JsonObject item = new JsonObject();
		item.add("industryId", industry.get("industryId"));
		item.add("industryName", industry.get("industryName"));
		return item;
	}

	// ---- follows ----

	private static Object focusList(Store.Account account) throws Exception {
		JsonArray list = new JsonArray();
		for (String userId : Store.set(Store.follows, account.userId)) {
			JsonObject person = Routes.person(userId);
			JsonObject item = new JsonObject();
			item.addProperty("userId", Long.parseLong(userId));
			item.addProperty("header", Store.url(Routes.string(person, "header")));
			item.addProperty("nickName", Routes.string(person, "nickName"));
			list.add(item);
		}
		JsonObject results = new JsonObject();
		results.add("focusList", list);
		return Backend.ok(results);
	}

	static void follow(String userId, String followedUserId) throws Exception {
		if (Store.user(userId) == null || Routes.person(followedUserId) == null || userId.equals(followedUserId)) {
			throw Routes.fail("用户不存在");
		}
		Store.set(Store.follows, userId).add(followedUserId);
	}

	// ---- purse ----

	private static Object tradeList(Request request) {
		Store.Account account = Routes.account(request, "userId");
		int tradeType = request.intParam("tradeType", -1);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = Store.trades.size() - 1; i >= 0; i--) {
			Store.Trade trade = Store.trades.get(i);
			if (trade.userId.equals(account.userId) && (tradeType == -1 || trade.type == tradeType)) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(trade.time);
				JsonObject row = new JsonObject();
				row.addProperty("tradeId", trade.tradeId);
				row.addProperty("tradeTime", trade.time);
				row.addProperty("tradeMoney", trade.money);
				row.addProperty("tradeContent", trade.content);
				row.addProperty("type", trade.type);
				row.addProperty("tradeMonth", calendar.get(Calendar.MONTH) + 1);
				row.addProperty("header", trade.header);
				row.addProperty("nickName", trade.nickName);
				rows.add(row);
			}
		}
		JsonObject results = new JsonObject();
		results.add("tradeList", Routes.page(rows, request.param("lastRow"), "tradeId", false));
		return Backend.ok(results);
	}

	/** An Alipay order for the recharge; the balance grows when the payment is made (see Backend.recharge). */
	private static Object rechargeOrder(Request request) {
		Store.Account account = Routes.account(request, "userId");
		int fee = request.intParam("totalFee", 0);
		if (fee <= 0) {
			throw Routes.fail("充值金额不正确");
		}
		String orderNo = "YD" + Store.nextId();
		JsonObject order = new JsonObject();
		order.addProperty("userId", account.userId);
		order.addProperty("totalFee", fee);
		Store.orders.put(orderNo, order);
		String info = "partner=\"2088000000000000\"&seller_id=\"pay@yida.example\"&out_trade_no=\"" + orderNo
				+ "\"&subject=\"" + request.param("subject", "") + "\"&body=\"" + request.param("body", "")
				+ "\"&total_fee=\"" + String.format("%.2f", fee / 100.0)
				+ "\"&notify_url=\"https://api.recharge.example/webapp/app/v1/coin/notify.do\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		// Here the sign is the hex form of the info string's Java hashCode. Alipay's mobile
		// payment service instead expects an RSA signature over the order string when sign_type is
		// RSA, and it verifies that signature.
		return Backend.ok(info + "&sign=\"" + Integer.toHexString(info.hashCode()) + "\"&sign_type=\"RSA\"");
	}

	static void recharge(String userId, long fen) {
		Store.Account account = Store.user(userId);
		if (account == null || fen <= 0) {
			throw Routes.fail("充值失败");
		}
		Store.trade(account, 1, fen, "充值", Store.url(account.header), account.nickName);
	}

	// ---- tasks ----

	/** The tasks of the data file, each done (state 1) or not (0) by what the user did. */
	static JsonArray tasks(Store.Account account) throws Exception {
		JsonArray list = new JsonArray();
		for (JsonElement element : Store.dataArray("tasks")) {
			JsonObject task = element.getAsJsonObject();
			String rule = task.get("rule").getAsString();
			boolean done = false;
			if ("profile".equals(rule)) {
				done = !account.nickName.isEmpty() && !account.header.isEmpty();
			} else if ("ask".equals(rule)) {
				for (Store.Question question : Store.questions.values()) {
					done |= question.askerId.equals(account.userId);
				}
			} else if ("evaluate".equals(rule)) {
				for (JsonObject evaluation : Store.evaluations) {
					done |= account.userId.equals(Routes.string(evaluation, "evaUserId"));
				}
			} else if ("recharge".equals(rule)) {
				for (Store.Trade trade : Store.trades) {
					done |= trade.userId.equals(account.userId) && trade.type == 1;
				}
			}
			JsonObject item = new JsonObject();
			item.add("content", task.get("content"));
			item.addProperty("state", done ? 1 : 0);
			item.add("integrate", task.get("integrate"));
			list.add(item);
		}
		return list;
	}

	// ---- uploads ----

	/** Keeps the multipart "file" part; fileType 2 image, 4 voice, 6 video. */
	private static Object upload(Request request) {
		byte[] content = request.files.get("file");
		if (content == null || content.length == 0) {
			throw Routes.fail("请选择要上传的文件");
		}
		String type = request.param("fileType", "2");
		if (!"2".equals(type) && !"4".equals(type) && !"6".equals(type)) {
			throw Routes.fail("不支持的文件类型");
		}
		String path = Store.keepFile(request.fileNames.get("file"), content);
		JsonObject file = new JsonObject();
		file.addProperty("fUrl", Store.url(path));
		file.addProperty("fRelativeUrl", path);
		file.addProperty("iUrl", Store.url(path));
		file.addProperty("iRelativeUrl", path);
		JsonArray results = new JsonArray();
		results.add(file);
		return Backend.ok(results);
	}
}
