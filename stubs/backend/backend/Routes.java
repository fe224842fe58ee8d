/* Part of the backend stand-in (see Backend): registers the endpoints of each area, and what they share. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Routes {
	/** Rows per page of the lists that page by lastRow. */
	static final int PAGE = 10;
	/** Experts nearer than this (metres) count as nearby (type 1). */
	static final int NEARBY = 10000;

	private Routes() {
	}

	static void register() {
		RoutesAccount.register();
		RoutesHome.register();
		RoutesAsk.register();
		RoutesChat.register();
	}

	static void paths(Backend.Endpoint endpoint, String... paths) {
		for (String path : paths) {
			Backend.endpoint(path, endpoint);
		}
	}

	static Backend.Fail fail(String desc) {
		return new Backend.Fail(1, desc);
	}

	/** The parameter, which must be given. */
	static String need(Request request, String name, String desc) {
		String value = request.param(name);
		if (value == null || value.trim().isEmpty()) {
			throw fail(desc);
		}
		return value.trim();
	}

	/** The registered user named by the parameter. */
	static Store.Account account(Request request, String name) {
		Store.Account account = Store.user(request.param(name));
		if (account == null) {
			throw fail("用户不存在，请重新登录");
		}
		return account;
	}

	static Store.Question question(Request request) {
		Store.Question question = Store.question(request.param("questionCode"));
		if (question == null) {
			throw fail("问题不存在");
		}
		return question;
	}

	/** The position the request gives (lat, lng), remembered for its user; else the user's last one; else null. */
	static double[] position(Request request, String userParam) {
		String userId = request.param(userParam);
		try {
			double[] position = {Double.parseDouble(request.param("lat")), Double.parseDouble(request.param("lng"))};
			if (userId != null && !userId.isEmpty()) {
				Store.locations.put(userId, position);
			}
			return position;
		} catch (RuntimeException e) {
			return userId == null ? null : Store.locations.get(userId);
		}
	}

	/** Great-circle distance in metres. */
	static int distance(double[] from, double lat, double lng) {
		double dLat = Math.toRadians(lat - from[0]);
		double dLng = Math.toRadians(lng - from[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	static int distance(double[] from, JsonObject expert) {
		return distance(from, expert.get("lat").getAsDouble(), expert.get("lng").getAsDouble());
	}

	static String string(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/**
	 * An expert as the app's expert lists read it (ChoiceNuser): with distance and type (1 nearby, 2 farther) when a
	 * position is known.
	 */
	static JsonObject nuser(JsonObject expert, double[] from) {
		JsonObject nuser = new JsonObject();
		nuser.addProperty("userId", string(expert, "userId"));
		nuser.addProperty("header", Store.url(string(expert, "header")));
		nuser.addProperty("nickName", string(expert, "nickName"));
		nuser.addProperty("lastQuesTime", string(expert, "lastQuesTime"));
		nuser.addProperty("specialty", string(expert, "specialty"));
		nuser.addProperty("position", string(expert, "position"));
		nuser.addProperty("consultCount", expert.get("consultCount").getAsInt());
		nuser.addProperty("price", expert.get("price").getAsInt());
		nuser.addProperty("reputablyCount", expert.get("reputablyCount").getAsInt());
		if (from != null) {
			int distance = distance(from, expert);
			nuser.addProperty("distance", String.valueOf(distance));
			nuser.addProperty("type", distance < NEARBY ? 1 : 2);
		}
		return nuser;
	}

	/** Numbers the rows (lastRow = row number) and returns the page after the row named by lastRow. */
	static JsonArray numberedPage(List<JsonObject> rows, String lastRow) {
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).addProperty("lastRow", String.valueOf(i + 1));
		}
		return page(rows, lastRow, "lastRow", false);
	}

	/**
	 * The PAGE rows after the row whose key field equals lastRow ("" or null: from the first). With wrap, a lastRow at
	 * the end starts again from the first (for "change the batch").
	 */
	static JsonArray page(List<JsonObject> rows, String lastRow, String key, boolean wrap) {
		int start = 0;
		if (lastRow != null && !lastRow.isEmpty()) {
			start = rows.size();
			for (int i = 0; i < rows.size(); i++) {
				if (string(rows.get(i), key).equals(lastRow)) {
					start = i + 1;
				}
			}
			if (wrap && start >= rows.size()) {
				start = 0;
			}
		}
		JsonArray page = new JsonArray();
		for (int i = start; i < rows.size() && i < start + PAGE; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	static List<JsonObject> list(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : array) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	/** The expert (data file) or, failing that, the registered user with this id, in the data file's form. */
	static JsonObject person(String userId) throws IOException {
		JsonObject expert = Store.expert(userId);
		if (expert != null) {
			return expert;
		}
		Store.Account account = Store.user(userId);
		if (account == null) {
			return null;
		}
		JsonObject person = new JsonObject();
		person.addProperty("userId", account.userId);
		person.addProperty("nickName", account.nickName);
		person.addProperty("header", account.header);
		person.addProperty("position", account.position);
		person.addProperty("specialty", account.signature);
		person.addProperty("industryId", account.industryId);
		person.addProperty("price", 0);
		person.addProperty("consultCount", 0);
		person.addProperty("reputablyCount", 0);
		person.addProperty("lastQuesTime", "");
		return person;
	}
}
