// Stand-in for the app's remote config and media server (not available here): a small static-file
// HTTP server on the loopback address 127.0.0.1. GET /<path> answers with the file at <path> under
// the root folder (config.json, audio/*.wav, cover/*.png), or 404 when there is no such file; HEAD
// answers with its length only.
// It runs on a desktop JVM (com.sun.net.httpserver), not in the app.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class StubServer {
    private static HttpServer server;

    private StubServer() {
    }

    /** Throws UncheckedIOException when the port cannot be bound. */
    public static synchronized void start(int port, File root) {
        final File base;
        try {
            base = root.getCanonicalFile();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            try {
                serve(exchange, base);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange, File base) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (!head && !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
        // Paths that leave the root folder (such as /../x) are not served.
        if (!file.getPath().startsWith(base.getPath() + File.separator) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        if (head) {
            // A HEAD answer carries the length only (OkDownload asks for it when GET sends no range).
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (name.endsWith(".wav")) {
            return "audio/wav";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }
}
