/*
 * Holds a database reference with an optional value listener, a value and a timestamp. unregister
 * detaches the listener and clears it, so a second call does nothing.
 */
package app.billing;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

public final class ListenerHolder {
  public DatabaseReference ref;
  public ValueListener listener;
  public Object value;
  public long timestamp;

  public ListenerHolder(DatabaseReference ref) {
    this.ref = ref;
    if (ref != null) {
      ref.getKey();
    }
  }

  public final synchronized void unregister() {
    Query query = ref;
    if (query != null) {
      ValueListener listener = this.listener;
      if (listener != null) {

        query.removeEventListener(listener);
        this.listener = null;
      }
    }
  }
}
