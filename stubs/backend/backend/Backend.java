/*
 * Stand-in for Yida's servers (the app's API hosts, its file and update hosts, and its chat servers), which
 * can't be had here. It listens on 127.0.0.1: HTTP on 80 for every host the app names, HTTPS on 443 (self-signed
 * certificate for api.example, api.recharge.example, api.service.example, api.app-server.example,
 * yz1.service.example, api.qa.example and files.example), the chat push API (HTTP) on 7172 and the chat socket on 8080.
 * What the app writes is kept in memory (Store); what the app never writes comes from stubs/backend-data.json.
 * Run on its own: see the README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
	/** An endpoint: computes the answer to one request. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** A bad input: answered with this ret and the desc the app shows. */
	static final class Fail extends RuntimeException {
		final int ret;

		Fail(int ret, String desc) {
			super(desc);
			this.ret = ret;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String KEYSTORE_PASSWORD = "changeit";
	private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private static final Pattern CARD_PATH = Pattern.compile("/webapp/neng/v1/user/([^/]+)/shareMyCard\\.do");
	private static final String HOOK_PATH = "/_stand-in/hook";
	/** How the next download of a file goes wrong: "drop" (dropDownload) or "unsized" (unsizedDownload). */
	private static final Map<String, String> downloadFaults = new ConcurrentHashMap<String, String>();
	/** The paths asked for over plain HTTP (sentInClear). */
	private static final Set<String> clearPaths = ConcurrentHashMap.newKeySet();
	private static boolean started;
	/** Whether this class loader runs the servers (otherwise another process or class loader does). */
	private static boolean servedHere;

	private Backend() {
	}

	public static void main(String[] args) throws Exception {
		listen();
		System.out.println("backend stand-in listening on " + address().getHostAddress() + ": 80, 443, 7172, 8080");
		if (Boolean.getBoolean("backend.child")) {
			// started by a test or the start: ends with the JVM that started it (its stdin closes)
			while (System.in.read() >= 0) {
			}
			System.exit(0);
		}
		Thread.currentThread().join();
	}

	/**
	 * Starts the stand-in unless it runs already. It runs as a program of its own, in a JVM of its own: the Android
	 * host's JVM installs its own security provider, under which the JDK's https server leaves handshakes unanswered.
	 */
	public static synchronized void start() throws Exception {
		if (started || listening()) {
			started = true;
			return;
		}
		File log = new File(keystore().getAbsoluteFile().getParentFile(), "backend.log");
		log.getParentFile().mkdirs();
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dbackend.child=true", "-cp", System.getProperty("java.class.path"));
		for (String name : new String[] {"jdk.net.hosts.file", "javax.net.ssl.trustStore", "backend.data"}) {
			if (System.getProperty(name) != null) {
				builder.command().add("-D" + name + "=" + System.getProperty(name));
			}
		}
		builder.command().add(Backend.class.getName());
		final Process process = builder.redirectErrorStream(true).redirectOutput(log).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				process.destroy();
			}
		});
		for (int i = 0; i < 300 && !listening(); i++) {
			if (!process.isAlive()) {
				throw new IOException("the backend stand-in did not start, see " + log);
			}
			Thread.sleep(100);
		}
		started = true;
	}

	private static boolean listening() throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(address(), 8080), 1000);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			socket.close();
		}
	}

	/** Runs the servers in this JVM. */
	static synchronized void listen() throws Exception {
		InetAddress local = address();
		HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 50);
		Routes.register();
		endpoint(HOOK_PATH, new Endpoint() {
			@Override
			public Object handle(Request request) throws Exception {
				return ok(runHook(request.param("name"), request.param("a0"), request.param("a1")));
			}
		});
		serve(http);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		serve(https);
		serve(HttpServer.create(new InetSocketAddress(local, 7172), 50));
		ChatServer.start(local);
		servedHere = true;
		started = true;
	}

	// ---- Test hooks: what a tester does outside the app (read an SMS, pay, act as the expert) ----

	/** The last SMS code the stand-in sent to this mobile (as the user reads it on the phone), or null. */
	public static String smsCode(String mobile) throws Exception {
		return hook("smsCode", mobile, null);
	}

	/**
	 * The expert takes a waiting question (the chosen expert of a consultation, for a free question the best-matching
	 * online expert): the consultation starts in a new room, and the asker is told (push nt 4). Returns the room id.
	 */
	public static String acceptQuestion(String questionCode) throws Exception {
		return hook("acceptQuestion", questionCode, null);
	}

	/** Credits a paid recharge of fen to the user's balance (as Alipay's notice of payment would). */
	public static void recharge(String userId, long fen) throws Exception {
		hook("recharge", userId, String.valueOf(fen));
	}

	/** Makes userId follow followedUserId (the app itself only lists and unfollows). */
	public static void follow(String userId, String followedUserId) throws Exception {
		hook("follow", userId, followedUserId);
	}

	/** Forgets all that the app wrote (each test begins with a new server). */
	public static void reset() throws Exception {
		hook("reset", null, null);
	}

	/** The next download of this file (its path, as /img/post1.png) breaks off halfway, as when the network drops. */
	public static void dropDownload(String path) throws Exception {
		hook("downloadFault", path, "drop");
	}

	/** Whether the app asked for this path over plain HTTP, where anyone on the way reads it. */
	public static boolean sentInClear(String path) throws Exception {
		return Boolean.parseBoolean(hook("sentInClear", path, null));
	}

	/** The next download of this file comes whole but without a Content-Length, as a streaming server sends it. */
	public static void unsizedDownload(String path) throws Exception {
		hook("downloadFault", path, "unsized");
	}

	/** Replaces the current version the update check answers (a new release); returns the one it replaced. */
	public static String setVersion(String versionJson) throws Exception {
		return hook("setVersion", versionJson, null);
	}

	/** Runs a hook here, or asks the stand-in that runs in another process or class loader to run it. */
	static String hook(String name, String a0, String a1) throws Exception {
		if (!servedHere) {
			start();
		}
		if (servedHere) {
			synchronized (Store.LOCK) {
				return runHook(name, a0, a1);
			}
		}
		StringBuilder url = new StringBuilder("http://" + address().getHostAddress() + HOOK_PATH + "?name=" + name);
		if (a0 != null) {
			url.append("&a0=").append(URLEncoder.encode(a0, "UTF-8"));
		}
		if (a1 != null) {
			url.append("&a1=").append(URLEncoder.encode(a1, "UTF-8"));
		}
		InputStream in = new URL(url.toString()).openStream();
		try {
			JsonObject answer = GSON.fromJson(new String(readAll(in), StandardCharsets.UTF_8), JsonObject.class);
			if (answer.get("ret").getAsInt() != 0) {
				throw new IllegalStateException(answer.get("desc").getAsString());
			}
			return answer.has("results") && !answer.get("results").isJsonNull() ? answer.get("results").getAsString() : null;
		} finally {
			in.close();
		}
	}

	private static String runHook(String name, String a0, String a1) throws Exception {
		switch (name) {
			case "smsCode":
				String[] sms = Store.smsCodes.get(a0);
				return sms == null ? null : sms[0];
			case "acceptQuestion":
				return RoutesAsk.accept(a0);
			case "recharge":
				RoutesAccount.recharge(a0, Long.parseLong(a1));
				return null;
			case "follow":
				RoutesAccount.follow(a0, a1);
				return null;
			case "pushAsExpert":
				return RoutesChat.pushAsExpert(a0, a1);
			case "reset":
				Store.reset();
				downloadFaults.clear();
				clearPaths.clear();
				return null;
			case "sentInClear":
				return String.valueOf(clearPaths.contains(a0));
			case "downloadFault":
				downloadFaults.put(a0, a1);
				return null;
			case "setVersion":
				JsonObject previous = Store.data().getAsJsonObject("version");
				Store.data().add("version", GSON.fromJson(a0, JsonObject.class));
				return previous.toString();
			case "pushToRoom":
				RoutesChat.deliver(a0, GSON.fromJson(a1, JsonObject.class));
				return null;
			default:
				throw new Fail(1, "no such hook: " + name);
		}
	}

	/** Listens where the hosts file (the run's one setting) points the app's hosts: 127.0.0.1 with stubs/hosts. */
	static InetAddress address() throws IOException {
		try {
			return InetAddress.getByName("api.example");
		} catch (UnknownHostException e) {
			return InetAddress.getByName("127.0.0.1");
		}
	}

	/** Adds or replaces the endpoint for a path (the host is not part of it). */
	public static void endpoint(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	private static void serve(HttpServer server) {
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	static void answer(HttpExchange exchange) throws IOException {
		if (downloadFault(exchange)) {
			return;
		}
		try {
			Request request = Request.read(exchange);
			String path = exchange.getRequestURI().getPath();
			if (!(exchange instanceof HttpsExchange)) {
				clearPaths.add(path);
			}
			Endpoint endpoint = endpoints.get(path);
			Matcher card = CARD_PATH.matcher(path);
			if (endpoint == null && card.matches()) {
				send(exchange, 200, "text/html; charset=utf-8", RoutesHome.card(card.group(1)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (endpoint == null) {
				byte[] file = Store.file(path);
				if (file != null) {
					send(exchange, 200, contentType(path), file);
				} else {
					send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Object result;
			try {
				synchronized (Store.LOCK) {
					result = endpoint.handle(request);
				}
			} catch (Fail fail) {
				result = fail(fail.ret, fail.getMessage());
			}
			if (result instanceof byte[]) {
				send(exchange, 200, "application/octet-stream", (byte[]) result);
			} else if (result instanceof String) {
				send(exchange, 200, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Sends a file whose download a test made go wrong, chunked (no Content-Length): a dropped one breaks off after
	 * half, so that the client sees the broken transfer it is. Returns whether it answered.
	 */
	private static boolean downloadFault(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String fault = downloadFaults.remove(path);
		byte[] file = fault == null ? null : Store.file(path);
		if (file == null) {
			return false;
		}
		exchange.getResponseHeaders().set("Content-Type", contentType(path));
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		if (fault.equals("drop")) {
			out.write(file, 0, file.length / 2);
			out.flush();
			throw new IllegalStateException("download of " + path + " dropped");
		}
		out.write(file);
		out.close();
		return true;
	}

	private static String contentType(String path) {
		String[][] types = {{".png", "image/png"}, {".jpg", "image/jpeg"}, {".html", "text/html; charset=utf-8"},
				{".apk", "application/vnd.android.package-archive"}, {".mp4", "video/mp4"}, {".amr", "audio/amr"}};
		for (String[] type : types) {
			if (path.toLowerCase().endsWith(type[0])) {
				return type[1];
			}
		}
		return "application/octet-stream";
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A success answer: ret 0 with its results. */
	public static JsonObject ok(Object results) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", 0);
		answer.addProperty("desc", "成功");
		answer.add("results", results instanceof JsonElement ? (JsonElement) results : GSON.toJsonTree(results));
		return answer;
	}

	/** A refusal: another ret with the desc that the app shows. */
	public static JsonObject fail(int ret, String desc) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", ret);
		answer.addProperty("desc", desc);
		return answer;
	}

	/** The keystore of the self-signed certificate; the run trusts the same file through javax.net.ssl.trustStore. */
	static File keystore() {
		String path = System.getProperty("javax.net.ssl.trustStore");
		return new File(path != null ? path : "target/stubs-tls.p12");
	}

	private static SSLContext sslContext() throws Exception {
		File file = keystore();
		if (!file.exists()) {
			file.getAbsoluteFile().getParentFile().mkdirs();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubs", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example",
					"-ext", "SAN=dns:api.example,dns:api.recharge.example,dns:api.service.example,dns:api.app-server.example,dns:yz1.service.example,dns:api.qa.example,dns:files.example",
					"-keystore", file.getPath(), "-storetype", "PKCS12",
					"-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD).inheritIO().start();
			if (process.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(file);
		try {
			store.load(in, KEYSTORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, KEYSTORE_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's server side, not the provider the Android host installs
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
