/*
 * A plain holder: callers add to and read entries directly, and no copying or ordering happens
 * here.
 */
package app.score;

import java.util.ArrayList;

/**
 * The entries of a score stream (maps, oldest first as the stream lists them), filled from the
 * "scoreStream" reply of a DispatchCallback.
 */
public final class ScoreEntryList {
    public final ArrayList entries = new ArrayList();
}
