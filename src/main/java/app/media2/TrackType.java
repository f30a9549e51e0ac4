/*
 * Names the two kinds of track a Sample can belong to.
 */
package app.media2;

public enum TrackType {
    Audio,
    Video
}
