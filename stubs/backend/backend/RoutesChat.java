/*
 * Part of the backend stand-in (see Backend): the chat push API on port 7172 (pushRoom, push/revokeMsg,
 * question/getDurationTime; JSON bodies in the form of the app's MessageChat) and the pushes it sends through ChatServer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RoutesChat implements Backend.Endpoint {
	static void register() {
		Routes.paths(new RoutesChat(), "/1/pushRoom", "/1/push/revokeMsg", "/1/question/getDurationTime");
	}

	@Override
	public Object handle(Request request) throws Exception {
		JsonObject body;
		try {
			body = Backend.GSON.fromJson(request.bodyText(), JsonObject.class);
		} catch (RuntimeException e) {
			body = null;
		}
		if (body == null) {
			return answer(2, "消息格式错误");
		}
		String rid = request.param("rid", "").isEmpty() ? Routes.string(body, "rid") : request.param("rid", "");
		Store.Question question = Store.questionByRoom(rid);
		if (question == null) {
			return answer(2, "房间不存在");
		}
		if (request.path.equals("/1/question/getDurationTime")) {
			if (question.state != 3) {
				return answer(2, "本次咨询已结束");
			}
			JsonObject answer = answer(0, "成功");
			answer.addProperty("times", System.currentTimeMillis() - question.acceptTime);
			answer.addProperty("allTime", question.duration * 60000L);
			return answer;
		}
		String fid = Routes.string(body, "fid");
		if (!fid.equals(question.askerId) && !fid.equals(question.nuserId)) {
			return answer(2, "您不是该咨询的成员");
		}
		if (request.path.equals("/1/push/revokeMsg")) {
			return revoke(question, fid, Routes.string(body, "mid"));
		}
		if (question.state != 3) {
			return answer(2, "本次咨询已结束");
		}
		int mt = body.has("mt") ? body.get("mt").getAsInt() : 0;
		if (mt != 0 && mt != 2 && mt != 4 && mt != 6) {
			return answer(2, "消息类型不正确");
		}
		if (mt == 0 ? Routes.string(body, "ct").isEmpty() : Routes.string(body, "furl").isEmpty()) {
			return answer(2, mt == 0 ? "消息内容不能为空" : "文件地址不能为空");
		}
		Store.Message message = send(question, fid, mt, Routes.string(body, "ct"), Routes.string(body, "iurl"), Routes.string(body, "furl"));
		JsonObject answer = answer(0, "成功");
		answer.addProperty("mid", message.mid);
		answer.addProperty("mv", message.mv);
		return answer;
	}

	private static JsonObject answer(int ret, String desc) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", ret);
		answer.addProperty("desc", desc);
		return answer;
	}

	/** Keeps a message of the room and delivers it to the room's members (nt 0). */
	static Store.Message send(Store.Question question, String fid, int mt, String ct, String iurl, String furl) {
		Store.Message message = new Store.Message();
		message.mid = String.valueOf(Store.nextId());
		message.rid = question.roomId;
		message.fid = fid;
		message.mt = mt;
		message.ct = ct;
		message.iurl = iurl;
		message.furl = furl;
		message.ti = System.currentTimeMillis() / 1000;
		message.mv = String.valueOf(System.currentTimeMillis());
		List<Store.Message> room = Store.messages.get(question.roomId);
		if (room == null) {
			room = new ArrayList<Store.Message>();
			Store.messages.put(question.roomId, room);
		}
		room.add(message);
		JsonObject push = push(question, 0);
		push.getAsJsonArray("msgs").add(json(message));
		deliver(question.roomId, push);
		return message;
	}

	private static Object revoke(Store.Question question, String fid, String mid) {
		List<Store.Message> room = Store.messages.get(question.roomId);
		for (Iterator<Store.Message> i = room == null ? new ArrayList<Store.Message>().iterator() : room.iterator(); i.hasNext(); ) {
			Store.Message message = i.next();
			if (message.mid.equals(mid)) {
				if (!message.fid.equals(fid)) {
					return answer(1, "只能撤回自己的消息");
				}
				i.remove();
				JsonObject push = push(question, 1);
				push.getAsJsonArray("msgs").add(json(message));
				deliver(question.roomId, push);
				return answer(0, "成功");
			}
		}
		return answer(1, "消息不存在");
	}

	/** A push body: {"ver","tid" (the question code),"nt","msgs":[]}. */
	static JsonObject push(Store.Question question, int nt) {
		JsonObject push = new JsonObject();
		push.addProperty("ver", "1");
		push.addProperty("tid", question.code);
		push.addProperty("nt", nt);
		push.add("msgs", new JsonArray());
		return push;
	}

	static JsonObject json(Store.Message message) {
		JsonObject json = new JsonObject();
		json.addProperty("ct", message.ct);
		json.addProperty("mv", message.mv);
		json.addProperty("mid", message.mid);
		json.addProperty("rid", message.rid);
		json.addProperty("fid", message.fid);
		json.addProperty("iurl", message.iurl);
		json.addProperty("furl", message.furl);
		json.addProperty("ti", message.ti);
		json.addProperty("mt", message.mt);
		return json;
	}

	/** Sends a push to the connections of the room's members: the asker and the expert. */
	static void deliver(String roomId, JsonObject push) {
		Store.Question question = Store.questionByRoom(roomId);
		if (question == null) {
			throw Routes.fail("房间不存在");
		}
		ChatServer.send(question.askerId, push.toString());
		ChatServer.send(question.nuserId, push.toString());
	}

	/** The room's expert sends a text message (test hook ChatServer.pushAsExpert). Returns its mid. */
	static String pushAsExpert(String roomId, String text) {
		Store.Question question = Store.questionByRoom(roomId);
		if (question == null || question.state != 3) {
			throw Routes.fail(question == null ? "房间不存在" : "本次咨询已结束");
		}
		return send(question, question.nuserId, 0, text, "", "").mid;
	}
}
