/* Part of the backend stand-in (see Backend): what the app writes, kept in memory, and the data file for what the app never writes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
	/** Every endpoint and every chat delivery runs holding this lock. */
	static final Object LOCK = new Object();
	/** Absolute URLs of kept and data files are on this host. */
	static final String FILES_HOST = "http://files.example";

	private static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private static final AtomicLong ids = new AtomicLong(1000);
	private static JsonObject data;

	/** A registered user of the app. Money in fen. */
	static final class Account {
		String userId, mobile, password, tradePassword = "", inviteCode;
		String nickName = "", realName = "", position = "", birthday = "", header = "", signature = "", email = "";
		String industryId = "", industry = "";
		/** The token of the device logged in last (the app's "single", its chat token). */
		String session;
		long balance;
	}

	/** A question: free (source 1, any expert takes it) or a consultation of one expert (source 2). */
	static final class Question {
		String code, quesId, askerId, nuserId = "", roomId = "", title = "", desc = "", voice = "";
		int source, level, price, duration;
		/** 1 waiting, 2 not taken in time, 3 in consultation, 4 ended (to evaluate), 5 evaluated */
		int state = 1;
		long fee, submitTime, acceptTime, endTime;
		boolean complained;
		JsonArray tags = new JsonArray(), images = new JsonArray();
	}

	/** A chat message in a room. ti in epoch seconds. */
	static final class Message {
		String mid, rid, fid, ct, iurl, furl, mv;
		int mt;
		long ti;
	}

	/** A line of a user's trade list: type 1 recharge (+), 2 payment (-), 3 refund (+). */
	static final class Trade {
		String tradeId, userId, content, header, nickName;
		int type;
		long time, money;
	}

	static final Map<String, Account> users = new LinkedHashMap<String, Account>();
	/** The last SMS code sent to a mobile: code, type, time. */
	static final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	static final Map<String, Question> questions = new LinkedHashMap<String, Question>();
	static final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
	static final List<Trade> trades = new ArrayList<Trade>();
	static final List<JsonObject> evaluations = new ArrayList<JsonObject>();
	static final List<JsonObject> complaints = new ArrayList<JsonObject>();
	static final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
	static final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
	/** Followed user ids by follower. */
	static final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	/** User ids that like a skill-circle post, by dynamicId. */
	static final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	/** The last position a user's requests gave: lat, lng. */
	static final Map<String, double[]> locations = new HashMap<String, double[]>();

	private Store() {
	}

	/** stubs/backend-data.json: experts, banners, industries, tags, tasks, the current version, share texts. */
	public static synchronized JsonObject data() throws IOException {
		if (data == null) {
			File file = new File(System.getProperty("backend.data", "stubs/backend-data.json"));
			data = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		}
		return data;
	}

	/** Forgets all that the app wrote, as a new server would: the data file is read again. */
	static synchronized void reset() {
		for (Map<?, ?> map : Arrays.<Map<?, ?>>asList(users, smsCodes, questions, messages, orders, follows, likes, locations, uploads)) {
			map.clear();
		}
		for (List<?> list : Arrays.<List<?>>asList(trades, evaluations, complaints, feedbacks)) {
			list.clear();
		}
		data = null;
	}

	static JsonArray dataArray(String name) throws IOException {
		return data().getAsJsonArray(name);
	}

	public static long nextId() {
		return ids.incrementAndGet();
	}

	/** Keeps an uploaded file and returns the path it is served back under. */
	public static String keepFile(String name, byte[] content) {
		String path = "/files/" + nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(path, content);
		return path;
	}

	/** A kept upload, or a file of the data file ("base64:..." or text), or null. */
	static byte[] file(String path) throws IOException {
		byte[] upload = uploads.get(path);
		if (upload != null) {
			return upload;
		}
		JsonElement file = data().getAsJsonObject("files").get(path);
		if (file == null) {
			return null;
		}
		String text = file.getAsString();
		return text.startsWith("base64:") ? Base64.getDecoder().decode(text.substring(7)) : text.getBytes(StandardCharsets.UTF_8);
	}

	/** The absolute URL of a path on the files host ("" stays "", absolute URLs stay). */
	static String url(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http")) {
			return path == null ? "" : path;
		}
		return FILES_HOST + path;
	}

	/** The path part of a URL on the files host (what the app sends back as a relative URL). */
	static String relative(String url) {
		return url.startsWith(FILES_HOST) ? url.substring(FILES_HOST.length()) : url;
	}

	static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	static Account user(String userId) {
		return userId == null ? null : users.get(userId);
	}

	static Account userByMobile(String mobile) {
		for (Account account : users.values()) {
			if (account.mobile.equals(mobile)) {
				return account;
			}
		}
		return null;
	}

	/** An expert of the data file by id, or null. */
	static JsonObject expert(String userId) throws IOException {
		for (JsonElement element : dataArray("experts")) {
			if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	static List<JsonObject> experts() throws IOException {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : dataArray("experts")) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	/** An industry (parent or child) by id, with "parent" (the parent's name) added for a child, or null. */
	static JsonObject industry(String industryId) throws IOException {
		for (JsonElement parent : dataArray("industries")) {
			JsonObject p = parent.getAsJsonObject();
			if (p.get("industryId").getAsString().equals(industryId)) {
				return p;
			}
			for (JsonElement child : p.getAsJsonArray("children")) {
				JsonObject c = child.getAsJsonObject();
				if (c.get("industryId").getAsString().equals(industryId)) {
					JsonObject found = c.deepCopy();
					found.addProperty("parent", p.get("industryName").getAsString());
					return found;
				}
			}
		}
		return null;
	}

	/** The question by its code, with a consultation whose time is up moved on to "ended". */
	static Question question(String code) {
		Question question = code == null ? null : questions.get(code);
		if (question != null && question.state == 3 && System.currentTimeMillis() - question.acceptTime >= question.duration * 60000L) {
			question.state = 4;
			question.endTime = question.acceptTime + question.duration * 60000L;
		}
		return question;
	}

	static Question questionByRoom(String roomId) {
		for (Question question : questions.values()) {
			if (question.roomId.equals(roomId) && !roomId.isEmpty()) {
				return question(question.code);
			}
		}
		return null;
	}

	static Trade trade(Account account, int type, long money, String content, String header, String nickName) {
		Trade trade = new Trade();
		trade.tradeId = String.valueOf(nextId());
		trade.userId = account.userId;
		trade.type = type;
		trade.money = money;
		trade.content = content;
		trade.header = header;
		trade.nickName = nickName;
		trade.time = System.currentTimeMillis();
		account.balance += type == 2 ? -money : money;
		trades.add(trade);
		return trade;
	}

	static Set<String> set(Map<String, Set<String>> map, String key) {
		Set<String> set = map.get(key);
		if (set == null) {
			set = new LinkedHashSet<String>();
			map.put(key, set);
		}
		return set;
	}
}
