/*
 * Receives the result of Branch session setup and always starts MainActivity, then finishes the
 * forwarding activity. Only when the link metadata converts to JSON that has an action field is
 * that JSON attached as the deepLink extra. An error, missing metadata or a missing action all
 * start MainActivity without it and just log.
 */
package app.ui2;

import android.content.Intent;
import android.util.Log;

import com.lanvalio.IntentForwardingActivity;
import com.lanvalio.MainActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

public final class DeepLinkInitListener implements Branch.BranchUniversalReferralInitListener {
    public final IntentForwardingActivity activity;

    public DeepLinkInitListener(IntentForwardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError branchError) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.addFlags(603979776);
        if (branchError != null) {
            Log.i("Northwind", branchError.getMessage());
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            // A null universal object is handled the same way as empty metadata.
            JSONObject json = branchUniversalObject == null ? null : branchUniversalObject.getContentMetadata().convertToJson();
            if (json == null) {
                Log.i("Northwind", "Empty metadata");
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (json.optString("action", null) != null) {
                intent.putExtra("deepLink", json.toString());
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                Log.d("Northwind", "Deep link has no action");
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }
}
