/*
 * Turns Firebase child events into FirebaseNode objects built from each snapshot's key and value,
 * then hands them to an ItemListener. An added child goes to onLoaded and a changed one goes to
 * onUpdated. A removed child reaches onError with only its key. Moves and cancellation are
 * ignored, and with a null listener every event is dropped.
 */
package app.billing;

import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public final class ChildEventAdapter implements ChildEventListener {
  @Nullable
  public final ItemListener listener;

  public ChildEventAdapter(@Nullable ItemListener listener) {
    this.listener = listener;
  }

  @Override
  public void onChildAdded(DataSnapshot dataSnapshot, String s) {
    FirebaseNode node = new FirebaseNode(dataSnapshot.getKey(), dataSnapshot.getValue());
    if (listener != null) {
      listener.onLoaded(node);
    }
  }

  @Override
  public void onChildChanged(DataSnapshot dataSnapshot, String s) {
    FirebaseNode node = new FirebaseNode(dataSnapshot.getKey(), dataSnapshot.getValue());
    if (listener != null) {
      listener.onUpdated(node);
    }
  }

  @Override
  public void onChildRemoved(DataSnapshot dataSnapshot) {
    if (listener != null) {
      listener.onError(dataSnapshot.getKey());
    }
  }

  @Override
  public void onChildMoved(DataSnapshot dataSnapshot, String s) {

  }

  @Override
  public void onCancelled(DatabaseError databaseError) {

  }
}
