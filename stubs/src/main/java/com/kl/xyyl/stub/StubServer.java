package com.kl.xyyl.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the site's server, which can't be had here. It serves on 127.0.0.1 the two calls
 * CommonApi makes: the latest version (/app/getVersion.jspx) and the search
 * (/wap_search.jspx?key=&pageNo=&pageSize=) over its own data file, search-data.json, and the
 * images that file names (/img/..., read from the img/ folder beside it).
 * Tests start it in-process; by hand: java -cp target/test-classes:GSON_JAR com.kl.xyyl.stub.StubServer [port]
 */
public class StubServer {
    /**
     * The latest version name it answers: the stub.version setting, else 1.0.0.
     */
    public static String version = System.getProperty("stub.version", "1.0.0");

    private static final Gson gson = new Gson();
    private static final List<Map<String, String>> items = gson.fromJson(
            new InputStreamReader(StubServer.class.getResourceAsStream("/search-data.json"), StandardCharsets.UTF_8),
            new TypeToken<List<Map<String, String>>>() { }.getType());

    /**
     * Starts it on 127.0.0.1 at port (0: any free one).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/getVersion.jspx", exchange -> reply(exchange, "{\"id\":\"" + version + "\"}"));
        server.createContext("/wap_search.jspx", StubServer::search);
        server.createContext("/img/", StubServer::image);
        server.start();
        return server;
    }

    /**
     * Items whose title holds the key, paged; the addresses in the data file are made absolute.
     * An empty key answers code 1, a page or size below 1 code 2.
     */
    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = query.getOrDefault("key", "").trim();
        int page = parse(query.get("pageNo"));
        int size = parse(query.get("pageSize"));
        Map<String, Object> answer = new HashMap<>();
        if (key.isEmpty()) {
            answer.put("code", 1);
            answer.put("msg", "关键字不能为空");
        } else if (page < 1 || size < 1) {
            answer.put("code", 2);
            answer.put("msg", "分页参数错误");
        } else {
            String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> item : items) {
                if (item.get("title").contains(key)) {
                    Map<String, String> copy = new HashMap<>(item);
                    copy.put("url", base + item.get("url"));
                    copy.put("imageUrl", item.get("imageUrl").isEmpty() ? "" : base + item.get("imageUrl"));
                    found.add(copy);
                }
            }
            int from = Math.min((page - 1) * size, found.size());
            answer.put("code", 0);
            answer.put("data", found.subList(from, Math.min(from + size, found.size())));
        }
        reply(exchange, gson.toJson(answer));
    }

    /**
     * An image that an item of the data file names, by its path; any other path answers 404.
     */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean named = items.stream().anyMatch(item -> path.equals(item.get("imageUrl")));
        InputStream in = named ? StubServer.class.getResourceAsStream(path) : null;
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        send(exchange, "image/png", body.toByteArray());
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
