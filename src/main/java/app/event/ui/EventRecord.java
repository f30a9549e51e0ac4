/*
 * Groups one event's videos and recorded clips, each sorted by its own KeySelector, and derives a
 * single time span from them in span. The constructor does all the work: null lists become empty,
 * then videos and after them clips are folded into span. The query methods only read the sorted
 * lists afterward. Video data is read through MomentWrapper.getField by string key, so a value
 * that is missing or stored with an unexpected type counts as absent.
 */
package app.event.ui;

import androidx.emoji2.text.z_2;

import app.billing.MomentWrapper;
import app.billing.VideoItem;
import app.media2.RecordingInfo;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.EmptyLists;
import sorting.KeySelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventRecord {
    /**
     * Result of sortedWith over the given videos, or over the empty list when null; its elements
     * are cast to VideoItem wherever they are read.
     */
    public final List videos;
    public final List clips;
    /**
     * Combined span of the videos and clips whose times could be read; stays null when none could.
     */
    public z_2 span;
    public long totalDuration;
    // Assigned by EventRecordPagerAdapter to tie a record to its page cell
    public long id;

    /**
     * Either list may be null; each is replaced by the shared EmptyLists instance before sorting,
     * so the loops below always have something to iterate.
     */
    public EventRecord(List l, List l2) {
        List safeVideos;
        EmptyLists items = EmptyLists.INSTANCE;
        safeVideos = l;
        if(l == null){
            safeVideos = items;
        }
        Iterable safeClips;
        this.videos = CollectionUtils2.sortedWith((Iterable) safeVideos, new KeySelector(16));
        safeClips = l2;
        if(l2 == null){
            safeClips = items;
        }
        this.clips = CollectionUtils2.sortedWith((Iterable) safeClips, new KeySelector(17));
        Iterator videoIterator = this.videos.iterator();
        while(videoIterator.hasNext()){
            VideoItem videoItem = (VideoItem) videoIterator.next();
            z_2 videoSpan = null;
            MomentWrapper moment = videoItem;
            // Only Long values are accepted: an Integer or Double startTime fails the instanceof
            // test, and that video adds nothing to the span.
            Object startTimeValue = moment.getField("startTime");
            Long startTimeNumber = startTimeValue instanceof Long ? (Long) startTimeValue : null;
            if(startTimeNumber != null){
                long startMillis = ((Long) startTimeNumber).longValue();
                Object durationValue = moment.getField("duration");
                Long durationNumber = durationValue instanceof Long ? (Long) durationValue : null;
                if(durationNumber != null){
                    // Example: startTime 1000 and duration 500 give an end of 1500.
                    long endMillis = startMillis + ((Long) durationNumber).longValue();
                    Object sectionsValue = moment.getField("sections");
                    List sectionMaps = sectionsValue instanceof List ? (List) sectionsValue : null;
                    if (sectionMaps == null) {
                        videoSpan = new z_2(startMillis, endMillis);
                    } else {
                        // Widen the range so that it covers every section
                        long rangeStart = startMillis;
                        long rangeEnd = endMillis;
                        // Sections lacking either a Long absoluteStart or a Long duration are
                        // skipped. Example: a base range of 1000..1500 and a section at
                        // absoluteStart 900 with duration 800 (ending at 1700) widen the range to
                        // 900..1700. A section lying inside the range changes nothing.
                        for (Map sectionMap : (List<Map>) sectionMaps) {
                            Object absoluteStartValue = ((Map) sectionMap).get("absoluteStart");
                            Long absoluteStart = absoluteStartValue instanceof Long ? (Long) absoluteStartValue : null;
                            Object sectionDurationValue = ((Map) sectionMap).get("duration");
                            Long sectionDuration = sectionDurationValue instanceof Long ? (Long) sectionDurationValue : null;
                            if (absoluteStart != null && sectionDuration != null) {
                                long sectionStart = absoluteStart.longValue();
                                if (rangeStart > sectionStart) {
                                    rangeStart = sectionStart;
                                }
                                long sectionEnd = absoluteStart.longValue() + sectionDuration.longValue();
                                if (rangeEnd < sectionEnd) {
                                    rangeEnd = sectionEnd;
                                }
                            }
                        }
                        videoSpan = new z_2(rangeStart, rangeEnd);
                    }
                }
            }
            // The first usable span is stored as is; each later one is merged with the stored span
            // through a, and the result replaces it.
            if (videoSpan != null) {
                z_2 timeSpan = this.span;
                if (timeSpan != null) {
                    videoSpan = timeSpan.a(videoSpan);
                }
                this.span = videoSpan;
            }
        }
        Iterator clipIterator = this.clips.iterator();
        while(clipIterator.hasNext()){
            RecordingInfo clip = (RecordingInfo) clipIterator.next();
            z_2 clipSpan = null;
            // A clip needs both startTime and endTime; with either one missing it leaves span
            // untouched.
            if(clip.startTime != null){
                long startMillis = clip.startTime.longValue();
                if(clip.endTime != null){
                    clipSpan = new z_2(startMillis, clip.endTime.longValue());
                }
            }
            if (clipSpan != null) {
                z_2 timeSpan = this.span;
                if (timeSpan != null) {
                    clipSpan = timeSpan.a(clipSpan);
                }
                this.span = clipSpan;
            }
        }
    }

    /**
     * True when at least one video has a non-null upload field. It builds the filtered list and
     * tests it for emptiness, so no videos means false.
     */
    public final boolean hasUploads(){
        Iterable uploadedVideos = (Iterable) this.videos;
        ArrayList uploadedVideoList = new ArrayList();
        Iterator videoIterator = uploadedVideos.iterator();
        while(true){
            if(!videoIterator.hasNext()) {
                boolean hasUploads = !uploadedVideoList.isEmpty();
                return hasUploads;
            }
            Object videoItem = videoIterator.next();
            VideoItem video = (VideoItem) videoItem;
            MomentWrapper moment = video;
            Object uploadValue = moment.getField("upload");
            boolean hasUpload;
            if(uploadValue != null){
                hasUpload = true;
            }else {
                hasUpload = false;
            }
            if(hasUpload){
                uploadedVideoList.add(videoItem);
            }
        }
    }

    /**
     * Returns true when at least one clip has a null unusedLabel, and false otherwise, including
     * when there are no clips. Each clip first yields a flag that is true when its unusedLabel is
     * null.
     */
    public final boolean allUnkeyed(){
        boolean allUnkeyed;
        Iterable clipItems = (Iterable) this.clips;
        ArrayList clipFlags = new ArrayList(CollectionUtils.collectionSizeOrDefault(clipItems, 10));
        Iterator clipIterator = clipItems.iterator();
        while(true){
            boolean hasNext = clipIterator.hasNext();
            // Reset before each step so no flag carries over from the previous clip; it is also
            // false when the loop ends, which seeds the combination below with false.
            allUnkeyed = false;
            if(!hasNext){
                break;
            }
            RecordingInfo clip = (RecordingInfo) clipIterator.next();
            if(clip.unusedLabel == null){
                allUnkeyed = true;
            }
            clipFlags.add(allUnkeyed);
        }
        // Combines the per-clip flags with a logical OR
        Iterator flagIterator = clipFlags.iterator();
        boolean someKeyed = allUnkeyed;
        while(true){
            if(flagIterator.hasNext()){
                Boolean flagValue = (Boolean)flagIterator.next();
                boolean flag = ((Boolean) flagValue).booleanValue();
                if(!someKeyed){
                    if(!flag){
                        continue;
                    }
                }
                someKeyed = true;
                continue;
            }
            return someKeyed;
        }
    }

    /**
     * Prefers the first sorted video's getKey, falls back to the first sorted clip's fileName, and
     * returns the initial empty string when both lists are empty.
     */
    public final String getKey(){
        String fileName = "";
        VideoItem v = (VideoItem) CollectionUtils2.firstOrNull(this.videos);
        if(v != null){
            MomentWrapper moment = v;
            return moment.getKey();
        }
        RecordingInfo clip = (RecordingInfo) CollectionUtils2.firstOrNull(this.clips);
        if(clip != null){
            RecordingInfo recording = clip;
            return recording.fileName;
        }
        return fileName;
    }

    /**
     * Videos whose videoURL, read through the video's moment field, does not end in .m3u8; a
     * missing or non-String videoURL counts as non-HLS. Together with hlsVideos this splits videos
     * into two disjoint lists, each in sorted order.
     */
    public final ArrayList nonHlsVideos(){
        Iterable videoItems = (Iterable) this.videos;
        ArrayList nonHlsVideos = new ArrayList();
        Iterator videoIterator = videoItems.iterator();
        while(videoIterator.hasNext()){
            Object videoItem = videoIterator.next();
            VideoItem video = (VideoItem) videoItem;
            MomentWrapper moment = video.moment;
            Object videoUrlValue = moment.getField("videoURL");
            String videoUrl = videoUrlValue instanceof String ? (String) videoUrlValue : null;
            boolean isHlsVideo = false;
            if(videoUrl != null){
                boolean isHls = videoUrl.endsWith(".m3u8");
                if(isHls){
                    isHlsVideo = true;
                }
            }
            if(!isHlsVideo){
                nonHlsVideos.add(videoItem);
            }
        }
        return nonHlsVideos;
    }

    /**
     * Complement of nonHlsVideos: only videos whose videoURL is a String ending in .m3u8. For
     * example, a URL ending playlist.m3u8 goes here, and one ending .mp4 does not.
     */
    public final ArrayList hlsVideos() {
        Iterable videoItems = (Iterable) this.videos;
        ArrayList hlsVideos = new ArrayList();
        Iterator videoIterator = videoItems.iterator();
        while(videoIterator.hasNext()){
            Object videoItem = videoIterator.next();
            VideoItem video = (VideoItem) videoItem;
            MomentWrapper moment = video.moment;
            Object videoUrlValue = moment.getField("videoURL");
            String videoUrl = videoUrlValue instanceof String ? (String) videoUrlValue : null;
            boolean isHlsVideo = false;
            if(videoUrl != null){
                boolean isHls = videoUrl.endsWith(".m3u8");
                if(isHls){
                    isHlsVideo = true;
                }
            }
            if(isHlsVideo){
                hlsVideos.add(videoItem);
            }
        }
        return hlsVideos;
    }

}
