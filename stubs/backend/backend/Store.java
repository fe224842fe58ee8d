/* Part of the backend stand-in (see Backend): what the app writes, kept in memory, and the data file for what no job writes. */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
	private static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private static final AtomicLong ids = new AtomicLong(1000);
	private static JsonObject data;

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

	public static long nextId() {
		return ids.incrementAndGet();
	}

	/** Keeps an uploaded file and returns the path it is served back under. */
	public static String keepFile(String name, byte[] content) {
		String path = "/files/" + nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(path, content);
		return path;
	}

	static byte[] file(String path) {
		return uploads.get(path);
	}
}
