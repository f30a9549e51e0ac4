/*
 * Passes a boolean result on to a RecordingsLoader as the negated loader-visibility flag, so a
 * true result hides the loader and a false result shows it.
 */
package app.ui2;

import app.social.BooleanCallback;

public final class BooleanNegatingCallback implements BooleanCallback {
    public final /* synthetic */ RecordingsLoader f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ BooleanNegatingCallback(RecordingsLoader recordingsLoader, int i) {
        this.f$1 = i;
        this.f$0 = recordingsLoader;
    }

    @Override
    public final void onResult(boolean z) {
        switch (this.f$1) {
            case 0:
                RecordingsLoader recordingsLoader = this.f$0;
                // true ^ z equals !z; for example, z = false calls setShowLoader(true).
                recordingsLoader.setShowLoader(true ^ z);
                return;
            default:
                recordingsLoader = this.f$0;
                recordingsLoader.setShowLoader(true ^ z);
                return;
        }
    }
}
