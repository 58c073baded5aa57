/*
 * Part of the replacement backend (see ReplacementServer): the collector the Sensors Analytics SDK posts to
 * (Constant.SHEN_ONLINE_URL = <server>/sa). The SDK sends a form with crc, gzip and
 * data_list = Base64(GZIP(JSON array of events)) (or plain Base64 when gzip=0); any 2xx answer tells it the
 * batch was taken. The events are kept in the Store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class Collector {

    private Collector() {
    }

    static ReplacementServer.Raw receive(Store store, HttpExchange ex) throws IOException {
        Map<String, List<String>> form = new LinkedHashMap<>();
        ReplacementServer.parseForm(ex.getRequestURI().getRawQuery(), form);
        ReplacementServer.parseForm(new String(ReplacementServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        String data = form.containsKey("data_list") ? form.get("data_list").get(0) : form.containsKey("data") ? form.get("data").get(0) : "";
        if (data.isEmpty()) {
            synchronized (store) {
                return text(200, "events: " + store.sensorsEvents.size());
            }
        }
        String crc = form.containsKey("crc") ? form.get("crc").get(0) : "";
        if (!crc.isEmpty() && !crc.equals(String.valueOf(data.hashCode()))) return text(400, "crc mismatch");
        String json;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            boolean gzip = !form.containsKey("gzip") || !"0".equals(form.get("gzip").get(0));
            json = new String(gzip ? ReplacementServer.readAll(new GZIPInputStream(new ByteArrayInputStream(bytes))) : bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IOException e) {
            return text(400, "bad data_list");
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return text(400, "bad json");
        }
        JsonArray events = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (parsed.isJsonObject()) events.add(parsed);
        synchronized (store) {
            for (JsonElement e : events) store.sensorsEvents.add(e);
        }
        for (JsonElement e : events) {
            if (e.isJsonObject() && e.getAsJsonObject().has("event")) ReplacementServer.log("sensors event " + e.getAsJsonObject().get("event").getAsString());
        }
        return text(200, "ok");
    }

    private static ReplacementServer.Raw text(int status, String body) {
        return new ReplacementServer.Raw(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
