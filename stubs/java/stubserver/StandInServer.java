// Stand-in for the ad-settings service (AD_Constant.HOST_URL, HOST_URL1), which can't be had
// here: a small local HTTP server. It answers the settings POST with stubs/data/ad_settings.json
// and accepts the download-counter POST, counting installs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File dataDir;
    public final AtomicInteger downloads = new AtomicInteger();

    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads_settings.php", ex -> send(ex, read("ad_settings.json")));
        server.createContext("/update_app_download_service.php",
                ex -> send(ex, "{\"status\":\"ok\",\"downloads\":" + downloads.incrementAndGet() + "}"));
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = new StandInServer(port, new File("stubs/data")).start();
        System.out.println("Stand-in server on " + s.url());
    }
}
