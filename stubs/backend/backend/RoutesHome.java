/* Part of the backend stand-in (see Backend): home page, expert lists and search, expert cards, share texts, skill circle. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class RoutesHome implements Backend.Endpoint {
	static void register() {
		Routes.paths(new RoutesHome(), "/webapp/v1/user/getRecommendDyList.do", "/webapp/v1/user/getLoopImg.do",
				"/webapp/yida/v1/user/getNusersByELocation.do", "/webapp/yida/v1/user/searchNusersByConsult.do",
				"/webapp/yida/v1/user/searchNusersByReputably.do", "/webapp/v1/user/getNusersByELocation.do",
				"/webapp/yida/v1/user/searchNusers.do", "/webapp/v1/user/getNusersByIndustry.do",
				"/webapp/v1/user/getUserInfoSummary.do", "/webapp/v1/user/getShareContent.do",
				"/webapp/v1/user/getDynamicList.do", "/webapp/v1/user/dynamicLike.do", "/webapp/v1/user/getUserDynamicList.do");
	}

	/** Orders experts by a count, highest first. */
	static final class ByCount implements Comparator<JsonObject> {
		private final String field;

		ByCount(String field) {
			this.field = field;
		}

		@Override
		public int compare(JsonObject a, JsonObject b) {
			return b.get(field).getAsInt() - a.get(field).getAsInt();
		}
	}

	/** Orders experts by distance from a position, nearest first. */
	static final class ByDistance implements Comparator<JsonObject> {
		private final double[] from;

		ByDistance(double[] from) {
			this.from = from;
		}

		@Override
		public int compare(JsonObject a, JsonObject b) {
			return Routes.distance(from, a) - Routes.distance(from, b);
		}
	}

	@Override
	public Object handle(Request request) throws Exception {
		String path = request.path;
		switch (path.substring(path.lastIndexOf('/') + 1)) {
			case "getRecommendDyList.do":
				return recommends();
			case "getLoopImg.do":
				JsonArray banners = new JsonArray();
				for (JsonElement banner : Store.dataArray("banners")) {
					JsonObject item = new JsonObject();
					item.addProperty("imgUrl", Store.url(banner.getAsJsonObject().get("imgUrl").getAsString()));
					banners.add(item);
				}
				return Backend.ok(banners);
			case "getNusersByELocation.do":
				return path.contains("/yida/") ? nearby(request) : map(request);
			case "searchNusersByConsult.do":
				return sorted(request, "consultCount");
			case "searchNusersByReputably.do":
				return sorted(request, "reputablyCount");
			case "searchNusers.do":
				return search(request);
			case "getNusersByIndustry.do":
				return byIndustry(request);
			case "getUserInfoSummary.do":
				return summary(request);
			case "getShareContent.do":
				return shareContent(request);
			case "getDynamicList.do":
				return dynamics(request);
			case "dynamicLike.do":
				return like(request);
			case "getUserDynamicList.do":
				return userDynamics(request);
			default:
				throw Routes.fail("no such endpoint");
		}
	}

	private static Object recommends() throws Exception {
		JsonArray list = new JsonArray();
		for (JsonElement element : Store.dataArray("recommends")) {
			JsonObject recommend = element.getAsJsonObject();
			JsonObject expert = Store.expert(recommend.get("userId").getAsString());
			JsonObject item = new JsonObject();
			item.add("userId", expert.get("userId"));
			item.addProperty("imgUrl", Store.url(recommend.get("imgUrl").getAsString()));
			item.addProperty("header", Store.url(Routes.string(expert, "header")));
			item.add("nickName", expert.get("nickName"));
			item.add("position", expert.get("position"));
			item.add("specialty", expert.get("specialty"));
			list.add(item);
		}
		return Backend.ok(list);
	}

	/** The experts in list form, in this order, without the asking user. */
	private static List<JsonObject> nusers(List<JsonObject> experts, double[] from, String userId) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject expert : experts) {
			if (!Routes.string(expert, "userId").equals(userId)) {
				rows.add(Routes.nuser(expert, from));
			}
		}
		return rows;
	}

	private static Object nearby(Request request) throws Exception {
		double[] from = Routes.position(request, "userId");
		if (from == null) {
			throw Routes.fail("无法获取您的位置");
		}
		List<JsonObject> experts = Store.experts();
		Collections.sort(experts, new ByDistance(from));
		return Backend.ok(Routes.numberedPage(nusers(experts, from, request.param("userId")), request.param("lastRow")));
	}

	private static Object sorted(Request request, String field) throws Exception {
		List<JsonObject> experts = Store.experts();
		Collections.sort(experts, new ByCount(field));
		return Backend.ok(Routes.numberedPage(nusers(experts, null, null), request.param("lastRow")));
	}

	/** The map: the experts within 10 km, nearest first. */
	private static Object map(Request request) throws Exception {
		double[] from = Routes.position(request, "userId");
		if (from == null) {
			throw Routes.fail("无法获取您的位置");
		}
		List<JsonObject> experts = Store.experts();
		Collections.sort(experts, new ByDistance(from));
		JsonArray list = new JsonArray();
		for (JsonObject expert : experts) {
			int distance = Routes.distance(from, expert);
			if (distance < Routes.NEARBY) {
				JsonObject industry = Store.industry(Routes.string(expert, "industryId"));
				JsonObject item = new JsonObject();
				item.add("userId", expert.get("userId"));
				item.addProperty("header", Store.url(Routes.string(expert, "header")));
				item.add("nickName", expert.get("nickName"));
				item.addProperty("industryName", industry == null ? "" : industry.get("industryName").getAsString());
				item.add("consultCount", expert.get("consultCount"));
				item.addProperty("lng", expert.get("lng").getAsString());
				item.addProperty("lat", expert.get("lat").getAsString());
				item.addProperty("distance", distance);
				list.add(item);
			}
		}
		JsonObject results = new JsonObject();
		results.add("nuserList", list);
		return Backend.ok(results);
	}

	/**
	 * Experts whose name, position, specialty or industry holds the words: without type all of them (nearby ones,
	 * type 1, first by distance; the others, type 2, by good reviews); with type 1 or 2 one page of that group.
	 */
	private static Object search(Request request) throws Exception {
		String content = Routes.need(request, "content", "请输入搜索内容");
		double[] from = Routes.position(request, "userId");
		List<JsonObject> near = new ArrayList<JsonObject>();
		List<JsonObject> others = new ArrayList<JsonObject>();
		for (JsonObject expert : Store.experts()) {
			JsonObject industry = Store.industry(Routes.string(expert, "industryId"));
			String text = Routes.string(expert, "nickName") + " " + Routes.string(expert, "position") + " "
					+ Routes.string(expert, "specialty") + " " + (industry == null ? "" : Routes.string(industry, "parent")
					+ " " + Routes.string(industry, "industryName"));
			boolean matches = true;
			for (String word : content.trim().split("\\s+")) {
				matches &= text.toLowerCase().contains(word.toLowerCase());
			}
			if (matches && !Routes.string(expert, "userId").equals(request.param("userId"))) {
				(from != null && Routes.distance(from, expert) < Routes.NEARBY ? near : others).add(expert);
			}
		}
		if (from != null) {
			Collections.sort(near, new ByDistance(from));
		}
		Collections.sort(others, new ByCount("reputablyCount"));
		String type = request.param("type", "");
		if ("1".equals(type) || "2".equals(type)) {
			return Backend.ok(Routes.numberedPage(nusers("1".equals(type) ? near : others, from, null), request.param("lastRow")));
		}
		JsonArray all = new JsonArray();
		for (JsonObject nuser : nusers(near, from, null)) {
			all.add(nuser);
		}
		for (JsonObject nuser : nusers(others, from, null)) {
			nuser.addProperty("type", 2);
			all.add(nuser);
		}
		return Backend.ok(all);
	}

	/** The experts of a top industry (by its name), nearest first. */
	private static Object byIndustry(Request request) throws Exception {
		String name = Routes.need(request, "industryName", "请选择行业");
		double[] from = Routes.position(request, "userId");
		boolean known = false;
		for (JsonElement parent : Store.dataArray("industries")) {
			known |= parent.getAsJsonObject().get("industryName").getAsString().equals(name);
		}
		if (!known) {
			throw Routes.fail("行业不存在");
		}
		List<JsonObject> experts = new ArrayList<JsonObject>();
		for (JsonObject expert : Store.experts()) {
			JsonObject industry = Store.industry(Routes.string(expert, "industryId"));
			if (industry != null && name.equals(Routes.string(industry, "parent"))) {
				experts.add(expert);
			}
		}
		if (from != null) {
			Collections.sort(experts, new ByDistance(from));
		}
		return Backend.ok(Routes.numberedPage(nusers(experts, from, request.param("userId")), request.param("lastRow")));
	}

	/** One expert for the consult page, with the asking user's balance (yzCoin). */
	private static Object summary(Request request) throws Exception {
		Store.Account asker = Routes.account(request, "eUserId");
		JsonObject person = Routes.person(request.param("nUserId"));
		if (person == null) {
			throw Routes.fail("该能人不存在");
		}
		JsonObject results = Routes.nuser(person, Store.locations.get(asker.userId));
		results.remove("type");
		results.addProperty("lastRom", "0");
		results.addProperty("yzCoin", asker.balance);
		return Backend.ok(results);
	}

	private static Object shareContent(Request request) throws Exception {
		JsonObject person = Routes.person(request.param("userId"));
		if (person == null) {
			throw Routes.fail("该用户不存在");
		}
		JsonObject share = Store.data().getAsJsonObject("share");
		JsonObject results = new JsonObject();
		results.addProperty("shareLink", fill(share.get("link").getAsString(), person));
		results.addProperty("shareImgUrl", Store.url(Routes.string(person, "header")));
		results.addProperty("shareContent", fill(share.get("content").getAsString(), person));
		results.addProperty("shareTitle", fill(share.get("title").getAsString(), person));
		results.add("shareType", share.get("type"));
		return Backend.ok(results);
	}

	private static String fill(String template, JsonObject person) {
		String text = template;
		for (String field : new String[] {"userId", "nickName", "position", "specialty"}) {
			text = text.replace("{" + field + "}", Routes.string(person, field));
		}
		return text;
	}

	/** The expert's card page (…/webapp/neng/v1/user/{id}/shareMyCard.do). */
	static String card(String userId) throws Exception {
		synchronized (Store.LOCK) {
			JsonObject person = Routes.person(userId);
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
					+ "<meta name=\"viewport\" content=\"width=device-width\"><title>能人名片</title></head><body>");
			if (person == null) {
				html.append("<p>该用户不存在</p>");
			} else {
				JsonObject industry = Store.industry(Routes.string(person, "industryId"));
				html.append("<img src=\"").append(Store.url(Routes.string(person, "header"))).append("\" width=\"80\">")
						.append("<h1>").append(escape(Routes.string(person, "nickName"))).append("</h1>")
						.append("<p>").append(escape(Routes.string(person, "position"))).append("</p>")
						.append("<p>行业：").append(industry == null ? "" : escape(Routes.string(industry, "industryName"))).append("</p>")
						.append("<p>特长：").append(escape(Routes.string(person, "specialty"))).append("</p>")
						.append("<p>咨询 ").append(person.get("consultCount").getAsInt()).append(" 次，好评 ")
						.append(person.get("reputablyCount").getAsInt()).append(" 个</p>")
						.append("<p>￥").append(String.format("%.2f", person.get("price").getAsInt() / 100.0)).append("/分钟</p>");
			}
			return html.append("</body></html>").toString();
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- skill circle ----

	/** A post as the app's SkillCircle / MiTopicContent read it, with the user's like. */
	private static JsonObject post(JsonObject post, String userId, double[] from) throws Exception {
		JsonObject expert = Store.expert(post.get("userId").getAsString());
		String dynamicId = post.get("dynamicId").getAsString();
		boolean liked = Store.set(Store.likes, dynamicId).contains(userId);
		JsonObject item = new JsonObject();
		item.add("userId", expert.get("userId"));
		item.addProperty("dynamicId", dynamicId);
		item.addProperty("header", Store.url(Routes.string(expert, "header")));
		item.add("specialty", expert.get("specialty"));
		item.add("nickName", expert.get("nickName"));
		item.add("position", expert.get("position"));
		item.add("content", post.get("content"));
		item.add("releaseTime", post.get("releaseTime"));
		item.addProperty("likeFlag", liked ? 1 : 0);
		item.addProperty("likeTotal", post.get("likeTotal").getAsInt() + Store.set(Store.likes, dynamicId).size());
		if (from != null) {
			item.addProperty("distance", Routes.distance(from, expert));
		}
		if (post.has("videoIntro")) {
			item.addProperty("videoImage", Store.url(post.get("videoImage").getAsString()));
			item.add("videoIntro", post.get("videoIntro"));
		}
		JsonArray images = new JsonArray();
		if (post.has("imageUrl")) {
			for (JsonElement image : post.getAsJsonArray("imageUrl")) {
				JsonObject url = new JsonObject();
				url.addProperty("fUrl", Store.url(image.getAsJsonObject().get("fUrl").getAsString()));
				images.add(url);
			}
		}
		item.add("imageUrl", images);
		item.add("dynamicIndustry", post.get("dynamicIndustry"));
		return item;
	}

	private static Object dynamics(Request request) throws Exception {
		double[] from = Routes.position(request, "userId");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement post : Store.dataArray("skillPosts")) {
			rows.add(post(post.getAsJsonObject(), request.param("userId", ""), from));
		}
		return Backend.ok(Routes.page(rows, request.param("lastRow"), "dynamicId", false));
	}

	private static Object like(Request request) throws Exception {
		Store.Account account = Routes.account(request, "userId");
		String dynamicId = request.param("dynamicId", "");
		boolean known = false;
		for (JsonElement post : Store.dataArray("skillPosts")) {
			known |= post.getAsJsonObject().get("dynamicId").getAsString().equals(dynamicId);
		}
		if (!known) {
			throw Routes.fail("该动态不存在");
		}
		boolean like = "1".equals(request.param("likeFlag"));
		boolean changed = like ? Store.set(Store.likes, dynamicId).add(account.userId) : Store.set(Store.likes, dynamicId).remove(account.userId);
		if (!changed) {
			throw Routes.fail(like ? "您已经赞过了" : "您还没有赞过");
		}
		return Backend.ok(new JsonObject());
	}

	private static Object userDynamics(Request request) throws Exception {
		JsonObject person = Routes.person(request.param("nUserId"));
		if (person == null) {
			throw Routes.fail("该用户不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement post : Store.dataArray("skillPosts")) {
			if (post.getAsJsonObject().get("userId").getAsString().equals(Routes.string(person, "userId"))) {
				rows.add(post(post.getAsJsonObject(), request.param("userId", ""), null));
			}
		}
		JsonObject results = new JsonObject();
		results.add("userId", person.get("userId"));
		results.addProperty("header", Store.url(Routes.string(person, "header")));
		results.add("nickName", person.get("nickName"));
		results.add("position", person.get("position"));
		results.add("dynList", Routes.page(rows, request.param("lastRow"), "dynamicId", false));
		return Backend.ok(results);
	}
}
