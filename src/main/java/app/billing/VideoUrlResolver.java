/*
 * Turns a Moment snapshot into a playable URI for a PlayableEvent and passes it, or null, to a
 * one-argument completion. onNode ignores its argument and reads the snapshot given at
 * construction. An unloaded snapshot, or one without a usable String field, yields null. Variant 0
 * reads "videoURL", then "downloadURL", and builds a UriReference from the event key and the URI;
 * any other variant reads "videoURL", then "videoURLm3u8". PreviewResolver builds a variant-0
 * instance and registers it through the snapshot's observe.
 */
package app.billing;

import android.net.Uri;

import app.core.UriReference;

import kotlin.jvm.functions.Function1;

import u8.Intrinsics;

public final class VideoUrlResolver implements NodeVisitor {

    public final int variant;
    public final Moment snapshot;
    public final Function1 completion;
    public final PlayableEvent event;

    public VideoUrlResolver(Moment resource, PreviewResolver previewResolver, PlayableEvent playableEvent, int variant) {
        this.variant = variant;
        this.snapshot = resource;
        this.completion = previewResolver;
        this.event = playableEvent;
    }

    @Override
    public final void onNode(Moment resource) {
        // Declared outside the switch but used only by the default branch; it stays null unless a
        // String URL is found.
        String hlsUrl = null;
        switch (this.variant) {
            case 0:
                Function1 completion = this.completion;
                PlayableEvent event = this.event;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                Intrinsics.checkNotNullParameter(event, "this$0");
                // An unloaded snapshot reports null without reading any field.
                if (!this.snapshot.isLoaded()) {
                    completion.invoke(null);
                    return;
                }
                Object videoField = this.snapshot.getField("videoURL");
                String url = videoField instanceof String ? (String) videoField : null;
                if (url == null) {
                    Object downloadField = this.snapshot.getField("downloadURL");
                    url = downloadField instanceof String ? (String) downloadField : null;
                }
                if (url == null) {
                    completion.invoke(null);
                    return;
                } else {
                    completion.invoke(new UriReference(event.getKey(), Uri.parse(url)));
                    return;
                }
            default:
                Function1 hlsCompletion = this.completion;
                PlayableEvent hlsEvent = this.event;
                Intrinsics.checkNotNullParameter(hlsCompletion, "$completion");
                Intrinsics.checkNotNullParameter(hlsEvent, "this$0");
                if (!this.snapshot.isLoaded()) {
                    hlsCompletion.invoke(null);
                    return;
                }
                Object hlsVideoField = this.snapshot.getField("videoURL");
                String directUrl = hlsVideoField instanceof String ? (String) hlsVideoField : null;
                if (directUrl == null) {
                    // Unlike variant 0, this branch never looks at "downloadURL".
                    Object m3u8Field = this.snapshot.getField("videoURLm3u8");
                    if (m3u8Field instanceof String) {
                        hlsUrl = (String) m3u8Field;
                    }
                } else {
                    hlsUrl = directUrl;
                }
                if (hlsUrl == null) {
                    hlsCompletion.invoke(null);
                    return;
                } else {
                    // Uses the constructor that takes the URI first, then -50L, then the event
                    // key, unlike the two-argument form in variant 0.
                    hlsCompletion.invoke(new UriReference(Uri.parse(hlsUrl), -50L, hlsEvent.getKey()));
                    return;
                }
        }
    }
}
