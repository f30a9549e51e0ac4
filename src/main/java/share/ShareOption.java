package share;

import com.lanvalio.share.ShareOptionsActivity;

/**
 * One row of the share sheet: its cell type, label and the drawables and text colour the cell
 * adapter binds; a tap (or the replay after an activity result) runs startShare().
 */
public abstract class ShareOption {
    public final ShareOptionsActivity host;
    public final ShareCellType type;
    public final String label;
    public final int iconResId;
    public final int backgroundResId;
    public final int iconBackgroundResId;
    public final int textColorResId;
    public int badgeResId;

    public ShareOption(ShareOptionsActivity owner, ShareCellType type, String label, int iconResId, int backgroundResId, int iconBackgroundResId, int textColorResId) {
        this.host = owner;
        this.type = type;
        this.label = label;
        this.iconResId = iconResId;
        this.backgroundResId = backgroundResId;
        this.iconBackgroundResId = iconBackgroundResId;
        this.textColorResId = textColorResId;
    }

    public abstract void startShare();

    /** Ends the share: drops what the option made for it and closes the share sheet. */
    public abstract void cleanup();

    public void performClick() {
        startShare();
    }
}
