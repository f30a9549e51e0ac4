package social;

import java.util.Set;

import app.billing.Moment;

/**
 * Told when an observed object has loaded (with the keys that changed) and when it is ready.
 */
public interface ObjectCallback {
    void onLoaded(Moment object, Set modifiedKeys);

    void onReady(Moment object);
}
