/*
 * Builds the catalogue of local recordings at construction by parsing the JSON metadata files in
 * the local recordings directory. It keeps only entries whose video file still exists and deletes
 * the leftovers of the rest. Kept entries get increasing index values from a static counter. Later
 * lookups scan this in-memory list, and delete2 removes a recording's three files along with its
 * list entry.
 */
package app.media2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Objects;

import app.billing.AppState;
import collections.CollectionUtils2;
import app.instrument.InstrumentFileFilter;
import app.upload.VideoUploadTask;

public final class RecordingStore {
    public static final File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    public static final File localRecordingsDir = new File(AppState.getContext().getFilesDir(), "LocalRecordings");
    /**
     * Static, so a second store in the same process continues the numbering: 4, 5, 6 after a first
     * store used 1, 2, 3.
     */
    public static long nextIndex = 1L;
    public final ArrayList<RecordingInfo> recordings;

    public RecordingStore(Context context) {
        ArrayList copyList;
        cameraDir.mkdirs();
        File storePath = localRecordingsDir;
        storePath.mkdirs();
        File[] listFiles = storePath.listFiles(new InstrumentFileFilter(4));
        // listFiles returns null when the directory cannot be listed, which leaves the store with
        // an empty list.
        if (listFiles != null) {
            ArrayList<RecordingInfo> arrayList = new ArrayList<>();
            for (File file : listFiles) {
                RecordingInfo recordingInfo = null;
                try {
                    recordingInfo = RecordingInfo.GSON.fromJson(new FileReader(file), RecordingInfo.class);
                } catch (Exception e) {
                    // unreadable entries are skipped
                }
                // An unparsable file leaves recordingInfo null and is skipped without deletion; a
                // parsed entry whose video is gone has its JSON and thumbnail removed.
                if (recordingInfo != null && recordingInfo.getVideoFile().exists()) {
                    recordingInfo.index = nextIndex++;
                } else {
                    // the video is gone, drop what is left of the recording
                    if (recordingInfo != null) {
                        recordingInfo.getJsonFile().delete();
                    }
                    if (recordingInfo != null) {
                        recordingInfo.getThumbnailFile().delete();
                    }
                    recordingInfo = null;
                }
                if (recordingInfo != null) {
                    arrayList.add(recordingInfo);
                }
            }
            copyList = CollectionUtils2.copyList(arrayList);
        } else {
            copyList = new ArrayList<>();
        }
        this.recordings = copyList;
    }

    /**
     * Returns the store's own list rather than a copy, so callers see later removals by delete2.
     */
    public final synchronized ArrayList<RecordingInfo> getRecordings() {
        return this.recordings;
    }

    public final RecordingInfo findRecording(VideoUploadTask task) {
        ArrayList<RecordingInfo> recordings = this.recordings;
        RecordingInfo found = null;
        for (RecordingInfo recordingInfo : recordings) {
            // Compares bare file names only; the first match in list order wins, and null is
            // returned when none matches.
            if (Objects.equals(recordingInfo.getVideoFile().getName(), task.getFile().getName())) {
                found = recordingInfo;
                break;
            }
        }
        return found;
    }

    public final ArrayList<RecordingInfo> recordingsForKey(String str) {
        ArrayList<RecordingInfo> recordings = this.recordings;
        ArrayList<RecordingInfo> arrayList = new ArrayList<>();
        for (RecordingInfo recordingInfo : recordings) {
            // A null key matches every recording whose ownerKey is null.
            if (Objects.equals(recordingInfo.ownerKey, str)) {
                arrayList.add(recordingInfo);
            }
        }
        return arrayList;
    }

    public final synchronized void delete2(RecordingInfo recordingInfo) {
        if (recordingInfo == null) {
            return;
        }
        recordingInfo.getVideoFile().delete();
        recordingInfo.getJsonFile().delete();
        recordingInfo.getThumbnailFile().delete();
        this.recordings.remove(recordingInfo);
    }
}
