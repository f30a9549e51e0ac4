/*
 * Sends the body through the target activity's app state as request type 2 to the given path. Both
 * callbacks are null, so neither a reply nor a failure is handled.
 */
package androidx.emoji2.text;

import org.json.JSONObject;

import app.core.BaseActivity;

/**
 * Kind 14: sends the company editor's changes (PUT of the body to the company's path, as the
 * preferences save sends the user's); the editor has already finished, so the reply is not read.
 */
public final class n_2 implements Runnable {
    public final Object body;
    public final int kind;
    public final Object target;
    public final Object path;

    /**
     * The argument order is body, kind, target, path; the target must be a BaseActivity and the
     * path a String.
     */
    public n_2(Object body, int kind, Object target, Object path) {
        this.body = body;
        this.kind = kind;
        this.target = target;
        this.path = path;
    }

    @Override
    public final void run() {
        ((BaseActivity) this.target).appState.request(2, (String) this.path, (JSONObject) this.body, null, null);
    }
}
