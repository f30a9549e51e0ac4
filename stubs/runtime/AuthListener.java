// Stand-in for Compose runtime's updateChangedFlags as the layout copies name it: hands on to h9.h_2.i0.
package runtime;

public final class AuthListener {
    private AuthListener() {
    }

    public static int updateChangedFlags(int flags) {
        return h9.h_2.i0(flags);
    }
}
