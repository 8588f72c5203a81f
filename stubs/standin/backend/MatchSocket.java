// Stand-in for the app's chat-match socket server: keeps each app's connection by its token and writes match messages to it.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens on this machine, on the port the login answer names (socket_port). The app (socket/SocketClient)
 * sends JSON objects back to back ({token, client, room_id, handle}: connection_sign, then connection_heart);
 * each connection is kept under the user its token names, and a message for a user goes to their connection.
 */
final class MatchSocket {

    private final BackendServer server;
    private final ServerSocket listener;
    private final Map<Integer, Socket> connections = new ConcurrentHashMap<>();

    MatchSocket(BackendServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptAll, "match-socket");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    /** Writes one message to the user's connection, when the user's app has one. */
    void send(Integer userId, String message) {
        Socket socket = connections.get(userId);
        if (socket == null) {
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(message.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            connections.remove(userId, socket);
        }
    }

    void close() {
        try {
            listener.close();
            for (Socket socket : connections.values()) {
                socket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void acceptAll() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Thread reader = new Thread(() -> read(socket), "match-socket-" + socket.getPort());
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the app's messages until it goes away; each message's token keeps the connection under its user. */
    private void read(Socket socket) {
        try (Socket open = socket) {
            JsonReader reader = new JsonReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8));
            reader.setLenient(true);
            while (reader.peek() != JsonToken.END_DOCUMENT) {
                JsonElement token = JsonParser.parseReader(reader).getAsJsonObject().get("token");
                Integer userId;
                synchronized (server) {
                    userId = token == null ? null : server.tokens.get(token.getAsString());
                }
                if (userId != null) {
                    connections.put(userId, open);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app went away or sent what is no message
        } finally {
            connections.values().remove(socket);
        }
    }
}
