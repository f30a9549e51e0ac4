/*
 * Immutable pairing of an audio input's display name with its integer device id.
 */
package app.camera.options;

public final class AudioInput {
    public final String name;
    public final int deviceId;

    public AudioInput(String name, int deviceId) {
        this.name = name;
        this.deviceId = deviceId;
    }
}
