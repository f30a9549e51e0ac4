package app.core;

import java.util.Map;

/** Receives a map of values once it is loaded. */
public interface MapResultListener {
    void onResult(Map map);
}
