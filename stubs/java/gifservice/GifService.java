package gifservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the GIF service the keyboard searches (an outside server that can't be had here):
 * a small HTTP program on this machine that serves a folder of .gif files.
 * <ul>
 * <li>GET /search?q=term&amp;offset=N&amp;limit=M answers {"data":[{"url":...,"title":...}]}: the
 * files, sorted by name, whose name holds every word of the term ("a+b" joins words), from
 * offset, at most limit of them; the title is the name without ".gif".</li>
 * <li>GET /files/name.gif answers the file itself as image/gif.</li>
 * </ul>
 * Usage: java -cp target/classes gifservice.GifService FOLDER [PORT] (port 8642 by default, the
 * keyboard's default setting).
 */
public class GifService {
    public final File folder;
    public final HttpServer server;

    public GifService(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                search(exchange);
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                file(exchange);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("[+\\s]+");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "25"));

        List<String> names = new ArrayList<>();
        String[] files = folder.list();
        files = files == null ? new String[0] : files;
        Arrays.sort(files);
        for (String name : files) {
            if (name.toLowerCase(Locale.ROOT).endsWith(".gif") && holdsAll(name.toLowerCase(Locale.ROOT), words)) {
                names.add(name);
            }
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = offset; i < Math.min(names.size(), offset + limit); i++) {
            String name = names.get(i);
            json.append(i > offset ? "," : "").append("{\"url\":\"")
                    .append(base).append(URLEncoder.encode(name, "UTF-8").replace("+", "%20"))
                    .append("\",\"title\":\"").append(escape(name.substring(0, name.length() - 4))).append("\"}");
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static boolean holdsAll(String name, String[] words) {
        for (String word : words) {
            if (!name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    public static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
        }
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: GifService FOLDER [PORT]");
            System.exit(2);
        }
        GifService service = new GifService(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8642);
        System.out.println("GIF service on http://localhost:" + service.port() + "/ serving " + service.folder);
    }
}
