// Stand-in for Compose runtime's updateChangedFlags as the app.ui copies name it: hands on to h9.h_2.i0.
package internal;

public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return h9.h_2.i0(flags);
    }
}
