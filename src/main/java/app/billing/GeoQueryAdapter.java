/*
 * Forwards GeoFire key events to a GeoEventHandler's feed, keeping its zones set in step with the
 * keys inside the query area and notifying the feed's listener. Each change runs under the feed's
 * lock. With a null handler, every event is ignored.
 */
package app.billing;

import androidx.annotation.Nullable;

import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQueryEventListener;
import com.google.firebase.database.DatabaseError;

import app.social.Callback2;
import app.social.DispatchCallback;
import app.social.GeoEventHandler;
import app.social.GeoEventsFeed;

import kotlin.jvm.internal.Intrinsics;

public final class GeoQueryAdapter implements GeoQueryEventListener {
  @Nullable
  public final GeoEventHandler queryHolder;

  public GeoQueryAdapter(@Nullable GeoEventHandler queryHolder) {
    this.queryHolder = queryHolder;
  }

  @Override
  public void onKeyEntered(String key, GeoLocation geoLocation) {
    GeoEventHandler handler = queryHolder;
    if (handler != null) {
        Intrinsics.checkNotNullParameter(key, "key");
      GeoEventsFeed feed = handler.feed;
      synchronized (feed) {
        // A cached zone joins zones only while it has no endTime field; an ended one is skipped
        // with no callback.
        Moment zone = (Moment) feed.items.get(key);
        if (zone != null) {
          if (zone.getField("endTime") == null) {
            feed.zones.add(key);
            Callback2 listener = feed.listener;
            if (listener != null) {
              listener.onLoaded(zone, null);
            }
          }
        }
        else {
          // An unknown key is added to zones at once, and its node at baseName/key is requested
          // through observe with a DispatchCallback.
          feed.zones.add(key);

          DispatchCallback callback = new DispatchCallback(feed, 0);
          AppState.getDatabase().getNodeRef(feed.baseName + "/" + key).observe(callback);
        }

      }
    }
  }

  @Override
  public void onKeyExited(String key) {
    GeoEventHandler handler = queryHolder;
    if (handler != null) {
      Intrinsics.checkNotNullParameter(key, "key");
      GeoEventsFeed feed = handler.feed;
      synchronized (feed) {
        feed.zones.remove(key);
        Callback2 listener = feed.listener;
        if (listener != null) {

          // An exit passes no Moment, so the listener gets null for both arguments.
          listener.onLoaded(null, null);
        }
      }

    }
  }

    @Override
    public void onKeyMoved(String key, GeoLocation geoLocation) {

    }

    @Override
    public void onGeoQueryReady() {

    }

    @Override
    public void onGeoQueryError(DatabaseError databaseError) {

    }
}
