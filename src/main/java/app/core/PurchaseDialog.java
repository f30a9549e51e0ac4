/*
 * Builds the purchase dialog's view and starts the shared billing store for the signed-in user.
 * The constructor inflates the layout, connects the product list to a ProductAdapter and hides the
 * silkscreen. It then hashes the user id into the store's account name and opens a BillingClient
 * connection, whose outcome goes to StoreStartCallback. showPurchase later blocks the screen and
 * asks the store to buy a product, reporting back through PurchaseCallbacks.
 */
package app.core;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.BillingStateListener;
import app.billing.BillingStore;
import app.billing.PlayableEvent;
import app.billing.Product2;
import app.billing.PurchaseSource;
import flows.PurchaseFlow;
import app.session.Session;
import app.ui2.LayoutChangeListener;

import com.android.billingclient.api.BillingClient;
import com.lanvalio.android.R;

import java.security.MessageDigest;
import java.util.ArrayList;

public final class PurchaseDialog {
    public PurchaseFlow dialog;
    public int index;
    public final BaseActivity activity;
    public final PlayableEvent event;
    public final ArrayList items;
    public final RecyclerView productList;
    public final PurchaseSource store;
    public final View view;
    public final View silkscreen;
    public final ProgressBar progressBar;

    public PurchaseDialog(BaseActivity activity, PlayableEvent event) {
        this.activity = activity;
        this.event = event;
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_purchase, null, false);
        this.view = inflate;
        this.items = new ArrayList();
        // The store is the app-wide AppState.mediaStore, so every dialog shares one billing
        // client.
        this.store = AppState.mediaStore;
        View findViewById = inflate.findViewById(R.id.product_list);
        RecyclerView recyclerView = (RecyclerView) findViewById;
        this.productList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        recyclerView.setAdapter(new ProductAdapter(this));
        View findViewById2 = inflate.findViewById(R.id.silkscreen);
        this.silkscreen = findViewById2;
        View findViewById3 = inflate.findViewById(com.facebook.login.R.id.progress_bar);
        this.progressBar = (ProgressBar) findViewById3;
        findViewById2.setVisibility(View.GONE);
        inflate.addOnLayoutChangeListener(new LayoutChangeListener(this, 5));
        Session session = ((AuthManager) AppState.getDatabaseAuth()).getCurrentSession();
        String userId = session != null ? session.getUserId() : null;
        if (userId == null) {
            Log.e("Quillbay", "Internal error: no current user");
            // With no user, the spinner is hidden and the store is never started.
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        StoreStartCallback callback = new StoreStartCallback(this);
        BillingStore billingStore = (BillingStore) this.store;
        // A store can only be started once; a second dialog built while the shared store still
        // holds a billing client throws here.
        if (billingStore.billingClient != null) {
            throw sneakyThrow(new Exception("Internal error: start() called on already started Store"));
        }
        billingStore.userId = userId;
        // The billing account id is the hex SHA-256 of the user id
        String hashed;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(userId.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 before formatting. For example,
                // byte -1 gives "ff" rather than a negative value, and byte 10 gives "a", which is
                // padded below to "0a". The 32 digest bytes always produce 64 hex characters.
                String hexString = Integer.toHexString(b & 0xff);
                if (hexString.length() == 1) {
                    builder.append('0');
                }
                builder.append(hexString);
            }
            hashed = builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        billingStore.appUsername = hashed;
        // The store itself is the purchases listener, and pending purchases are enabled before the
        // connection starts.
        BillingClient build = BillingClient.newBuilder(billingStore.context).setListener(billingStore).enablePendingPurchases().build();
        billingStore.billingClient = build;
        if (build != null) {
            build.startConnection(new BillingStateListener(billingStore, callback, 1));
        }
    }

    /**
     * The silkscreen and spinner block the list until PurchaseCallbacks reports the outcome.
     */
    public final void showPurchase(Product2 item) {
        this.silkscreen.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        PurchaseCallbacks callback = new PurchaseCallbacks(this, item);
        ((BillingStore) this.store).purchase(item, this.activity, callback);
    }

    /**
     * Throws a checked exception without declaring it; the RuntimeException return type only
     * exists so callers can write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
