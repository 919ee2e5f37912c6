// Stand-in server (test scope, not part of the app): the history API api.juheapi.com/japi/toh?month=M&day=D.
package com.course.schedule.card.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** Data file: {"MM-DD": [{"title":..,"year":..,"des":..,"content":..}, ...], ...}; answers {"result":[...]}. */
public class HistoryServer implements HttpHandler {
    private final Path dataFile;

    public HistoryServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"/japi/toh".equals(ex.getRequestURI().getPath())) {
            StubServers.send(ex, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject data = StubServers.read(dataFile);
        String key;
        try {
            key = String.format("%02d-%02d", Integer.parseInt(params.get("month")), Integer.parseInt(params.get("day")));
        } catch (NumberFormatException e) {
            StubServers.send(ex, 400, "text/plain", "month and day required");
            return;
        }
        JsonElement events = data.get(key);
        // Only a result field is sent and no key parameter is checked, while the Juhe API also
        // asks for an app key and adds reason and error_code fields.
        JsonObject answer = new JsonObject();
        answer.add("result", events != null ? events : new JsonArray());
        StubServers.send(ex, 200, "application/json", answer.toString());
    }
}
