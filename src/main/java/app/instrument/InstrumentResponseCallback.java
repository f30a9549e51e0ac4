/*
 * Handles the response to a Graph request that uploaded instrument data. When the response has no
 * error and its JSON object has success set to true, the uploaded data is cleared. Kind 0 clears
 * one InstrumentData, and any other kind clears every ErrorReportData in a list. An error, a
 * missing body or a false success flag leaves everything in place.
 */
package app.instrument;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

public final class InstrumentResponseCallback implements GraphRequest.Callback {
    // selects which instrument handler receives the response
    public final int kind;
    /**
     * The target must fit the kind: an InstrumentData for kind 0, otherwise an ArrayList whose
     * entries are ErrorReportData. Anything else fails at the cast in onCompleted.
     */
    public final Object target;

    public InstrumentResponseCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.kind) {
            case 0:
                if (graphResponse.getError() == null && graphResponse.getJSONObject() != null && graphResponse.getJSONObject().optBoolean("success")) ((InstrumentData) this.target).clear();
                return;
            default:
                // The reports are cleared one by one in list order, and an empty list clears
                // nothing.
                if (graphResponse.getError() == null && graphResponse.getJSONObject() != null && graphResponse.getJSONObject().optBoolean("success")) for (Object report : (ArrayList) this.target) ((com.facebook.internal.instrument.errorreport.ErrorReportData) report).clear();
                return;
        }
    }
}
