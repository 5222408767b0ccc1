// Stand-in for the app's backend (which can't be had here): one request as a route sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class Req {
    public final String method, path;
    public final byte[] body;
    private JsonObject json;

    Req(String method, String path, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    /** The body as a JSON object (empty when there is none). */
    public JsonObject json() {
        if (json == null) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
        }
        return json;
    }

    /** A value as text, whether it came as a string or a number; null when absent or null. */
    public String str(String key) {
        JsonElement e = json().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
