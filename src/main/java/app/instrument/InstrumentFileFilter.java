/*
 * Filters file names by the kind chosen at construction. Kinds 0 to 3 each accept report files:
 * one of the InstrumentUtility prefixes, then one or more digits, then any one character, then
 * json. Any other kind accepts every name ending in .json.
 */
package app.instrument;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.io.FilenameFilter;

import app.media2.RecordingStore;

import kotlin.jvm.internal.Intrinsics;

public final class InstrumentFileFilter implements FilenameFilter {
    // selects which file name check is applied
    public final int kind;

    public InstrumentFileFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        switch (this.kind) {
            case 0:
                // Kind 0 joins three prefixes in one alternation, so crash, crash-shield and
                // thread-check report names all pass. In the pattern the dot before json matches
                // any one character, so CRASH_REPORT_PREFIX + "42.json" passes, and so does a name
                // with another character in that place.
                return str.matches("^(" + InstrumentUtility.CRASH_REPORT_PREFIX + "|" + InstrumentUtility.CRASH_SHIELD_PREFIX + "|" + InstrumentUtility.THREAD_CHECK_PREFIX + ")[0-9]+.json$");
            case 1:
                return str.matches("^" + InstrumentUtility.ANALYSIS_REPORT_PREFIX + "[0-9]+.json$");
            case 2:
                return str.matches("^" + InstrumentUtility.ANR_REPORT_PREFIX + "[0-9]+.json$");
            case 3:
                return str.matches("^" + InstrumentUtility.ERROR_REPORT_PREFIX + "[0-9]+.json$");
            default: {
                // the store's directory is read but its value is not used
                File storeDirectory = RecordingStore.localRecordingsDir;
                // Both arguments are checked for null first, so a null name throws here instead of
                // returning false. After that only the .json suffix is tested, with no prefix or
                // digits required.
                Intrinsics.checkNotNullParameter(file, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(str, "s");
                return str.endsWith(".json");
            }
        }
    }
}
