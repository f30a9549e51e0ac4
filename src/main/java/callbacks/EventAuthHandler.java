/*
 * Kotlin Lambda of arity 1, so it can be passed wherever a Function1 is expected. invoke casts
 * target and result according to kind and returns Unit, and any kind other than 18 throws
 * IllegalArgumentException.
 */
package callbacks;

import com.lanvalio.RecordingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of an event's upload authorization query, chosen by kind. Kind 18 is the local
 * recordings screen: the answer is kept for the event and the more button is refreshed.
 */
public final class EventAuthHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object target;
    public final String eventKey;

    public EventAuthHandler(int kind, Object target, String eventKey) {
        // Arity 1, matching Function1's single parameter.
        super(1);
        this.kind = kind;
        this.target = target;
        this.eventKey = eventKey;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 18: {
                RecordingsActivity activity = (RecordingsActivity) this.target;
                // Written under the activity's lock, which getUploadableRecordings reads under.
                synchronized (activity) {
                    activity.eventAuthorizations.put(this.eventKey, (Boolean) result);
                }
                // Runs after the lock is released, once the new answer is in the map.
                activity.updateMoreButton();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("EventAuthHandler kind " + this.kind);
        }
    }
}
