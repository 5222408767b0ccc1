// Stand-in for the app's backend (which can't be had here): one request as a route sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class Req {
    public final String method, path, contentType;
    public final byte[] body;
    private JsonObject json;

    Req(String method, String path, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.contentType = contentType;
        this.body = body;
    }

    /** The path's segment at that index (0 is the first). */
    public String segment(int index) {
        return path.split("/")[index];
    }

    /** A multipart/form-data part's content, and its file name when it has one: {content, filename}; null when absent. */
    public Object[] part(String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("name=\"" + name + "\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(p.substring(0, head));
            byte[] content = p.substring(head + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            return new Object[]{content, m.find() ? m.group(1) : null};
        }
        return null;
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

    /** An id sent as a number or as text; 0 when absent or unreadable. */
    public int id(String key) {
        try {
            return (int) Double.parseDouble(str(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number (a coordinate) sent as text or number; NaN when absent or unreadable. */
    public double number(String key) {
        try {
            return Double.parseDouble(str(key).trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The path's segment at that index as an id; 0 when it is not a number. */
    public int segmentId(int index) {
        try {
            return Integer.parseInt(segment(index));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The stored user whose id is under that key, or null. */
    public User user(String key) {
        return Store.users.get(id(key));
    }
}
