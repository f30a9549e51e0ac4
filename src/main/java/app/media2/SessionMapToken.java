/*
 * Gson type token for a string-keyed map of arbitrary values.
 */
package app.media2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class SessionMapToken extends TypeToken<Map<String, ? extends Object>> {
}
