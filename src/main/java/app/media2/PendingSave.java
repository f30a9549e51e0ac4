/*
 * An immutable record of one pending save: the activity, a name, the target file, its database
 * document and an overwrite flag.
 */
package app.media2;

import app.billing.Moment;

import java.io.File;

public final class PendingSave {
    public final VideoRecordActivity activity;
    public final File file;
    public final Moment document;
    public final String name;
    public final boolean overwrite;

    public PendingSave(VideoRecordActivity activity, String name, File file, Moment doc, boolean overwrite) {
        this.activity = activity;
        this.name = name;
        this.file = file;
        this.document = doc;
        this.overwrite = overwrite;
    }
}
