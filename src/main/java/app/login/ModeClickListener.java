/*
 * Click handler that moves the LoginFragment to another LoginMode and calls notifyDataSetChanged
 * on the LoginAdapter, so the list is rebuilt from the new mode's cell list. The adapter creates
 * it with type 0 for the SignupAction button and type 1 for the LoginAction button.
 */
package app.login;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ModeClickListener implements View.OnClickListener {
    /**
     * Selects the target mode; only 0 has its own case, so any other value behaves like 1.
     */
    public final int type;
    public final LoginFragment fragment;
    public final LoginAdapter adapter;

    public ModeClickListener(LoginFragment fragment, LoginAdapter adapter, int type) {
        this.type = type;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 switches to the sign-up mode, any other type to the password login
        switch (type) {
            case 0: {
                // These checks throw if the fragment or adapter reference is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                LoginMode mode = LoginMode.Signup;
                Intrinsics.checkNotNullParameter(mode, "<set-?>");
                // The state must change before notifyDataSetChanged, because the adapter re-reads
                // fragment.state for counts, ids and bindings during the refresh.
                fragment.state = mode;
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                LoginMode mode = LoginMode.Password;
                Intrinsics.checkNotNullParameter(mode, "<set-?>");
                fragment.state = mode;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
