/*
 * Shows the signed-in user's purchases below their user cell. onCreate inflates the layout into
 * PurchaseHistoryBinding and sets up the list and the cell. Without a user id it hides the
 * progress bar and shows the message. Otherwise it asks the server for the user's purchase
 * history, with PurchaseHistoryListener taking both the answer and any error. onResume rebinds the
 * cell on every return.
 */
package com.lanvalio.common;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvalio.android.R;

import app.binding.PurchaseHistoryBinding;
import app.billing.AppState;
import app.billing.AuthManager;
import app.callback.MapBuilder;
import app.core.BaseActivity;
import app.core.ProfileNavigator;
import app.core.PurchaseHistoryListener;
import app.session.Session;

import java.text.DateFormat;

import org.json.JSONArray;

/**
 * The signed-in user's purchases (users/<uid>/purchase-history, read by PurchaseHistoryListener
 * into purchases and shown by PurchaseHistoryAdapter), under the user's cell, whose edit button
 * opens the profile.
 */
public final class PurchaseHistoryActivity extends BaseActivity {
    /**
     * Starts empty, so the list has nothing to show until the listener fills it.
     */
    public JSONArray purchases = new JSONArray();
    /**
     * Medium date style in the device's default locale.
     */
    public final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    public PurchaseHistoryBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_purchase_history, null, false);
        this.binding = new PurchaseHistoryBinding(view);
        setContentView(view);
        this.binding.purchaseList.setLayoutManager(new LinearLayoutManager(this));
        this.binding.userCell.setStyle(false);
        // ProfileNavigator receives the cell's events, which is how the edit button opens the
        // profile.
        this.binding.userCell.setListener(new ProfileNavigator(this));

        Session session = ((AuthManager) AppState.getDatabaseAuth()).getCurrentSession();
        String userId = session != null ? session.getUserId() : null;
        // Without a signed-in user there is no history to ask for: the empty message is shown.
        if (userId == null) {
            this.binding.progressBar.setVisibility(View.GONE);
            this.binding.messageText.setVisibility(View.VISIBLE);
            return;
        }
        PurchaseHistoryListener listener = new PurchaseHistoryListener(this);
        // Example: user "u1" gives "users/u1/purchase-history". One object serves as both the
        // success and the error listener.
        AppState.getServer().get(MapBuilder.concat("users/", userId, "/purchase-history"), listener, listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile opened from the user's cell may have changed the name or photo.
        this.binding.userCell.bindUser();
    }

    public final PurchaseHistoryBinding getBinding() {
        return this.binding;
    }
}
