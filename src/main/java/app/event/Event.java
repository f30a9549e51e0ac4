/*
 * Declares an event's type string and its trackable, dropped and recorded flags.
 */
package app.event;

public interface Event {

    boolean isTrackable();

    String getType();

    boolean isDropped();

    boolean isRecorded();


}
