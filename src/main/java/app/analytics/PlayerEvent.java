/*
 * Player playback event whose numeric type code is turned into a lowercase event name by getType.
 * One constructor takes an explicit code; the other fixes the code and also sets flushImmediately.
 */
package app.analytics;

import app.keys.SessionQueryData;

public final class PlayerEvent extends MediaEvent {
    public final int typeId;

    /**
     * The fixed code 14 makes getType return "seeking", and this is the only constructor here that
     * sets flushImmediately to true.
     */
    public PlayerEvent(SessionQueryData sessionData) {
        super(sessionData);
        this.typeId = 14;
        this.flushImmediately = true;
    }

    @Override
    public final String getType() {
        // Codes 0 to 17 each pick a name. Any other value, including negatives and 18 or higher,
        // falls to "viewstart".
        switch (this.typeId) {
            case 0:
                return "ended";
            case 1:
                return "error";
            case 2:
                return "hb";
            case 3:
                return "internalheartbeatend";
            case 4:
                return "internalheartbeat";
            case 5:
                return "pause";
            case 6:
                return "play";
            case 7:
                return "playerready";
            case 8:
                return "playing";
            case 9:
                return "rebufferend";
            case 10:
                return "rebufferstart";
            case 11:
                return "renditionchange";
            case 12:
                return "sampling";
            case 13:
                return "seeked";
            case 14:
                return "seeking";
            case 15:
                return "timeupdate";
            case 16:
                return "viewend";
            case 17:
                return "viewinit";
            default:
                return "viewstart";
        }
    }

    /**
     * Leaves flushImmediately at its inherited false default, unlike the single-argument
     * constructor.
     */
    public PlayerEvent(SessionQueryData sessionData, int typeId) {
        super(sessionData);
        this.typeId = typeId;
    }
}
