package app.camera.options;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Gson type token for a string-keyed map.
public final class MapTypeToken extends TypeToken<Map<String, ? extends Object>> { }
