/*
 * Base sink holding a mutable integer id; subclasses implement dispatch.
 */
package app.event;

public abstract class AbstractEvent implements EventSink {

    public int id;

    @Override
    public final void setId(int id) {
        this.id = id;
    }
    @Override
    public final int getId() {
        return id;
    }

}
