/*
 * Callbacks an extractor uses: onUnsupported for compressed assets, onEvent for numbered events.
 */
package app.multidex;

public interface ExtractionListener {
    void onUnsupported();

    void onEvent(int type, Object data);
}
