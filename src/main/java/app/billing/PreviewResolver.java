/*
 * Finishes a preview lookup for a PlayableEvent. It sets the resolved UriReference as the event's
 * preview, stores null under "_resolvingPreviewURL", and then invokes the two-argument callback
 * with the saved completion object and the event. Variants 0 and 1 do this for whatever reference
 * arrives, null included. The default variant does it directly only for a non-null reference. For
 * null it looks for a clip URL, either by having a VideoUrlResolver observe a stored VideoClips
 * node or by reading the first clip of the first "moments" entry, and hands the result to a new
 * variant-1 resolver, so the fallback runs at most once.
 */
package app.billing;

import android.net.Uri;

import app.core.UriReference;

import collections.CollectionUtils2;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import selection.KeySelector;

public final class PreviewResolver extends Lambda implements Function1 {
    public final int variant;
    public final Object completion;
    public final PlayableEvent event;
    public final Function2 callback;

    public PreviewResolver(PlayableEvent playableEvent, Function2 function2, Object completion, int variant) {
        super(1);
        this.variant = variant;
        this.event = playableEvent;
        this.callback = function2;
        this.completion = completion;
    }

    public final void resolvePreview(UriReference uriReference) {
        switch (this.variant) {
            case 0: {
                PlayableEvent event = this.event;
                Function2 callback = this.callback;
                Object completion = this.completion;
                // The preview is set and the "_resolvingPreviewURL" entry written as null before
                // the callback, so the callback already sees the finished event.
                event.setPreview(uriReference);
                event.store(null, "_resolvingPreviewURL");
                callback.invoke(completion, event);
                return;
            }
            case 1: {
                PlayableEvent event = this.event;
                Function2 callback = this.callback;
                Object completion = this.completion;
                event.setPreview(uriReference);
                event.store(null, "_resolvingPreviewURL");
                callback.invoke(completion, event);
                return;
            }
            default: {
                PlayableEvent playableEvent = this.event;
                Object completion = this.completion;
                Function2 function2 = this.callback;
                if (uriReference != null) {
                    playableEvent.setPreview(uriReference);
                    playableEvent.store(null, "_resolvingPreviewURL");
                    function2.invoke(completion, playableEvent);
                    return;
                }
                // No preview yet: try a stored video clip, else the first clip of the first moment
                PreviewResolver clipResolver = new PreviewResolver(playableEvent, function2, completion, 1);
                playableEvent.getClass();
                Moment moment = playableEvent.inner;
                String clipKey = null;
                Object videoClipsField = moment.getField("videoClips");
                Map videoClips = videoClipsField instanceof Map ? (Map) videoClipsField : null;
                if (videoClips != null) {
                    // Only a Map-valued "videoClips" field is used; the key that firstOf picks
                    // with KeySelector is cast to String.
                    clipKey = (String) CollectionUtils2.firstOf(videoClips.keySet(), KeySelector.INSTANCE);
                }
                if (clipKey != null) {
                    // The clip's node sits under "VideoClips/" plus that key; variant 0 of
                    // VideoUrlResolver reads its videoURL, then its downloadURL.
                    VideoUrlResolver videoUrlResolver = new VideoUrlResolver(moment.getStore().getNodeRef("VideoClips/" + clipKey), clipResolver, playableEvent, 0);
                    // The resolver observes its own snapshot and passes its result to
                    // clipResolver; returning here keeps the inline lookup below from also
                    // running.
                    videoUrlResolver.snapshot.observe(videoUrlResolver);
                    return;
                }
                Object momentsField = moment.getField("moments");
                Map moments = momentsField instanceof Map ? (Map) momentsField : null;
                // Every step of this path is null-tolerant, so a missing or non-map level simply
                // ends in clipResolver receiving null.
                // (an event's moments may be listed by key alone, each value true)
                Object firstMomentValue = moments != null ? CollectionUtils2.firstOf(moments.values(), KeySelector.INSTANCE) : null;
                Map firstMoment = firstMomentValue instanceof Map ? (Map) firstMomentValue : null;
                Object momentClipsField = firstMoment != null ? firstMoment.get("videoClips") : null;
                Map momentClips = momentClipsField instanceof Map ? (Map) momentClipsField : null;
                Object firstClipValue = momentClips != null ? CollectionUtils2.firstOf(momentClips.values(), KeySelector.INSTANCE) : null;
                Map clip = firstClipValue instanceof Map ? (Map) firstClipValue : null;
                if (clip != null) {
                    // Only String values count: a clip whose videoURL is a number but whose
                    // downloadURL is a string resolves to the downloadURL.
                    Object clipVideoUrl = clip.get("videoURL");
                    String clipUrl = clipVideoUrl instanceof String ? (String) clipVideoUrl : null;
                    if (clipUrl == null) {
                        Object clipDownloadUrl = clip.get("downloadURL");
                        clipUrl = clipDownloadUrl instanceof String ? (String) clipDownloadUrl : null;
                    }
                    if (clipUrl == null) {
                        clipResolver.invoke(null);
                        return;
                    } else {
                        // The reference pairs the event's key with the parsed URL string.
                        clipResolver.invoke(new UriReference(playableEvent.getKey(), Uri.parse(clipUrl)));
                        return;
                    }
                }
                // Reached when no first clip map was found at any level.
                clipResolver.invoke(null);
                return;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast, so anything other than a UriReference or null throws
        // ClassCastException; each variant then runs resolvePreview and returns Unit.
        UriReference uriReference = (UriReference) obj;
        switch (this.variant) {
            case 0:
                resolvePreview(uriReference);
                return Unit.INSTANCE;
            case 1:
                resolvePreview(uriReference);
                return Unit.INSTANCE;
            default:
                resolvePreview(uriReference);
                return Unit.INSTANCE;
        }
    }
}
