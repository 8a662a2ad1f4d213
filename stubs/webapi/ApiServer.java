// Replacement for the app's web API (connect.php, post_user.php), which can't be reached from here: it keeps the
// posted users in memory, per dbhost. The app reaches it as its HTTP proxy. By itself: java webapi.ApiServer PORT
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ApiServer {

    private static final String api = "/cpanel_la_biblia/Api/api_rest/";

    /** dbhost -> the forms posted to post_user.php there. */
    public final Map<String, List<Map<String, String>>> databases = new HashMap<>();
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(api + "connect.php", exchange -> {
            Map<String, String> form = form(exchange);
            boolean known = users(form).stream().anyMatch(user -> user.get("em_ail").equals(form.get("mmei")));
            reply(exchange, known ? "existe" : "no existe");
        });
        server.createContext(api + "post_user.php", exchange -> {
            Map<String, String> form = form(exchange);
            users(form).add(form);
            reply(exchange, "ok");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private List<Map<String, String>> users(Map<String, String> form) {
        return databases.computeIfAbsent(form.get("dbhost"), db -> new ArrayList<>());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]));
    }
}
