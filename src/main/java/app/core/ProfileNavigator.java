/*
 * Action that opens the profile screen from the purchase history screen by starting
 * ProfileActivity with an explicit intent; the history activity serves as both the context and the
 * launcher.
 */
package app.core;

import android.content.Intent;

import app.ui2.Action;
import com.lanvalio.common.PurchaseHistoryActivity;
import com.lanvalio.profile.ProfileActivity;

public final class ProfileNavigator implements Action {
    public final PurchaseHistoryActivity activity;

    public ProfileNavigator(PurchaseHistoryActivity purchaseHistoryActivity) {
        this.activity = purchaseHistoryActivity;
    }

    @Override // app.ui2.Action
    public final void openProfile() {
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        purchaseHistoryActivity.startActivity(new Intent(purchaseHistoryActivity, ProfileActivity.class));
    }
}
