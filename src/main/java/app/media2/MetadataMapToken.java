/*
 * Gson type token for a map from string keys to arbitrary values.
 */
package app.media2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MetadataMapToken extends TypeToken<Map<String, ? extends Object>> {
}
