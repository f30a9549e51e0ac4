package app.event;

/**
 * Receives dispatched events and carries an id.
 */
public interface EventSink {

    void setId(int id);

    /**
     * Receives each event; the implementation decides whether to pass it on.
     */
    void dispatch(Event event);

    int getId();

}
