package com.obvovik.yida.chat.widget;

import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/*
 * 聊天长连接：收服务器推送的聊天消息。message.ConnectionThread 为 message.ReceiveMessageService 建立它
 * （im.server.example:8080，用户id、token、key、7L、服务的 messageHandler），并在 service.socketThread 中运行。
 *
 * WIRE PROTOCOL (TCP; goim-style frames; every integer is big-endian, i.e. network byte order, and signed)
 *
 *   Frame = 16-byte header + body
 *     offset  0  int32  packetLength   length of the whole frame in bytes, header included (= 16 + body length)
 *     offset  4  int16  headerLength   always 16
 *     offset  6  int16  version        always 1
 *     offset  8  int32  operation      one of the operations below
 *     offset 12  int32  sequence       client: 1, 2, 3 ... for the frames it sends on one connection (AUTH is 1);
 *                                      server: the sequence of the request in a reply, 0 in a push
 *     offset 16  body                  packetLength - 16 bytes: UTF-8 JSON, or nothing (0 bytes)
 *   A body is at most 1 MiB (1048576 bytes). A frame whose headerLength is not 16 or whose body length is
 *   negative or too long is a protocol error: the side that reads it closes the connection.
 *
 *   Operations (a reply's operation is its request's operation + 1)
 *     2  HEARTBEAT        client -> server  empty body
 *     3  HEARTBEAT_REPLY  server -> client  empty body (a body, if any, is ignored)
 *     5  MESSAGE          server -> client  one pushed message, JSON body (see below)
 *     7  AUTH             client -> server  the first frame on every connection; body
 *                                           {"uid":<user id, JSON number>,"token":"<token>","key":"<key>"}
 *     8  AUTH_REPLY       server -> client  empty body: the user is accepted
 *   The client ignores any other operation (it only counts as a sign of life). 7 is the 7L that
 *   ConnectionThread passes to the constructor as the auth operation.
 *
 *   Session
 *     1. The client connects (10 s connect timeout) and sends AUTH (sequence 1): uid = the user's id, token = the
 *        preference "first_token" (may be ""), key = the user's id as a decimal string.
 *     2. The server answers AUTH_REPLY (sequence 1, empty body) when it accepts the user; otherwise it closes the
 *        connection without answering. After AUTH_REPLY it pushes a MESSAGE frame (sequence 0) to the connection
 *        for every message sent to a room (rid) the user takes part in.
 *     3. The client sends HEARTBEAT every 30 s (also while messages arrive); the server answers each with
 *        HEARTBEAT_REPLY carrying the same sequence. If the client receives nothing at all for 90 s it treats the
 *        connection as dead. (A server may close a connection from which it has received nothing for 120 s.)
 *     4. On any error, protocol error or close, the client closes its socket, waits 5 s and starts again at 1.
 *        It stops for good, closing the socket, when the thread running it is interrupted (noticed within 1 s).
 *
 *   MESSAGE body: one JSON object, handed unchanged to the service's Handler as a Message with
 *   what = 5 (OP_MESSAGE) and obj = the body as a String. The service reads it with
 *   chat.models.MessageChat.parseMessage, so it has the form
 *     {"ver":"<string>","tid":"<string>","nt":<int>,
 *      "msgs":[{"ct":"<text>","mv":"<message version>","mid":"<message id>","rid":"<room id>","fid":"<sender uid>",
 *               "iurl":"<image/thumbnail url>","furl":"<file url>","ti":<send time, epoch seconds>,"mt":<int>}]}
 *   mt: 0 text, 2 image, 4 voice, 6 video. Every field of a msgs entry must be present ("" when empty); ver, tid
 *   and nt (the kind of push, interpreted by the service) are copied onto every message.
 */
public class ChatConnection implements Runnable {
    private static final String TAG = "ChatConnection";
    public static final int HEADER_LENGTH = 16;
    public static final int VERSION = 1;
    public static final int OP_HEARTBEAT = 2;
    public static final int OP_HEARTBEAT_REPLY = 3;
    public static final int OP_MESSAGE = 5;
    public static final int OP_AUTH = 7;
    public static final int OP_AUTH_REPLY = 8;
    /**
     * This limit is checked before the body array is allocated, so a corrupt length cannot ask for
     * more than 1 MiB.
     */
    static final int MAX_BODY_LENGTH = 1024 * 1024;
    static final int CONNECT_TIMEOUT = 10000;
    static final int HEARTBEAT_INTERVAL = 30000;
    static final int DEAD_TIMEOUT = 90000;
    static final int RECONNECT_DELAY = 5000;
    // 读取时每隔这么久检查一次：线程是否被中断、是否该发心跳、连接是否已断
    static final int READ_TICK = 1000;

    private final InetAddress address;
    private final int port;
    private final long uid;
    private final String token;
    private final String key;
    private final int authOperation;
    private final Handler handler;
    private Socket socket;
    private InputStream input;
    private DataOutputStream output;
    private int sequence;
    private long lastSent;
    private long lastReceived;

    /**
     * @param authOperation 认证操作码（7），认证应答的操作码为它加1
     * @param handler       收到的每条推送以 what=OP_MESSAGE、obj=JSON字符串 发给它
     */
    public ChatConnection(InetAddress address, int port, long uid, String token, String key,
                          long authOperation, Handler handler) {
        this.address = address;
        this.port = port;
        this.uid = uid;
        this.token = token;
        this.key = key;
        // The reply is recognised as authOperation + 1. The value is narrowed to int for the
        // header.
        this.authOperation = (int) authOperation;
        this.handler = handler;
    }

    @Override
    public void run() {
        // An InterruptedIOException from keepAlive leaves the interrupt flag set. So the sleep
        // below throws at once and run returns.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                connect();
                receive();
            } catch (IOException e) {
                Log.w(TAG, "connection to " + address + ":" + port + " lost: " + e);
            } finally {
                // This runs after every attempt, so each new attempt starts with a fresh socket.
                disconnect();
            }
            try {
                Thread.sleep(RECONNECT_DELAY);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
        // Reads time out every READ_TICK ms, so heartbeats and interrupts are handled while the
        // server is silent.
        socket.setSoTimeout(READ_TICK);
        // Frames are small and flushed one at a time, so Nagle's algorithm would only delay them,
        // heartbeats included.
        socket.setTcpNoDelay(true);
        input = socket.getInputStream();
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        // The counter is reset per connection so AUTH carries sequence 1.
        sequence = 0;
        // The 90 s dead timeout counts from this connect, not from an earlier connection.
        lastReceived = now();
        HashMap<String, Object> auth = new HashMap<String, Object>();
        // uid is a long, so it becomes a JSON number; key stays a string.
        auth.put("uid", uid);
        auth.put("token", token);
        auth.put("key", key);
        send(authOperation, new JSONObject(auth).toString());
    }

    // 读帧直到出错、连接关闭或线程被中断
    private void receive() throws IOException {
        byte[] header = new byte[HEADER_LENGTH];
        while (true) {
            readFully(header);
            ByteBuffer buffer = ByteBuffer.wrap(header);
            // Example: packetLength 116 with headerLength 16 gives a 100-byte body; packetLength
            // 16 gives an empty one.
            int packetLength = buffer.getInt();
            int headerLength = buffer.getShort();
            // The version is skipped, and the sequence in bytes 12..15 is not read.
            buffer.getShort();
            int operation = buffer.getInt();
            int bodyLength = packetLength - headerLength;
            if (headerLength != HEADER_LENGTH || bodyLength < 0 || bodyLength > MAX_BODY_LENGTH) {
                throw new IOException("bad frame: packetLength " + packetLength + ", headerLength " + headerLength);
            }
            byte[] body = new byte[bodyLength];
            readFully(body);
            dispatch(operation, new String(body, "UTF-8"));
            // keepAlive is also called per frame, because reads do not time out while frames keep
            // arriving. Without it, heartbeats would stop.
            keepAlive();
        }
    }

    private void readFully(byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int count;
            try {
                // offset survives a timeout, so bytes already read are kept and reading resumes
                // where it stopped.
                count = input.read(buffer, offset, buffer.length - offset);
            } catch (SocketTimeoutException e) {
                keepAlive();
                continue;
            }
            if (count < 0) {
                throw new EOFException("closed by the server");
            }
            offset += count;
            // Any bytes count as a sign of life, even in the middle of a frame.
            lastReceived = now();
        }
    }

    private void keepAlive() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("stopped");
        }
        // now() is monotonic, so a wall-clock change cannot trigger this check or a heartbeat.
        if (now() - lastReceived > DEAD_TIMEOUT) {
            throw new SocketTimeoutException("nothing received for " + DEAD_TIMEOUT / 1000 + " s");
        }
        if (now() - lastSent >= HEARTBEAT_INTERVAL) {
            send(OP_HEARTBEAT, "");
        }
    }

    private void dispatch(int operation, String body) {
        if (operation == OP_MESSAGE) {
            // The body goes to the handler unparsed, with what = OP_MESSAGE (5).
            handler.obtainMessage(OP_MESSAGE, body).sendToTarget();
        } else if (operation == authOperation + 1) {
            Log.d(TAG, "authenticated as " + uid);
        }
    }

    private void send(int operation, String body) throws IOException {
        // The length counts UTF-8 bytes, not chars. Example: an empty heartbeat gives packetLength
        // 16, and a 20-byte body gives 36.
        byte[] content = body.getBytes("UTF-8");
        // DataOutputStream writes big-endian, which is the network byte order the frame needs.
        output.writeInt(HEADER_LENGTH + content.length);
        output.writeShort(HEADER_LENGTH);
        output.writeShort(VERSION);
        output.writeInt(operation);
        // The pre-increment makes the first frame on a connection carry 1.
        output.writeInt(++sequence);
        output.write(content);
        // Output is buffered, so without a flush the frame could stay in memory.
        output.flush();
        lastSent = now();
    }

    private void disconnect() {
        if (socket != null) {
            try {
                // Closing the socket also closes its input and output streams.
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e);
            }
            socket = null;
        }
    }

    private static long now() {
        // Example: 5,000,000,000 ns becomes 5000 ms. Only differences are used, because nanoTime
        // has no fixed origin.
        return System.nanoTime() / 1000000L;
    }
}
