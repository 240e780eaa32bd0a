// The project's stand-in for the ad-configuration server (a service not rebuilt): answers GET /api/getAds from <dataDir>/<app_code>.json,
// and GET /icons/<name> with the app icons of the icons folder beside <dataDir>.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdServer {

    private static final byte[] UNKNOWN =
            "{\"success\":false,\"message\":\"Unknown app code\"}".getBytes(StandardCharsets.UTF_8);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, args.length > 1 ? args[1] : "stubs/data/ads");
        System.out.println("AdServer listening on " + port);
    }

    public static HttpServer start(int port, final String dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        final File icons = new File(new File(dataDir).getAbsoluteFile().getParentFile(), "icons");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String name = path.startsWith("/icons/") ? path.substring("/icons/".length()) : "";
                File icon = new File(icons, name);
                if ("GET".equals(exchange.getRequestMethod()) && name.matches("[\\w-]+\\.png") && icon.isFile()) {
                    send(exchange, "image/png", Files.readAllBytes(icon.toPath()));
                    return;
                }
                if (!"GET".equals(exchange.getRequestMethod()) || !"/api/getAds".equals(path)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String code = param(exchange.getRequestURI().getRawQuery(), "app_code");
                File file = new File(dataDir, code + ".json");
                byte[] body = code.matches("[A-Za-z0-9]+") && file.isFile()
                        ? Files.readAllBytes(file.toPath()) : UNKNOWN;
                send(exchange, "application/json", body);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }
}
