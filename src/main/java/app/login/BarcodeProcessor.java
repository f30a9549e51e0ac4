/*
 * Takes the first barcode the vision detector reports and, if its raw text starts with
 * "AuthRequests", passes a token map with the current clock time to the Moment the database
 * returns for that text, then closes the web-login activity. The token is the Facebook access
 * token when the stored "loginType" is "facebook" and one exists, otherwise the login state's
 * pending token.
 */
package app.login;

import android.util.SparseArray;

import com.facebook.AccessToken;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.lanvalio.login.WebLoginActivity;

import java.util.HashMap;

import app.billing.Moment;
import util.ViewFinder;

/** Answers a scanned web-login QR code with the signed-in user's token. */
public final class BarcodeProcessor implements Detector.Processor<Barcode>
{
    public final WebLoginActivity activity;

    public BarcodeProcessor(WebLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void receiveDetections(Detector.Detections<Barcode> detections)
    {
        Barcode qrCode;
        SparseArray<Barcode> barcodes = detections.getDetectedItems();
        // Only the first detected item is used; a frame with no codes does nothing.
        if (barcodes.size() > 0)
        {
            qrCode = barcodes.valueAt(0);
            String data = qrCode.rawValue;
            // Codes without the prefix are ignored, so the activity finishes only after a matching
            // code.
            if (data.startsWith("AuthRequests"))
            {
                WebLoginActivity activity = this.activity;
                Moment moment = activity.database.getNodeRef(data);
                AccessToken currentToken = AccessToken.getCurrentAccessToken();
                if (ViewFinder.getPreferences(activity).getString("loginType", "").equals("facebook")
                        && currentToken != null)
                {
                    HashMap map = new HashMap<>();
                    map.put("facebookToken", currentToken.getToken());
                    moment.refresh(activity.clock.now(), map);
                }
                else if (activity.loginState.pendingToken != null)
                {
                    HashMap map = new HashMap<>();
                    map.put("lanvalioToken", activity.loginState.pendingToken);
                    moment.refresh(activity.clock.now(), map);
                }
                // Runs even when neither token was available, so a matching code always closes the
                // screen.
                activity.finish();
            }
        }
    }

    @Override
    public final void release()
    {
    }
}
