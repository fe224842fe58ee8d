/*
 * Stand-in for Yida's servers (the app's API hosts, its file and update hosts, and its chat servers), which
 * can't be had here. It listens on 127.0.0.1: HTTP on 80 for every host the app names, HTTPS on 443 (self-signed
 * certificate for api.example and api.recharge.example), the chat push API (HTTP) on 7172 and the chat socket on 8080.
 * What the app writes is kept in memory (Store); what no job writes comes from stubs/backend-data.json.
 * Run on its own: see the README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
	/** An endpoint: computes the answer to one request. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	static final Gson GSON = new Gson();
	static final String KEYSTORE_PASSWORD = "changeit";
	private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private static boolean started;

	private Backend() {
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in listening on 127.0.0.1: 80, 443, 7172, 8080");
		Thread.currentThread().join();
	}

	/** Starts the stand-in unless it runs already (in this JVM or in another process on this machine). */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		InetAddress local = InetAddress.getByName("127.0.0.1");
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(local, 80), 50);
		} catch (BindException e) {
			started = true; // another process serves already
			return;
		}
		Routes.register();
		serve(http);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		serve(https);
		serve(HttpServer.create(new InetSocketAddress(local, 7172), 50));
		ChatServer.start(local);
		started = true;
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
		try {
			Request request = Request.read(exchange);
			String path = exchange.getRequestURI().getPath();
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null) {
				byte[] file = Store.file(path);
				if (file != null) {
					send(exchange, 200, "application/octet-stream", file);
				} else {
					send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Object result = endpoint.handle(request);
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
					"-ext", "SAN=dns:api.example,dns:api.recharge.example",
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
		SSLContext context = SSLContext.getInstance("TLS");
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
