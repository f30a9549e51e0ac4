package app.playlist;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * A token for retrieving a typed map of timestamp lists when converting from Json.
 */
public final class PlaylistMapTypeToken extends TypeToken<Map<String, ? extends List<? extends Timestamps>>> {
}
