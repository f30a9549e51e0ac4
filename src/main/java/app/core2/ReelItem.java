package app.core2;

import kotlin.jvm.functions.Function1;

/**
 * Loads the typeface of a request's font family. A load that finishes later answers the typeface
 * to show meanwhile as not cacheable and hands the final result to onAsyncCompletion; null when
 * the family has no font for the request.
 */
public interface ReelItem {
    AvPacket load(RecordingFile request, Function1 onAsyncCompletion);
}
