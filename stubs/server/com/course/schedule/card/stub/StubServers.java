// Stand-in servers (test scope, not part of the app): history API and dictionary site on one port, by Host header.
package com.course.schedule.card.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServers {
    public static HttpServer start(int port, Path historyFile, Path dictFile) throws IOException {
        HttpHandler history = new HistoryServer(historyFile), dict = new DictServer(dictFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
            if (host.equals("api.juheapi.com")) history.handle(ex);
            else if (host.equals("dict.cn")) dict.handle(ex);
            else send(ex, 404, "text/plain", "unknown host " + host);
        });
        server.start();
        return server;
    }

    static JsonObject read(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data/history.json"),
                Paths.get(args.length > 2 ? args[2] : "stubs/server/data/dict.json"));
        System.out.println(server.getAddress().getPort());
    }
}
