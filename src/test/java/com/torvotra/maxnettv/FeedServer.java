/*
 * An embedded JDK HTTP server on a free loopback port answers each request path from the feeds
 * map, which tests fill before or during a run. point writes an encrypted URL into a static field
 * of Constants by reflection, so app code that decrypts that field reaches this server. channels
 * builds channel-list JSON bodies, and waitFor pumps the Robolectric main looper while background
 * loads finish. Call stop when done so the port is released.
 */
package com.torvotra.maxnettv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scottyab.aescrypt.AESCrypt;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Serves feeds on 127.0.0.1 (404 for any other path) and points the app's Constants at them. */
class FeedServer {

    /**
     * Keyed by request path, such as "/ABERTO". It is concurrent because the server thread reads
     * it while the test thread writes it.
     */
    final Map<String, String> feeds = new ConcurrentHashMap<>();
    private final HttpServer server;

    FeedServer() throws Exception {
        // Port 0 lets the OS pick a free port, which url() reads back. A backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = feeds.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // For a 404 the length -1 sends no body. Otherwise the UTF-8 byte count of the stored
            // body is sent.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Sets a Constants field to the ciphertext of this server's path, under the password its user decrypts with. */
    void point(String constant, String password, String path) throws Exception {
        // getField finds only public fields, and set(null, …) works only on a static one, so the
        // constant must be public static.
        Constants.class.getField(constant).set(null, AESCrypt.encrypt(password, url(path)));
    }

    void stop() {
        server.stop(0);
    }

    /**
     * Arguments come in pairs of name then canal, and position is the pair index.
     * channels("A","u","B","v") gives
     * {"channelslist":[{"position":0,"name":"A","canal":"u"},{"position":1,"name":"B","canal":"v"}]}.
     * An odd count reads past the array and throws.
     */
    static String channels(String... nameAndCanal) {
        StringBuilder json = new StringBuilder("{\"channelslist\":[");
        for (int i = 0; i < nameAndCanal.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"position\":").append(i / 2).append(",\"name\":\"")
                    .append(nameAndCanal[i]).append("\",\"canal\":\"").append(nameAndCanal[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Runs the main looper until done holds, as background loads report back through it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 s. Each pass sleeps 20 ms of real time so the server and background
        // threads can run. It then advances the paused main looper by 20 ms, so posted results
        // such as onPostExecute get delivered.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
