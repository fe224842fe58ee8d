/*
 * Part of the backend stand-in (see Backend): the chat socket on port 8080 that chat.widget.ChatConnection connects to.
 * Frames: int32 packetLength (header included), int16 headerLength 16, int16 version 1, int32 operation,
 * int32 sequence, then a UTF-8 JSON body. A client first sends AUTH (7) {"uid","token","key"}; a registered user
 * whose token is the one of their last login gets AUTH_REPLY (8), anyone else is closed without answer. HEARTBEAT (2)
 * is answered with HEARTBEAT_REPLY (3) of the same sequence; pushes go out as MESSAGE (5), sequence 0, to every
 * connection of the user. Connections silent for 120 s are closed.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ChatServer {
	static final int PORT = 8080;
	static final int OP_HEARTBEAT = 2;
	static final int OP_HEARTBEAT_REPLY = 3;
	static final int OP_MESSAGE = 5;
	static final int OP_AUTH = 7;
	static final int OP_AUTH_REPLY = 8;
	private static final int MAX_BODY = 1024 * 1024;
	private static final int IDLE = 120000;
	private static final List<Connection> connections = new ArrayList<Connection>();

	/** One client connection, with the user and token it authenticated with. */
	static final class Connection implements Runnable {
		final Socket socket;
		private DataOutputStream out;
		String userId;
		String token;

		Connection(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				socket.setSoTimeout(IDLE);
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				out = new DataOutputStream(socket.getOutputStream());
				while (true) {
					int packetLength = in.readInt();
					int headerLength = in.readShort();
					in.readShort();
					int operation = in.readInt();
					int sequence = in.readInt();
					int bodyLength = packetLength - headerLength;
					if (headerLength != 16 || bodyLength < 0 || bodyLength > MAX_BODY) {
						return;
					}
					byte[] body = new byte[bodyLength];
					in.readFully(body);
					if (userId == null) {
						if (operation != OP_AUTH || !auth(new String(body, StandardCharsets.UTF_8))) {
							return;
						}
						write(OP_AUTH_REPLY, sequence, "");
					} else if (operation == OP_HEARTBEAT) {
						write(OP_HEARTBEAT_REPLY, sequence, "");
					}
				}
			} catch (IOException e) {
				// closed, silent too long or broken: the client connects again
			} finally {
				close();
			}
		}

		private boolean auth(String body) {
			try {
				JsonObject auth = Backend.GSON.fromJson(body, JsonObject.class);
				String uid = String.valueOf(auth.get("uid").getAsLong());
				String token = auth.has("token") ? auth.get("token").getAsString() : "";
				synchronized (Store.LOCK) {
					Store.Account account = Store.user(uid);
					if (account == null || account.session == null || !account.session.equals(token)) {
						return false;
					}
					userId = uid;
					this.token = token;
					synchronized (connections) {
						connections.add(this);
					}
				}
				return true;
			} catch (RuntimeException e) {
				return false;
			}
		}

		synchronized void write(int operation, int sequence, String body) throws IOException {
			byte[] content = body.getBytes(StandardCharsets.UTF_8);
			out.writeInt(16 + content.length);
			out.writeShort(16);
			out.writeShort(1);
			out.writeInt(operation);
			out.writeInt(sequence);
			out.write(content);
			out.flush();
		}

		void close() {
			synchronized (connections) {
				connections.remove(this);
			}
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Accepts connections. */
	static final class Acceptor implements Runnable {
		private final ServerSocket server;

		Acceptor(ServerSocket server) {
			this.server = server;
		}

		@Override
		public void run() {
			while (true) {
				try {
					Thread thread = new Thread(new Connection(server.accept()), "chat connection");
					thread.setDaemon(true);
					thread.start();
				} catch (IOException e) {
					return;
				}
			}
		}
	}

	private ChatServer() {
	}

	static void start(InetAddress address) throws IOException {
		Thread thread = new Thread(new Acceptor(new ServerSocket(PORT, 50, address)), "chat server");
		thread.setDaemon(true);
		thread.start();
	}

	private static List<Connection> of(String userId) {
		List<Connection> list = new ArrayList<Connection>();
		synchronized (connections) {
			for (Connection connection : connections) {
				if (connection.userId.equals(userId)) {
					list.add(connection);
				}
			}
		}
		return list;
	}

	/** Pushes a message frame to every connection of the user. */
	static void send(String userId, String body) {
		for (Connection connection : of(userId)) {
			try {
				connection.write(OP_MESSAGE, 0, body);
			} catch (IOException e) {
				connection.close();
			}
		}
	}

	/**
	 * Closes the user's connections other than those of keepToken (null: all, at logout); with a keepToken the
	 * user logged in on another device, which those connections are told first (nt 5).
	 */
	static void drop(String userId, String keepToken) {
		for (Connection connection : of(userId)) {
			if (keepToken == null || !keepToken.equals(connection.token)) {
				if (keepToken != null) {
					try {
						connection.write(OP_MESSAGE, 0, "{\"ver\":\"1\",\"tid\":\"\",\"nt\":5,\"msgs\":[]}");
					} catch (IOException e) {
						// closed below
					}
				}
				connection.close();
			}
		}
	}

	// ---- Test hooks ----

	/** The expert of the room sends a text message to it, as the expert's app would. Returns the message's mid. */
	public static String pushAsExpert(String roomId, String text) throws Exception {
		return Backend.hook("pushAsExpert", roomId, text);
	}

	/** Pushes a body (JSON with nt, e.g. {"nt":3,"rid":…,"ismore":0}) to the connections of the room's members. */
	public static void pushToRoom(String roomId, String body) throws Exception {
		Backend.hook("pushToRoom", roomId, body);
	}
}
