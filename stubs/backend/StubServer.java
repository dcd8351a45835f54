// Stand-in for the app's backend (a service that cannot be had): serves a folder of this machine.
// GET /thumbnails, /previews and /templates answer {"data":[...]} with the addresses of the folder's
// images (.png/.jpg), preview videos (.mp4) and template archives (.zip), each sorted by name so the
// three lists stay index-aligned; GET /files/<name> serves the file itself.
// Run: java stubs/backend/StubServer.java <folder> <port>   (tests call start(folder, 0)).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StubServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(folder, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(File folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (path.startsWith("/files/")) {
            File file = new File(folder, URLDecoder.decode(path.substring(7), "UTF-8"));
            if (!file.isFile() || !file.getParentFile().getCanonicalFile().equals(folder.getCanonicalFile())) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
            return;
        }
        String[] extensions;
        switch (path) {
            case "/thumbnails": extensions = new String[]{".png", ".jpg"}; break;
            case "/previews": extensions = new String[]{".mp4"}; break;
            case "/templates": extensions = new String[]{".zip"}; break;
            default:
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        String[] names = folder.list();
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String name : names) {
            for (String extension : extensions) {
                if (name.endsWith(extension)) {
                    if (json.charAt(json.length() - 1) != '[') json.append(',');
                    json.append('"').append(base).append(URLEncoder.encode(name, "UTF-8").replace("+", "%20")).append('"');
                }
            }
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
