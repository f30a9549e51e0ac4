/*
 * Callback that receives the PlayableEvent once its access check has finished.
 */
package app.billing;

public interface AccessListener {
    void onAccessChecked(PlayableEvent playableEvent);
}
