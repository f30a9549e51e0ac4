/*
 * Maps the outcome of loading the profile onto AuthController.state, then forwards it to the
 * owner's optional callback. onDone or a non-null error means LoggedOut, and a null error means
 * LoggedIn. The state is set first, so the callback already sees it.
 */
package app.core;

public final class LoginStateListener implements Consumer {
    public final AuthController owner;

    public LoginStateListener(AuthController authController) {
        this.owner = authController;
    }

    @Override
    public final void onDone() {
        this.owner.state = FavoriteCellState.LoggedOut;
        Consumer consumer = this.owner.callback;
        if (consumer != null) {
            consumer.onDone();
        }
    }

    @Override
    public final void onResult(Error profileError) {
        this.owner.state = profileError != null ? FavoriteCellState.LoggedOut : FavoriteCellState.LoggedIn;
        Consumer consumer = this.owner.callback;
        if (consumer != null) {
            consumer.onResult(profileError);
        }
    }
}
