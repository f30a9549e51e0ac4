/*
 * Gson type token capturing Map<String, Object> for deserializing generic objects.
 */
package app.bowling.scoreboard;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
