/*
 * Gson type token capturing List<Object> for deserializing untyped JSON arrays.
 */
package app.bowling.scoreboard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
    public ObjectListTypeToken() {}
}
