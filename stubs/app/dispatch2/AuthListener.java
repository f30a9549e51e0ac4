// Stand-in for Compose foundation's selection CrossStatus under the name ApiCallback uses: how the two handles lie.
package app.dispatch2;

public enum AuthListener {
    CROSSED,
    NOT_CROSSED,
    COLLAPSED
}
