/*
 * Lets code that asks for the shared CastContext, wires a cast button or queries cast sessions run
 * where the cast module is absent. getSharedInstance builds a CastContext without running its
 * constructor and stores a SessionManager in it. NoDeviceSessions answers that SessionManager's
 * listener and session methods: listeners are only recorded in a static list, and no current
 * session is ever returned. The cast button is hidden rather than wired, so nothing here ever
 * reaches a device.
 */
package cast;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cast device, for every Robolectric run (robolectric.properties): this host has
 * no Google Play services, whose cast module the real CastContext loads (it refuses to start
 * without it); in its place the cast framework answers as a phone with no cast device in reach.
 */
public final class NoCastDevice {
    private NoCastDevice() {
    }

    /** A cast context whose session manager (below) never starts a session. */
    @Implements(CastContext.class)
    public static class NoDeviceContext {
        @Implementation
        protected static CastContext getSharedInstance(Context context) throws Exception {
            // Unsafe.allocateInstance creates the object without running any CastContext
            // constructor, so every field keeps its default value except the one set below; each
            // call returns a new instance.
            java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            CastContext cast = (CastContext) ((sun.misc.Unsafe) field.get(null)).allocateInstance(CastContext.class);
            // Only the field zzg is filled, with a fresh SessionManager; only the SessionManager
            // methods shadowed in NoDeviceSessions are answered without the real framework.
            java.lang.reflect.Field sessions = CastContext.class.getDeclaredField("zzg");
            sessions.setAccessible(true);
            sessions.set(cast, new SessionManager(null, context));
            return cast;
        }
    }

    /** No device to route to: the cast button is left unwired. */
    @Implements(CastButtonFactory.class)
    public static class NoDeviceButton {
        @Implementation
        protected static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
            // GONE hides the button and frees its space, so a screen lays out as if casting did
            // not exist.
            button.setVisibility(android.view.View.GONE);
        }
    }

    /** No session ever starts: listeners are kept and never called. */
    @Implements(SessionManager.class)
    public static class NoDeviceSessions {
        /**
         * Shared by every SessionManager and kept across calls; a test can read it to see which
         * listeners are registered.
         */
        public static final List<Object> listeners = new ArrayList<>();

        @Implementation
        protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.add(listener);
        }

        @Implementation
        protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            // List.remove drops the first equal entry, so a listener added twice needs two
            // removals.
            listeners.remove(listener);
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            // Null means no session is connected, and callers take their not-casting path.
            return null;
        }

        @Implementation
        protected Session getCurrentSession() {
            return null;
        }
    }
}
