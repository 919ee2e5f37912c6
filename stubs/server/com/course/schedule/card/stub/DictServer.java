// Stand-in server (test scope, not part of the app): the dictionary site dict.cn/<word>.
package com.course.schedule.card.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Path;

/** Data file: {"word": {"basic": [[span, strong], ...], "more": [[label, a], ...]}, ...}; answers an HTML page. */
public class DictServer implements HttpHandler {
    private final Path dataFile;

    public DictServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String word = ex.getRequestURI().getPath().substring(1);
        JsonObject data = StubServers.read(dataFile);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(esc(word)).append("</title></head><body><h1>").append(esc(word)).append("</h1>");
        JsonObject entry = data.has(word) ? data.getAsJsonObject(word) : null;
        if (entry != null) {
            html.append("<ul class=\"dict-basic-ul\">");
            for (JsonElement row : arr(entry, "basic")) {
                html.append("<li><span>").append(esc(cell(row, 0))).append("</span><strong>")
                        .append(esc(cell(row, 1))).append("</strong></li>");
            }
            html.append("</ul><div class=\"shape\">");
            for (JsonElement row : arr(entry, "more")) {
                html.append("<label>").append(esc(cell(row, 0))).append("</label><a>").append(esc(cell(row, 1))).append("</a>");
            }
            html.append("</div>");
        }
        StubServers.send(ex, 200, "text/html", html.append("</body></html>").toString());
    }

    private static JsonArray arr(JsonObject entry, String name) {
        return entry.has(name) ? entry.getAsJsonArray(name) : new JsonArray();
    }

    private static String cell(JsonElement row, int i) {
        return row.getAsJsonArray().get(i).getAsString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
