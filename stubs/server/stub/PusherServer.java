// Stand-in for the Pusher service (which cannot be had here): a Pusher-protocol WebSocket server
// (JSON frames as pusher-java-client 1.8.0 sends and reads them) on 127.0.0.1: connection
// established, private-channel subscribe checked against the same HMAC as AppServer's
// /api/pusherAuth, ping/pong, client events relayed to the channel's other subscribers.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public class PusherServer {
    /** Fixed stand-in app key and secret (pass the key to the app as -Dmelletix.pusherKey). */
    public static final String KEY = "melletix-key";
    public static final String SECRET = "melletix-secret";

    private final Server server;
    private final Map<WebSocket, String> socketIds = new ConcurrentHashMap<>();
    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final int base = ThreadLocalRandom.current().nextInt(100000, 999999);

    public PusherServer() {
        this(0);
    }

    public PusherServer(int port) {
        server = new Server(new InetSocketAddress("127.0.0.1", port));
    }

    /** The auth string a private channel subscription must carry: "key:hex(hmac-sha256(secret, socket:channel))". */
    public static String sign(String socketId, String channel) {
        return KEY + ":" + Http.hmacHex(SECRET, socketId + ":" + channel);
    }

    public PusherServer start() {
        server.start();
        // counted sleeps, not the clock: under Robolectric System.currentTimeMillis() may be a paused fake clock
        for (int i = 0; i < 1000 && server.getPort() <= 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (server.getPort() <= 0) throw new IllegalStateException("Pusher stand-in did not bind");
        return this;
    }

    public int port() {
        return server.getPort();
    }

    public String host() {
        return "127.0.0.1";
    }

    public void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends an event to every subscriber of a channel (as the Pusher HTTP API would); data is sent as a JSON string. */
    public void trigger(String channel, String event, String data) {
        Set<WebSocket> subs = channels.get(channel);
        if (subs == null) return;
        String frame = frame(event, channel, data);
        for (WebSocket s : subs) if (s.isOpen()) s.send(frame);
    }

    /** Number of open sockets subscribed to a channel. */
    public int subscribers(String channel) {
        Set<WebSocket> subs = channels.get(channel);
        return subs == null ? 0 : (int) subs.stream().filter(WebSocket::isOpen).count();
    }

    private static String frame(String event, String channel, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        if (channel != null) o.addProperty("channel", channel);
        o.addProperty("data", data);
        return o.toString();
    }

    private static String error(String message, int code) {
        JsonObject d = new JsonObject();
        d.addProperty("message", message);
        d.addProperty("code", code);
        JsonObject o = new JsonObject();
        o.addProperty("event", "pusher:error");
        o.add("data", d);
        return o.toString();
    }

    private void onOpen(WebSocket ws, String resource) {
        String path = resource == null ? "" : resource.split("\\?")[0];
        if (!path.equals("/app/" + KEY)) {
            ws.send(error("Could not find app by key", 4001));
            ws.close(4001, "Could not find app by key");
            return;
        }
        String id = base + "." + seq.incrementAndGet();
        socketIds.put(ws, id);
        ws.send(frame("pusher:connection_established", null,
                "{\"socket_id\":\"" + id + "\",\"activity_timeout\":120}"));
    }

    private void onMessage(WebSocket ws, String message) {
        JsonObject o;
        try {
            o = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            ws.send(error("Invalid JSON", 4200));
            return;
        }
        String event = str(o.get("event"));
        JsonElement data = o.get("data");
        if (data != null && data.isJsonPrimitive()) {   // data may come as a JSON string
            try {
                data = JsonParser.parseString(data.getAsString());
            } catch (RuntimeException ignored) {
            }
        }
        JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        String socketId = socketIds.get(ws);
        if (event.equals("pusher:ping")) {
            ws.send(frame("pusher:pong", null, "{}"));
        } else if (event.equals("pusher:subscribe")) {
            String channel = str(d.get("channel"));
            if (channel.isEmpty()) {
                ws.send(error("No channel given", 4009));
            } else if (channel.startsWith("presence-")) {
                ws.send(error("Presence channels are not supported by this stand-in", 4009));
            } else if (channel.startsWith("private-") && !sign(socketId, channel).equals(str(d.get("auth")))) {
                ws.send(error("Invalid signature: Expected HMAC SHA256 hex digest of " + socketId + ":" + channel, 4009));
            } else {
                channels.computeIfAbsent(channel, k -> ConcurrentHashMap.newKeySet()).add(ws);
                ws.send(frame("pusher_internal:subscription_succeeded", channel, "{}"));
            }
        } else if (event.equals("pusher:unsubscribe")) {
            Set<WebSocket> subs = channels.get(str(d.get("channel")));
            if (subs != null) subs.remove(ws);
        } else if (event.startsWith("client-")) {
            String channel = str(o.get("channel"));
            Set<WebSocket> subs = channels.get(channel);
            if (!(channel.startsWith("private-")) || subs == null || !subs.contains(ws)) {
                ws.send(error("Client event rejected: not subscribed to a private channel " + channel, 4301));
                return;
            }
            for (WebSocket s : subs) if (s != ws && s.isOpen()) s.send(message);
        }
    }

    private void onClose(WebSocket ws) {
        socketIds.remove(ws);
        for (Set<WebSocket> subs : channels.values()) subs.remove(ws);
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private final class Server extends WebSocketServer {
        Server(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket ws, ClientHandshake handshake) {
            PusherServer.this.onOpen(ws, handshake.getResourceDescriptor());
        }

        @Override
        public void onClose(WebSocket ws, int code, String reason, boolean remote) {
            PusherServer.this.onClose(ws);
        }

        @Override
        public void onMessage(WebSocket ws, String message) {
            PusherServer.this.onMessage(ws, message);
        }

        @Override
        public void onError(WebSocket ws, Exception ex) {
            if (ws != null) PusherServer.this.onClose(ws);
        }
    }
}
