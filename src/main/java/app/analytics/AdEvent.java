/*
 * Ad playback event whose numeric type code is turned into a lowercase event name by getType; the
 * session data passes unchanged through AdEventBase to MediaEvent.
 */
package app.analytics;

import app.keys.SessionQueryData;

public final class AdEvent extends AdEventBase {
    public final int typeId;

    public AdEvent(SessionQueryData sessionData, int typeId) {
        super(sessionData);
        this.typeId = typeId;
    }

    @Override
    public final String getType() {
        // Codes 0 to 10 each pick a name. Any other value, including negatives and 11 or higher,
        // falls to "adthirdquartile".
        switch (this.typeId) {
            case 0:
                return "adbreakend";
            case 1:
                return "adbreakstart";
            case 2:
                return "adended";
            case 3:
                return "aderror";
            case 4:
                return "adfirstquartile";
            case 5:
                return "admidpoint";
            case 6:
                return "adpause";
            case 7:
                return "adplay";
            case 8:
                return "adplaying";
            case 9:
                return "adrequest";
            case 10:
                return "adresponse";
            default:
                return "adthirdquartile";
        }
    }
}
