// Stand-in for the app's backend (which can't be had here): one route's handler.
package backend;

public interface Route {
    /** Returns the answer, written out as JSON (a JsonObject, a map or a plain object). */
    Object handle(Req r) throws Exception;
}
