// Stand-in for the app's data server: serves the files of one folder on 127.0.0.1, no real service.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Port 0 lets the system pick a free port, which url reads back; a request path outside the
 * folder, or one not naming a regular file, gets 404.
 */
public final class StubDataServer {
    private final HttpServer server;

    private StubDataServer(HttpServer server) {
        this.server = server;
    }

    public static StubDataServer start(Path dir) throws IOException {
        Path root = dir.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] body = Files.readAllBytes(file);
                if (file.toString().endsWith(".json")) {
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return new StubDataServer(server);
    }

    public String url(String fileName) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + fileName;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubDataServer server = start(Path.of(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println(server.url("airtel.json"));
    }
}
