/* Part of the backend stand-in (see Backend): questions (free and consultations), waiting, lists, evaluations, complaints. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RoutesAsk implements Backend.Endpoint {
	static void register() {
		Routes.paths(new RoutesAsk(), "/webapp/app/v1/ques/commitQue.do", "/webapp/v1/ques/commitQue.do",
				"/webapp/app/v1/ques/commitQueAgain.do", "/webapp/v1/ques/commitQueAgain.do",
				"/webapp/v1/ques/commitQueChangeNuser.do", "/webapp/app/v1/ques/showDetail.do", "/webapp/v1/ques/showDetail.do",
				"/webapp/app/v1/user/queryOnlines.do", "/webapp/v1/ques/timeout.do", "/webapp/v1/ques/getWaitTime.do",
				"/webapp/v1/ques/getRecommendNusers.do", "/webapp/app/v1/ques/getEQuestionList.do",
				"/webapp/yida/v1/ques/getEQuestionList.do", "/app/v1/ques/queryNusers.do",
				"/qa-webapp/app/v1/ques/queryNusers.do", "/webapp/yida/v1/ques/queryNusers.do", "/webapp/v1/ques/queryNusers.do",
				"/qa-webapp/app/v1/ques/endQue.do", "/webapp/yida/v1/ques/getEvaluateTag.do", "/webapp/v1/ques/getEvaluateTag.do",
				"/webapp/v1/ques/commitEvaluate.do", "/webapp/yida/v1/ques/commitEvaluate.do",
				"/webapp/yida/v1/chat/commitEvaluate.do", "/webapp/v1/chat/commitEvaluate.do",
				"/webapp/yida/v1/ques/complaintNuser.do");
	}

	@Override
	public Object handle(Request request) throws Exception {
		String path = request.path;
		boolean free = path.startsWith("/webapp/app/");
		switch (path.substring(path.lastIndexOf('/') + 1)) {
			case "commitQue.do":
				return free ? commitFree(request, null) : commitConsult(request, null, false);
			case "commitQueAgain.do":
				return free ? commitFree(request, again(request)) : commitConsult(request, again(request), false);
			case "commitQueChangeNuser.do":
				return commitConsult(request, again(request), true);
			case "showDetail.do":
				return detail(request);
			case "queryOnlines.do":
				JsonObject count = new JsonObject();
				count.addProperty("count", online().size());
				return Backend.ok(count);
			case "timeout.do":
				return timeout(request);
			case "getWaitTime.do":
				Store.Question waiting = Routes.question(request);
				if (waiting.state != 1) {
					throw Routes.fail("问题已不在等待中");
				}
				JsonObject time = new JsonObject();
				time.addProperty("time", System.currentTimeMillis() - waiting.submitTime);
				return Backend.ok(time);
			case "getRecommendNusers.do":
				return recommend(request);
			case "getEQuestionList.do":
				return list(request);
			case "queryNusers.do":
				return nusers(Routes.question(request));
			case "endQue.do":
				return end(Routes.question(request));
			case "getEvaluateTag.do":
				return Backend.ok(Store.dataArray("evaluateTags"));
			case "commitEvaluate.do":
				return path.contains("/chat/") ? comment(request) : evaluate(request);
			case "complaintNuser.do":
				return complain(request);
			default:
				throw Routes.fail("no such endpoint");
		}
	}

	// ---- asking ----

	/** The asker's question that was not taken in time, to be asked again. */
	private static Store.Question again(Request request) {
		Store.Question question = Routes.question(request);
		if (!question.askerId.equals(request.param("eUserId"))) {
			throw Routes.fail("无权操作该问题");
		}
		if (question.state != 2) {
			throw Routes.fail("该问题当前不能重新提交");
		}
		return question;
	}

	private static JsonArray jsonArray(String text, String desc) {
		if (text == null || text.trim().isEmpty()) {
			return new JsonArray();
		}
		try {
			return new JsonParser().parse(text).getAsJsonArray();
		} catch (RuntimeException e) {
			throw Routes.fail(desc);
		}
	}

	private static Store.Question newQuestion(Store.Account asker, int source) {
		Store.Question question = new Store.Question();
		question.quesId = String.valueOf(Store.nextId());
		question.code = "Q" + question.quesId;
		question.askerId = asker.userId;
		question.source = source;
		Store.questions.put(question.code, question);
		return question;
	}

	/** A free question: any expert may take it; yzCoin is the reward. */
	private static Object commitFree(Request request, Store.Question question) throws Exception {
		Store.Account asker = Routes.account(request, "eUserId");
		JsonArray tags = jsonArray(request.param("questionTag"), "问题标签格式错误");
		String title = "";
		for (JsonElement tag : tags) {
			String text = Routes.string(tag.getAsJsonObject(), "tag").trim();
			title += title.isEmpty() || text.isEmpty() ? text : "," + text;
		}
		if (title.isEmpty()) {
			throw Routes.fail("请填写问题标签");
		}
		String desc = Routes.need(request, "questionDesc", "请描述您的问题");
		long fee;
		try {
			fee = Long.parseLong(request.param("yzCoin", "0").trim());
		} catch (NumberFormatException e) {
			throw Routes.fail("悬赏金额不正确");
		}
		if (fee < 0) {
			throw Routes.fail("悬赏金额不正确");
		}
		if (fee > asker.balance) {
			throw new Backend.Fail(1002, "余额不足，请先充值");
		}
		if (question == null) {
			question = newQuestion(asker, 1);
			question.level = request.intParam("level", 0);
			question.voice = Store.relative(request.param("voice", ""));
			question.images = jsonArray(request.param("images"), "图片格式错误");
			question.duration = Store.data().get("freeQuestionMinutes").getAsInt();
		}
		question.tags = tags;
		question.title = title;
		question.desc = desc;
		return submit(asker, question, fee, "提问悬赏");
	}

	/** A consultation of one expert for duration minutes at the expert's price, paid with the trade password. */
	private static Object commitConsult(Request request, Store.Question question, boolean changeExpert) throws Exception {
		Store.Account asker = Routes.account(request, "eUserId");
		String nuserId = question == null || changeExpert ? request.param("nuserId", "") : question.nuserId;
		JsonObject expert = Routes.person(nuserId);
		if (expert == null) {
			throw Routes.fail("该能人不存在");
		}
		if (nuserId.equals(asker.userId)) {
			throw Routes.fail("不能向自己咨询");
		}
		String title = Routes.need(request, "questionTitle", "请填写问题标题");
		String desc = Routes.need(request, "questionDesc", "请描述您的问题");
		int duration = request.intParam("duration", 0);
		if (duration < 1) {
			throw Routes.fail("咨询时长不正确");
		}
		int price = expert.get("price").getAsInt();
		long fee = (long) duration * price;
		if (fee > 0) {
			if (asker.tradePassword.isEmpty()) {
				throw new Backend.Fail(1003, "尚未设置支付密码");
			}
			if (!asker.tradePassword.equals(request.param("password"))) {
				throw new Backend.Fail(1001, "支付密码错误");
			}
			if (fee > asker.balance) {
				throw new Backend.Fail(1002, "余额不足，请先充值");
			}
		}
		if (question == null) {
			question = newQuestion(asker, 2);
		}
		question.nuserId = nuserId;
		question.title = title;
		question.desc = desc;
		question.tags = new JsonArray();
		JsonObject tag = new JsonObject();
		tag.addProperty("tag", title);
		question.tags.add(tag);
		question.duration = duration;
		question.price = price;
		question.voice = Store.relative(request.param("voice", ""));
		question.images = jsonArray(request.param("images"), "图片格式错误");
		return submit(asker, question, fee, "咨询" + Routes.string(expert, "nickName"));
	}

	private static Object submit(Store.Account asker, Store.Question question, long fee, String content) throws IOException {
		question.fee = fee;
		question.state = 1;
		question.submitTime = System.currentTimeMillis();
		if (fee > 0) {
			JsonObject expert = Routes.person(question.nuserId);
			Store.trade(asker, 2, fee, content, expert == null ? Store.url(asker.header) : Store.url(Routes.string(expert, "header")),
					expert == null ? asker.nickName : Routes.string(expert, "nickName"));
		}
		JsonObject results = new JsonObject();
		results.addProperty("questionCode", question.code);
		return Backend.ok(results);
	}

	private static Object detail(Request request) throws Exception {
		Store.Question question = Routes.question(request);
		String viewer = request.param("eUserId");
		if (viewer != null && !viewer.isEmpty() && !viewer.equals(question.askerId) && !viewer.equals(question.nuserId)) {
			throw Routes.fail("无权查看该问题");
		}
		Store.Account asker = Store.user(question.askerId);
		JsonObject detail = new JsonObject();
		detail.addProperty("questionCode", question.code);
		detail.addProperty("quesId", question.quesId);
		detail.addProperty("pushTime", question.submitTime);
		detail.addProperty("submitTime", Store.format(question.submitTime, "yyyy-MM-dd HH:mm:ss"));
		detail.add("questionTag", question.tags);
		detail.addProperty("questionTitle", question.title);
		detail.addProperty("questionDesc", question.desc);
		detail.addProperty("yzCoin", question.fee);
		detail.addProperty("questionState", question.state);
		detail.addProperty("level", question.level);
		detail.addProperty("nickName", asker.nickName);
		detail.addProperty("userId", Long.parseLong(asker.userId));
		detail.addProperty("voiceUrl", Store.url(question.voice));
		detail.add("imageUrl", question.images);
		detail.addProperty("duration", question.duration);
		detail.addProperty("price", question.price);
		detail.addProperty("roomId", question.roomId);
		return Backend.ok(detail);
	}

	// ---- waiting ----

	private static List<JsonObject> online() throws IOException {
		List<JsonObject> online = new ArrayList<JsonObject>();
		for (JsonObject expert : Store.experts()) {
			if (expert.get("online").getAsBoolean()) {
				online.add(expert);
			}
		}
		return online;
	}

	/** The online experts whose position, specialty or industry holds one of the question's tags. */
	private static List<JsonObject> matching(Store.Question question) throws IOException {
		List<JsonObject> matching = new ArrayList<JsonObject>();
		for (JsonObject expert : online()) {
			JsonObject industry = Store.industry(Routes.string(expert, "industryId"));
			String text = Routes.string(expert, "position") + Routes.string(expert, "specialty")
					+ (industry == null ? "" : Routes.string(industry, "parent") + Routes.string(industry, "industryName"));
			for (String tag : question.title.split(",")) {
				if (!tag.isEmpty() && text.toLowerCase().contains(tag.toLowerCase()) && !matching.contains(expert)) {
					matching.add(expert);
				}
			}
		}
		return matching;
	}

	/** Nobody took the question in time: it is refunded; type 1 no expert online, 2 nobody took it, 3 no expert for its words. */
	private static Object timeout(Request request) throws Exception {
		Store.Question question = Routes.question(request);
		if (question.state != 1) {
			throw Routes.fail(question.state == 3 ? "问题已被接单" : "问题已不在等待中");
		}
		question.state = 2;
		Store.Account asker = Store.user(question.askerId);
		if (question.fee > 0) {
			Store.trade(asker, 3, question.fee, "退款", Store.url(asker.header), asker.nickName);
		}
		int type;
		if (question.source == 2) {
			JsonObject expert = Store.expert(question.nuserId);
			type = expert != null && expert.get("online").getAsBoolean() ? 2 : 1;
		} else {
			type = online().isEmpty() ? 1 : matching(question).isEmpty() ? 3 : 2;
		}
		JsonObject results = new JsonObject();
		results.addProperty("type", type);
		return Backend.ok(results);
	}

	/** Other experts for a consultation nobody took: those of the same top industry first, then by distance; in batches. */
	private static Object recommend(Request request) throws Exception {
		Store.Question question = Routes.question(request);
		double[] from = Routes.position(request, "userId");
		JsonObject chosen = Store.industry(Routes.string(Routes.person(question.nuserId) == null ? new JsonObject()
				: Routes.person(question.nuserId), "industryId"));
		String top = chosen == null ? "" : Routes.string(chosen, "parent");
		List<JsonObject> same = new ArrayList<JsonObject>();
		List<JsonObject> others = new ArrayList<JsonObject>();
		for (JsonObject expert : Store.experts()) {
			String id = Routes.string(expert, "userId");
			if (!id.equals(question.nuserId) && !id.equals(question.askerId)) {
				JsonObject industry = Store.industry(Routes.string(expert, "industryId"));
				(industry != null && top.equals(Routes.string(industry, "parent")) ? same : others).add(expert);
			}
		}
		if (from != null) {
			Collections.sort(same, new RoutesHome.ByDistance(from));
			Collections.sort(others, new RoutesHome.ByDistance(from));
		}
		same.addAll(others);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject expert : same) {
			rows.add(Routes.nuser(expert, from));
		}
		return Backend.ok(Routes.page(rows, request.param("lastRow"), "userId", true));
	}

	/**
	 * The expert takes a waiting question (test hook Backend.acceptQuestion): a room is opened for the asker and the
	 * expert and the asker is told (nt 4). Returns the room id.
	 */
	static String accept(String code) throws Exception {
		Store.Question question = Store.question(code);
		if (question == null || question.state != 1) {
			throw Routes.fail(question == null ? "问题不存在" : "问题不在等待中");
		}
		if (question.nuserId.isEmpty()) {
			List<JsonObject> candidates = matching(question);
			if (candidates.isEmpty()) {
				candidates = online();
			}
			if (candidates.isEmpty()) {
				throw Routes.fail("暂无能人在线");
			}
			question.nuserId = Routes.string(candidates.get(0), "userId");
		}
		question.state = 3;
		question.acceptTime = System.currentTimeMillis();
		question.roomId = String.valueOf(Store.nextId());
		JsonObject expert = Store.expert(question.nuserId);
		if (expert != null) {
			expert.addProperty("consultCount", expert.get("consultCount").getAsInt() + 1);
			expert.addProperty("lastQuesTime", Store.format(question.acceptTime, "yyyy-MM-dd HH:mm"));
		}
		JsonObject push = RoutesChat.push(question, 4);
		push.addProperty("questionCode", question.code);
		push.addProperty("roomId", question.roomId);
		RoutesChat.deliver(question.roomId, push);
		return question.roomId;
	}

	// ---- lists ----

	/** The asker's questions that have an expert; questionState 1 in hand (1-3), 2 to evaluate, 3 evaluated, 4 complained. */
	private static Object list(Request request) throws Exception {
		Store.Account asker = Routes.account(request, "eUserId");
		String filter = request.param("questionState", "1");
		List<Store.Question> all = new ArrayList<Store.Question>(Store.questions.values());
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = all.size() - 1; i >= 0; i--) {
			Store.Question question = Store.question(all.get(i).code);
			boolean wanted;
			switch (filter) {
				case "1":
					wanted = question.state <= 3;
					break;
				case "2":
					wanted = question.state == 4;
					break;
				case "3":
					wanted = question.state == 5;
					break;
				case "4":
					wanted = question.complained;
					break;
				default:
					throw Routes.fail("问题状态不正确");
			}
			JsonObject expert = Routes.person(question.nuserId);
			if (wanted && expert != null && question.askerId.equals(asker.userId)) {
				JsonObject nuser = new JsonObject();
				nuser.add("userId", expert.get("userId"));
				nuser.addProperty("header", Store.url(Routes.string(expert, "header")));
				nuser.add("position", expert.get("position"));
				nuser.add("specialty", expert.get("specialty"));
				nuser.add("lastAnswerShow", expert.get("lastQuesTime"));
				nuser.add("nickName", expert.get("nickName"));
				JsonArray nusers = new JsonArray();
				nusers.add(nuser);
				JsonObject row = new JsonObject();
				row.addProperty("questionCode", question.code);
				row.addProperty("quesId", question.quesId);
				row.addProperty("pushTime", question.submitTime);
				row.add("nUserList", nusers);
				row.addProperty("questionState", question.state);
				row.addProperty("roomId", question.roomId);
				row.addProperty("source", question.source);
				row.addProperty("duration", question.duration);
				row.addProperty("yzCoin", question.fee);
				row.addProperty("price", question.price);
				rows.add(row);
			}
		}
		JsonObject results = new JsonObject();
		results.add("questionList", Routes.page(rows, request.param("lastRow"), "quesId", false));
		return Backend.ok(results);
	}

	/** The question's expert (none while a free question waits), in every form the callers read. */
	private static Object nusers(Store.Question question) throws Exception {
		JsonArray list = new JsonArray();
		JsonObject expert = Routes.person(question.nuserId);
		if (expert != null) {
			JsonObject item = new JsonObject();
			item.add("nuserId", expert.get("userId"));
			item.addProperty("nuserHeader", Store.url(Routes.string(expert, "header")));
			item.add("nuserName", expert.get("nickName"));
			item.add("nuserIntroduce", expert.get("specialty"));
			item.add("lastQuesTime", expert.get("lastQuesTime"));
			item.add("specialty", expert.get("specialty"));
			item.add("position", expert.get("position"));
			item.add("price", expert.get("price"));
			list.add(item);
		}
		return Backend.ok(list);
	}

	private static Object end(Store.Question question) {
		if (question.state != 3) {
			throw Routes.fail(question.state < 3 ? "咨询尚未开始" : "本次咨询已经结束");
		}
		question.state = 4;
		question.endTime = System.currentTimeMillis();
		return Backend.ok(new JsonObject());
	}

	// ---- evaluations and complaints ----

	private static Object evaluate(Request request) throws Exception {
		Store.Question question = Routes.question(request);
		Store.Account asker = Routes.account(request, "evaUserId");
		if (!question.askerId.equals(asker.userId)) {
			throw Routes.fail("只有提问者可以评价");
		}
		if (question.state != 4) {
			throw Routes.fail(question.state == 5 ? "该问题已评价" : question.state == 3 ? "咨询尚未结束" : "该问题尚未咨询");
		}
		int stars = request.intParam("starSum", 0);
		if (stars < 1 || stars > 5) {
			throw Routes.fail("请选择评价星级");
		}
		String tags = request.param("tags", "");
		for (String tagId : tags.split(",")) {
			boolean known = tagId.isEmpty();
			for (JsonElement tag : Store.dataArray("evaluateTags")) {
				known |= tag.getAsJsonObject().get("tagId").getAsString().equals(tagId);
			}
			if (!known) {
				throw Routes.fail("评价标签不正确");
			}
		}
		JsonArray rewards = jsonArray(request.param("reward"), "打赏格式错误");
		long total = 0;
		for (JsonElement reward : rewards) {
			JsonObject item = reward.getAsJsonObject();
			if (!Routes.string(item, "userId").equals(question.nuserId)) {
				throw Routes.fail("只能打赏回答该问题的能人");
			}
			try {
				total += Math.round(Double.parseDouble(Routes.string(item, "yzCoin").isEmpty() ? "0" : Routes.string(item, "yzCoin")));
			} catch (NumberFormatException e) {
				throw Routes.fail("打赏金额不正确");
			}
		}
		// a free question's reward was held when it was posted: the split hands it out; a consult's reward is a new tip
		boolean held = question.source == 1;
		if (held && total > question.fee) {
			throw Routes.fail("分配金额不能超过悬赏金额");
		}
		if (!held && total > asker.balance) {
			throw new Backend.Fail(1002, "余额不足，请先充值");
		}
		JsonObject expert = Routes.person(question.nuserId);
		if (total > 0 && !held) {
			Store.trade(asker, 2, total, "打赏" + Routes.string(expert, "nickName"), Store.url(Routes.string(expert, "header")),
					Routes.string(expert, "nickName"));
		}
		JsonObject evaluation = new JsonObject();
		evaluation.addProperty("questionCode", question.code);
		evaluation.addProperty("evaUserId", asker.userId);
		evaluation.addProperty("nuserId", question.nuserId);
		evaluation.addProperty("starSum", stars);
		evaluation.addProperty("tags", tags);
		evaluation.addProperty("content", request.param("evaluateContent", ""));
		evaluation.addProperty("reward", total);
		Store.evaluations.add(evaluation);
		question.state = 5;
		if (stars >= 4 && Store.expert(question.nuserId) != null) {
			expert.addProperty("reputablyCount", expert.get("reputablyCount").getAsInt() + 1);
		}
		return Backend.ok(new JsonObject());
	}

	/** A comment on the expert of a question (quesId is the question's code, userId the expert). */
	private static Object comment(Request request) {
		Store.Question question = Store.question(request.param("quesId"));
		if (question == null) {
			throw Routes.fail("问题不存在");
		}
		if (!question.nuserId.equals(request.param("userId"))) {
			throw Routes.fail("该能人未回答此问题");
		}
		String content = Routes.need(request, "ct", "评价内容不能为空");
		float stars = (float) request.doubleParam("starSum", 0);
		if (stars <= 0 || stars > 5) {
			throw Routes.fail("请选择评价星级");
		}
		JsonObject evaluation = new JsonObject();
		evaluation.addProperty("questionCode", question.code);
		evaluation.addProperty("evaUserId", question.askerId);
		evaluation.addProperty("nuserId", question.nuserId);
		evaluation.addProperty("starSum", stars);
		evaluation.addProperty("content", content);
		Store.evaluations.add(evaluation);
		return Backend.ok(new JsonObject());
	}

	private static Object complain(Request request) {
		Store.Question question = Routes.question(request);
		if (!question.askerId.equals(request.param("eUserId"))) {
			throw Routes.fail("只有提问者可以投诉");
		}
		if (!question.nuserId.equals(request.param("nUserId"))) {
			throw Routes.fail("该能人未回答此问题");
		}
		if (question.state < 3) {
			throw Routes.fail("该问题尚未咨询");
		}
		String content = Routes.need(request, "content", "投诉内容不能为空");
		if (content.length() < 5) {
			throw Routes.fail("投诉内容不能小于5个字");
		}
		if (question.complained) {
			throw Routes.fail("您已投诉过该问题");
		}
		JsonObject complaint = new JsonObject();
		complaint.addProperty("questionCode", question.code);
		complaint.addProperty("eUserId", question.askerId);
		complaint.addProperty("nUserId", question.nuserId);
		complaint.addProperty("content", content);
		complaint.addProperty("time", System.currentTimeMillis());
		Store.complaints.add(complaint);
		question.complained = true;
		return Backend.ok(new JsonObject());
	}
}
