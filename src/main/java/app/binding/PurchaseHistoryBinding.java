package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.UserCell;
import com.lanvalio.android.R;

/**
 * Views of the purchase history screen (R.layout.activity_purchase_history): the user's cell, the
 * list, the message shown for an empty list or an error, and the spinner.
 */
public final class PurchaseHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final UserCell userCell;
    public final RecyclerView purchaseList;
    public final TextView messageText;
    public final ProgressBar progressBar;

    public PurchaseHistoryBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.userCell = root.findViewById(R.id.user_cell);
        this.purchaseList = root.findViewById(R.id.purchase_list);
        this.messageText = root.findViewById(R.id.message_text);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
