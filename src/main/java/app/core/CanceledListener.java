/*
 * Turns a cancelled Play services task into a null result on the owning AuthController's
 * errorHandler.
 */
package app.core;

import com.google.android.gms.tasks.OnCanceledListener;

public final class CanceledListener implements OnCanceledListener {
    public final AuthController owner;

    public CanceledListener(AuthController authController) {
        this.owner = authController;
    }

    @Override
    public final void onCanceled() {
        this.owner.errorHandler.onResult(null);
    }
}
