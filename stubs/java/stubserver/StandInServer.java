// Stand-in for the ad-settings service (AD_Constant.HOST_URL, HOST_URL1), which can't be had
// here: a small local HTTP server. It answers the settings POST with stubs/data/ad_settings.json
// and accepts the download-counter POST, counting installs; the privacy-policy address that the
// settings name is answered with stubs/data/privacy_policy.html.
// It also stands in for the theme list server (Constant1.BASE_URL / LIST_THEME) and the online
// wallpaper feed (Constant1.ONLINE_WALLPAPER): the theme list is built from the theme packages kept
// in stubs/data/themes (one folder per package, named by it, its label in AndroidManifest.xml, its
// banner in res/drawable-nodpi/banner.png), the feed from the images in stubs/data/wallpapers.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File dataDir;
    public final AtomicInteger downloads = new AtomicInteger();
    public static final int THEMES_PER_PAGE = 10;

    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads_settings.php", ex -> send(ex, read("ad_settings.json")));
        server.createContext("/privacy_policy.html", ex -> send(ex, read("privacy_policy.html"), "text/html"));
        server.createContext("/update_app_download_service.php",
                ex -> send(ex, "{\"status\":\"ok\",\"downloads\":" + downloads.incrementAndGet() + "}"));
        server.createContext("/applock_themes/index.php/api_theme/list_themes2", this::listThemes);
        server.createContext("/services/rest/", this::listWallpapers);
        server.createContext("/themes/", this::sendFile);
        server.createContext("/wallpapers/", this::sendFile);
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

    private File[] sorted(String dir) {
        File[] files = new File(dataDir, dir).listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    /** One page (form field page_no, from 1) of the theme packages kept in themes/. */
    private void listThemes(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("(?:^|&)page_no=(\\d+)").matcher(form);
        int page = m.find() ? Integer.parseInt(m.group(1)) : 1;
        File[] themes = sorted("themes");
        StringBuilder list = new StringBuilder();
        for (int i = (page - 1) * THEMES_PER_PAGE; i >= 0 && i < Math.min(themes.length, page * THEMES_PER_PAGE); i++) {
            String pkg = themes[i].getName();
            Matcher label = Pattern.compile("android:label=\"([^\"]*)\"")
                    .matcher(new String(Files.readAllBytes(new File(themes[i], "AndroidManifest.xml").toPath()), StandardCharsets.UTF_8));
            if (list.length() > 0) list.append(',');
            list.append("{\"theme_id\":\"").append(i + 1)
                    .append("\",\"t_name\":\"").append(label.find() ? label.group(1) : pkg)
                    .append("\",\"t_banner\":\"").append(url()).append("themes/").append(pkg).append("/res/drawable-nodpi/banner.png")
                    .append("\",\"t_packagename\":\"").append(pkg).append("\"}");
        }
        send(ex, "{\"status_code\":" + (list.length() > 0 ? 1 : 0) + ",\"listInfo\":[" + list + "]}");
    }

    /** The images kept in wallpapers/, as one photo set. */
    private void listWallpapers(HttpExchange ex) throws IOException {
        File[] images = sorted("wallpapers");
        StringBuilder photos = new StringBuilder();
        for (int i = 0; i < images.length; i++) {
            String name = images[i].getName();
            String address = url() + "wallpapers/" + name;
            if (i > 0) photos.append(',');
            photos.append("{\"id\":\"").append(i + 1)
                    .append("\",\"title\":\"").append(name.replaceFirst("\\.[^.]*$", ""))
                    .append("\",\"url_o\":\"").append(address)
                    .append("\",\"url_m\":\"").append(address).append("\"}");
        }
        ex.getRequestBody().readAllBytes();
        send(ex, "{\"photoset\":{\"photo\":[" + photos + "],\"page\":1,\"pages\":1,\"total\":" + images.length + "},\"stat\":\"ok\"}");
    }

    /** A file kept under the data folder, by its path there. */
    private void sendFile(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        File file = new File(dataDir, URLDecoder.decode(ex.getRequestURI().getPath(), "UTF-8").substring(1));
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Plain bytes: for image types java.net on the JVM hands back an AWT image source from
        // URLConnection.getContent(), where Android hands back the stream that the app decodes.
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        send(ex, body, "application/json");
    }

    private static void send(HttpExchange ex, String body, String type) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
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
