/*
 * Implemented by types that toJsonArray turns into one element each.
 */
package canvas.project1.otra;

import com.google.gson.JsonElement;

public interface Jsonable {
    JsonElement toJson();
}
