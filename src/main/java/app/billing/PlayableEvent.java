/*
 * Wraps a Moment and answers questions about it as an event: whether a PIN locks it, and whether
 * playback, sharing or downloading are limited. The limit checks combine the event's own fields
 * with a global configuration map passed in by the caller, and the event's value wins when it has
 * one. resolvePlaybackSource picks a preview address from the first source that yields one. It
 * tries a cached preview, live recording sessions, search URLs, the highlights link, then media
 * files. It stores the choice in the _previewURL and _previewStartTime fields, which
 * getPreviewSource reads back. Recording-session helpers turn the activeRecordingSessionsOptions
 * map into keyed lists for live and instant-highlight views.
 */
package app.billing;

import android.app.Activity;
import android.net.Uri;

import app.callback.MapBuilder;
import collections.ArrayMath;
import collections.CollectionUtils2;
import app.core.UriReference;
import j9.MapUtils;
import selection.KeySelector;
import sorting.SortComparator;
import p9.StringUtils;
import util.ViewFinder;

import com.lanvalio.EventCell;
import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads go through the inherited getField, getOr and valueForKeyPath helpers or straight to inner.
 * Writes go through set.
 */
public final class PlayableEvent extends MomentWrapper {
    /**
     * When TRUE, isShareForbidden and isDownloadForbidden return false for a restricted event
     * before any configuration is read. Null or FALSE leaves the decision to the configuration.
     */
    public Boolean userOverride;

    public PlayableEvent(Moment itemkind) {
        super(itemkind);
    }

    /**
     * Locked when pinCode is a Long of zero or more, or isPincodeProtected is true. A missing or
     * non-Long pinCode counts as -1, so pinCode 0 still locks the event while an absent one does
     * not.
     */
    public final boolean isPinProtected() {
        Object pinCodeValue = valueForKeyPath("pinCode");
        boolean result = false;
        Long pinCode = pinCodeValue instanceof Long ? (Long) pinCodeValue : null;
        long pinCodeNumber = pinCode != null ? pinCode.longValue() : -1L;
        Object protectedValue = valueForKeyPath("isPincodeProtected");
        Boolean isProtected = protectedValue instanceof Boolean ? (Boolean) protectedValue : null;
        boolean protectedFlag = isProtected != null ? isProtected.booleanValue() : false;
        if (pinCodeNumber >= 0 || protectedFlag) {
            result = true;
        }
        return result;
    }

    /**
     * Only the exact String "restricted" under access counts. A missing field, another type or
     * another text means unrestricted.
     */
    public final boolean isRestricted() {
        Object field = getField("access");
        return Intrinsics.areEqual(field instanceof String ? (String) field : null, "restricted");
    }

    // While an event has no end time, the event's own restrictPlaybackWhileOpen wins over the global setting.
    public final boolean isPlaybackRestricted(Map map) {
        // Unrestricted events are never playback-restricted. A restricted event that has an
        // endTime always is.
        if (!isRestricted()) {
            return false;
        }
        if (getOr(null, "endTime") == null) {
            Object globalValue = map != null ? ViewFinder.lookupPath("paidEvents.restrictPlaybackWhileOpen", map) : null;
            Boolean globalRestrict = globalValue instanceof Boolean ? (Boolean) globalValue : null;
            Object eventValue = this.inner.getOr(null, "restrictPlaybackWhileOpen");
            Boolean eventRestrict = eventValue instanceof Boolean ? (Boolean) eventValue : null;
            // When neither flag is a Boolean, for example map null and no event flag, the
            // condition is true and playback is allowed. Event flag absent and global true gives
            // restricted. Event false and global true gives not restricted.
            if (eventRestrict != null ? !eventRestrict.booleanValue() : globalRestrict != null ? !globalRestrict.booleanValue() : true) {
                return false;
            }
        }
        return true;
    }

    /**
     * Defaults to true when there is no sport configuration or it has no
     * sportSpecificScoreSupported entry.
     */
    public final boolean supportsSportSpecificScore() {
        Map sportConfig = getSportConfig();
        Boolean supported = sportConfig != null ? (Boolean) sportConfig.get("sportSpecificScoreSupported") : null;
        if (supported != null) {
            return supported.booleanValue();
        }
        return true;
    }

    /**
     * Builds on getActiveRecordingSessions, so each entry already carries its recordingSessionKey.
     * Sessions without a liveURL are left out before ordering with SortComparator(23).
     */
    public final List getLiveRecordings() {
        List<Map> activeRecordingSessions = getActiveRecordingSessions();
        ArrayList liveSessions = new ArrayList();
        for (Object session : activeRecordingSessions) {
            if (((Map) session).get("liveURL") != null) {
                liveSessions.add(session);
            }
        }
        return CollectionUtils2.sortedWith(liveSessions, new SortComparator(23));
    }

    /**
     * Each session of the activeRecordingSessionsOptions map (session key to session map) is
     * passed through MapUtils.mutableCopy, and its key is added under recordingSessionKey. A
     * missing or non-Map options value gives an empty list, and null sessions are skipped. The
     * order follows the map's key iteration.
     */
    public final ArrayList getActiveRecordingSessions() {
        Object optionsValue = valueForKeyPath("activeRecordingSessionsOptions");
        Map options = optionsValue instanceof Map ? (Map) optionsValue : null;
        if (options == null) {
            return new ArrayList();
        }
        ArrayList<Map> sessions = new ArrayList();
        Iterator it = options.keySet().iterator();
        while (it.hasNext()) {
            String sessionKey = (String) it.next();
            Map session = (Map) options.get(sessionKey);
            Map sessionCopy = session != null ? MapUtils.mutableCopy(session) : null;
            if (sessionCopy != null) {
                sessionCopy.put("recordingSessionKey", sessionKey);
            }
            if (sessionCopy != null) {
                sessions.add(sessionCopy);
            }
        }
        return sessions;
    }

    /**
     * Decides the preview for an event cell and answers through function2 as (cell, this), either
     * directly or by way of a PreviewResolver. While _resolvingPreviewURL is TRUE it returns at
     * once without answering, so a media-file lookup already under way is not started a second
     * time.
     */
    public final void resolvePlaybackSource(EventCell cell, Activity activity, Function2 function2) {
        UriReference uriReference;
        UriReference searchReference;
        if (Intrinsics.areEqual(this.inner.getField("_resolvingPreviewURL"), Boolean.TRUE)) {
            return;
        }
        // Collects everything that can unlock a PIN-protected event. That is the id token (checked
        // as creator), the user's admin and pinCodeBypass flags, and the PIN stored under pinCodes
        // for this event's key.
        String idToken = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        Object adminValue = AppState.getLoginManager().getUserData().get("admin");
        Boolean admin = adminValue instanceof Boolean ? (Boolean) adminValue : null;
        boolean isAdmin = admin != null ? admin.booleanValue() : false;
        Object bypassValue = AppState.getLoginManager().getUserData().get("pinCodeBypass");
        Boolean bypass = bypassValue instanceof Boolean ? (Boolean) bypassValue : null;
        boolean canBypassPin = bypass != null ? bypass.booleanValue() : false;
        Object pinCodesValue = AppState.getLoginManager().getUserData().get("pinCodes");
        Map pinCodes = pinCodesValue instanceof Map ? (Map) pinCodesValue : null;
        Long enteredPin = pinCodes != null ? (Long) pinCodes.get(getKey()) : null;
        Object field = this.inner.getField("pinCode");
        Long l = field instanceof Long ? (Long) field : null;
        long eventPin = l != null ? l.longValue() : -1L;
        boolean pinMatches = false;
        // An event pinCode of -1, or none, means there is no PIN, which counts as a match.
        // Otherwise the stored entry must equal it: event 1234 with stored 1234 matches, stored
        // null does not.
        if (eventPin != -1) {
            if (enteredPin != null && enteredPin.longValue() == eventPin) {
                pinMatches = true;
            }
        } else {
            pinMatches = true;
        }
        // A locked event is handed back without resolving a preview.
        boolean unlocked = !isPinProtected() || isCreatedBy(idToken) || isAdmin || pinMatches || canBypassPin;
        if (unlocked) {
            // The how-to event takes its preview from a moment's first clip rather than from live
            // or highlight sources. Every branch below ends in previewResolver.invoke, with null
            // as soon as a step finds nothing.
            if (Intrinsics.areEqual(getKey(), activity != null ? activity.getString(R.string.how_to_event_key) : null)) {
                PreviewResolver previewResolver = new PreviewResolver(this, function2, cell, 0);
                // userClosedHowToAt defaults to 0. Only -1 selects the first of the sorted
                // moments; any other value selects the second, and with fewer than two moments no
                // moment is chosen.
                int closedAt = ViewFinder.getPreferences(activity).getInt("userClosedHowToAt", 0);
                Object momentsValue = this.inner.getField("moments");
                Map moments = momentsValue instanceof Map ? (Map) momentsValue : null;
                Collection momentValues = moments != null ? moments.values() : null;
                if (momentValues != null) {
                    List sortedMoments = CollectionUtils2.toList(CollectionUtils2.sortedWith(momentValues, new SortComparator(22)));
                    Map moment = closedAt == -1 ? sortedMoments.isEmpty() ? null : (Map) sortedMoments.get(0) : sortedMoments.size() > 1 ? (Map) sortedMoments.get(1) : null;
                    if (moment != null) {
                        Object clipsValue = moment.get("videoClips");
                        Map clips = clipsValue instanceof Map ? (Map) clipsValue : null;
                        Collection clipValues = clips != null ? clips.values() : null;
                        if (clipValues != null && !clipValues.isEmpty()) {
                            // videoURL is preferred, and downloadURL is used only when videoURL is
                            // not a String.
                            Object firstClipValue = CollectionUtils2.firstOrNull(clipValues);
                            Map firstClip = firstClipValue instanceof Map ? (Map) firstClipValue : null;
                            if (firstClip != null) {
                                Object videoValue = firstClip.get("videoURL");
                                String clipUrl = videoValue instanceof String ? (String) videoValue : null;
                                if (clipUrl == null) {
                                    Object downloadValue = firstClip.get("downloadURL");
                                    clipUrl = downloadValue instanceof String ? (String) downloadValue : null;
                                }
                                if (clipUrl != null) {
                                    String key = getKey();
                                    Uri uri = Uri.parse(clipUrl);
                                    previewResolver.invoke(new UriReference(key, uri));
                                } else {
                                    previewResolver.invoke(null);
                                }
                            } else {
                                previewResolver.invoke(null);
                            }
                        } else {
                            previewResolver.invoke(null);
                        }
                    } else {
                        previewResolver.invoke(null);
                    }
                } else {
                    previewResolver.invoke(null);
                }
                return;
            }
            // A preview stored by an earlier call through setPreview is reused when present.
            UriReference previewSource = getPreviewSource();
            // A cached live stream is kept only while the first session of
            // activeRecordingSessionsOptions still has exactly that liveURL. With no sessions or a
            // different URL the cache is discarded and the search goes on. For example, cached
            // a/live.m3u8 with a session liveURL of a/live.m3u8 is kept.
            boolean isLivePreview = previewSource != null ? previewSource.uri.toString().endsWith("live.m3u8") : false;
            if (isLivePreview) {
                Object sessionsValue = this.inner.getField("activeRecordingSessionsOptions");
                Map sessionOptions = sessionsValue instanceof Map ? (Map) sessionsValue : null;
                boolean stillLive = false;
                if (sessionOptions != null) {
                    Iterator it = sessionOptions.values().iterator();
                    if (it.hasNext()) {
                        Object liveValue = ((Map) it.next()).get("liveURL");
                        stillLive = Intrinsics.areEqual(liveValue instanceof String ? (String) liveValue : null, previewSource.uri.toString());
                    }
                }
                if (!stillLive) {
                    previewSource = null;
                }
            }
            // A usable cached preview needs no new write, so the callback runs straight away.
            if (previewSource != null) {
                function2.invoke(cell, this);
                return;
            }
            // Next source is a live URL. With session options present, one session is picked by
            // KeySelector.DEFAULT and its liveURL is used. Without them, an entry of
            // liveURLsForSearch read as a List is tried.
            Object optionsValue = this.inner.getField("activeRecordingSessionsOptions");
            Map options = optionsValue instanceof Map ? (Map) optionsValue : null;
            if (options == null) {
                Object searchValue = this.inner.getField("liveURLsForSearch");
                List list = searchValue instanceof List ? (List) searchValue : null;
                if (list != null) {
                    String liveUrl = (String) CollectionUtils2.select(list, KeySelector.DEFAULT);
                    if (liveUrl != null) {
                        String key2 = getKey();
                        Uri uri2 = Uri.parse(liveUrl);
                        uriReference = new UriReference(key2, uri2);
                    } else {
                        uriReference = null;
                    }
                } else {
                    uriReference = null;
                }
            } else {
                Object selected = CollectionUtils2.select(options.values(), KeySelector.DEFAULT);
                Map session = selected instanceof Map ? (Map) selected : null;
                if (session != null) {
                    Object liveValue = session.get("liveURL");
                    String liveUrl = liveValue instanceof String ? (String) liveValue : null;
                    if (liveUrl != null) {
                        String key3 = getKey();
                        Uri uri3 = Uri.parse(liveUrl);
                        uriReference = new UriReference(key3, uri3);
                    } else {
                        uriReference = null;
                    }
                } else {
                    uriReference = null;
                }
            }
            // A found source is stored with setPreview before answering, so the next call meets it
            // as the cached preview.
            if (uriReference != null) {
                setPreview(uriReference);
                function2.invoke(cell, this);
                return;
            }
            // liveURLsForSearch is read again, this time as a String array. Its first URL is
            // rewritten from live.m3u8 to sd/live.m3u8, so a/live.m3u8 becomes a/sd/live.m3u8.
            Object searchUrlsValue = this.inner.getField("liveURLsForSearch");
            String[] searchUrls = searchUrlsValue instanceof String[] ? (String[]) searchUrlsValue : null;
            if (searchUrls == null || searchUrls.length == 0) {
                searchReference = null;
            } else {
                String sdUrl = StringUtils.replace((String) ArrayMath.first(searchUrls), "live.m3u8", "sd/live.m3u8", false);
                String key4 = getKey();
                Uri uri4 = Uri.parse(sdUrl);
                searchReference = new UriReference(key4, uri4);
            }
            if (searchReference != null) {
                setPreview(searchReference);
                function2.invoke(cell, this);
                return;
            }
            // Then the highlights short URL, built with the three-argument UriReference form that
            // carries a start time, as getPreviewSource does.
            Object highlightsValue = valueForKeyPath("highlights.shortUrlV2");
            String highlightsUrl = highlightsValue instanceof String ? (String) highlightsValue : null;
            UriReference highlightsReference;
            if (highlightsUrl != null) {
                String key5 = getKey();
                Uri uri5 = Uri.parse(highlightsUrl);
                highlightsReference = new UriReference(uri5, 5000L, key5);
            } else {
                highlightsReference = null;
            }
            // Last and asynchronous source. _resolvingPreviewURL is set first, so later calls
            // return early until it is cleared.
            if (highlightsReference == null) {
                set(Boolean.TRUE, "_resolvingPreviewURL");
                PreviewResolver previewResolver2 = new PreviewResolver(this, function2, cell, 2);
                Object mediaFilesValue = this.inner.getField("mediaFiles");
                Map mediaFiles = mediaFilesValue instanceof Map ? (Map) mediaFilesValue : null;
                Set mediaFileKeys = mediaFiles != null ? mediaFiles.keySet() : null;
                // When mediaFiles is a Map, one key is picked and the MediaFiles/<key> node is
                // observed. A VideoUrlResolver receives the node with previewResolver2, and this
                // method returns without answering itself.
                String mediaFileKey = mediaFileKeys != null ? (String) CollectionUtils2.select(mediaFileKeys, KeySelector.DEFAULT) : null;
                if (mediaFileKey != null) {
                    Moment mediaFileRef = this.inner.getStore().getNodeRef("MediaFiles/".concat(mediaFileKey));
                    mediaFileRef.observe(new VideoUrlResolver(mediaFileRef, previewResolver2, this, 1));
                    return;
                }
                // When mediaFiles is a List, one entry is picked and its videoURL, or else
                // videoURLm3u8, goes to previewResolver2. Nothing found gives null.
                Object mediaListValue = this.inner.getField("mediaFiles");
                List mediaList = mediaListValue instanceof List ? (List) mediaListValue : null;
                Map mediaFileEntry = mediaList != null ? (Map) CollectionUtils2.select(mediaList, KeySelector.DEFAULT) : null;
                if (mediaFileEntry != null) {
                    Object videoValue = mediaFileEntry.get("videoURL");
                    String videoUrl = videoValue instanceof String ? (String) videoValue : null;
                    if (videoUrl == null) {
                        Object m3u8Value = mediaFileEntry.get("videoURLm3u8");
                        videoUrl = m3u8Value instanceof String ? (String) m3u8Value : null;
                    }
                    if (videoUrl == null) {
                        previewResolver2.invoke(null);
                        return;
                    }
                    String key6 = getKey();
                    Uri uri6 = Uri.parse(videoUrl);
                    previewResolver2.invoke(new UriReference(uri6, -50L, key6));
                    return;
                }
                previewResolver2.invoke(null);
                return;
            }
            // A highlights link is stored and reported immediately.
            setPreview(highlightsReference);
            function2.invoke(cell, this);
            return;
        }
        // No preview field is written on this path.
        function2.invoke(cell, this);
    }

    /**
     * Both fields are written together. A null reference clears both, after which getPreviewSource
     * returns null.
     */
    public final void setPreview(UriReference uriReference) {
        set(uriReference != null ? uriReference.uri : null, "_previewURL");
        set(uriReference != null ? uriReference.timestamp : null, "_previewStartTime");
    }

    /**
     * For restricted events, userOverride TRUE allows sharing. Otherwise the event's
     * shareForbidden wins over the global paidEvents.shareForbidden, and with neither set sharing
     * is allowed. Unrestricted events consult only their own flag, defaulting to false. For
     * example, restricted with event flag null and global true is forbidden.
     */
    public final boolean isShareForbidden(Map map) {
        Boolean forbidden = null;
        if (isRestricted()) {
            if (Intrinsics.areEqual(this.userOverride, Boolean.TRUE)) {
                return false;
            }
            Object globalValue = map != null ? ViewFinder.lookupPath("paidEvents.shareForbidden", map) : null;
            Boolean globalForbidden = globalValue instanceof Boolean ? (Boolean) globalValue : null;
            Object eventValue = getOr(null, "shareForbidden");
            Boolean eventForbidden = eventValue instanceof Boolean ? (Boolean) eventValue : null;
            if (eventForbidden != null) {
                forbidden = eventForbidden;
            } else if (globalForbidden != null) {
                forbidden = globalForbidden;
            }
            return forbidden != null && forbidden.booleanValue();
        }
        Object value = getOr(null, "shareForbidden");
        Boolean valueForbidden = value instanceof Boolean ? (Boolean) value : null;
        if (valueForbidden != null) {
            return valueForbidden.booleanValue();
        }
        return false;
    }

    public final boolean canDownload(Map map) {
        return !isDownloadForbidden(map);
    }

    public final boolean canShare(Map map) {
        return !isShareForbidden(map);
    }

    /**
     * Sends a GET to events/<key>/access-control and passes two AccessCheckCallback instances
     * built from the same event and listener as the two callbacks.
     */
    public final void fetchAccessControl(ApiClient2 server, AccessListener accessListener) {
        server.get(MapBuilder.concat("events/", getKey(), "/access-control"), new AccessCheckCallback(this, accessListener), new AccessCheckCallback(this, accessListener));
    }

    /**
     * Delegates to startTimeOr, so the fallback is used only when the chosen time field is not a
     * Number.
     */
    @Override
    public final Long getTime(Long l) {
        return startTimeOr(l);
    }

    /**
     * Takes the first non-null of startTime, scheduledStartTime, announcedTime and creationDate.
     * If that one is not a Number the fallback is returned, even if a later field holds a number.
     * For example, startTime null and scheduledStartTime 1000 gives 1000.
     */
    @Override
    public final Long startTimeOr(long fallback) {
        Object time = getField("startTime");
        if (time == null) {
            time = getField("scheduledStartTime");
            if (time == null) {
                time = getField("announcedTime");
                if (time == null) {
                    time = getField("creationDate");
                }
            }
        }
        Number number = time instanceof Number ? (Number) time : null;
        return number != null ? number.longValue() : fallback;
    }

    /**
     * Editable when the moment says isCreator, when the id token equals creatorID, or when the
     * login manager's extras map the event's companyKey to exactly "admin". A missing companyKey
     * is looked up as the empty string.
     */
    public final boolean isEditable2() {
        if (Intrinsics.areEqual(this.inner.getField("isCreator"), Boolean.TRUE)) {
            return true;
        }
        String idToken = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        Object creatorValue = this.inner.getField("creatorID");
        String creatorId = creatorValue instanceof String ? (String) creatorValue : null;
        if (idToken != null && creatorId != null && Intrinsics.areEqual(idToken, creatorId)) {
            return true;
        }
        Object companyValue = this.inner.getField("companyKey");
        String companyKey = companyValue instanceof String ? (String) companyValue : null;
        if (companyKey == null) {
            companyKey = "";
        }
        Map roles = AppState.getLoginManager().extras;
        if (roles.containsKey(companyKey)) {
            String role = (String) MapUtils.valueFor(companyKey, roles);
            if (role != null) {
                return Intrinsics.areEqual(role, "admin");
            }
            return false;
        }
        return false;
    }

    /**
     * Same precedence as isShareForbidden, applied to the downloadForbidden flag of the event and
     * of paidEvents.
     */
    public final boolean isDownloadForbidden(Map map) {
        Boolean forbidden = null;
        if (isRestricted()) {
            if (Intrinsics.areEqual(this.userOverride, Boolean.TRUE)) {
                return false;
            }
            Object globalValue = map != null ? ViewFinder.lookupPath("paidEvents.downloadForbidden", map) : null;
            Boolean globalForbidden = globalValue instanceof Boolean ? (Boolean) globalValue : null;
            Object eventValue = getOr(null, "downloadForbidden");
            Boolean eventForbidden = eventValue instanceof Boolean ? (Boolean) eventValue : null;
            if (eventForbidden != null) {
                forbidden = eventForbidden;
            } else if (globalForbidden != null) {
                forbidden = globalForbidden;
            }
            return forbidden != null && forbidden.booleanValue();
        }
        Object value = getOr(null, "downloadForbidden");
        Boolean valueForbidden = value instanceof Boolean ? (Boolean) value : null;
        if (valueForbidden != null) {
            return valueForbidden.booleanValue();
        }
        return false;
    }

    /**
     * Unrestricted playback gets Long.MAX_VALUE as its free preview time. Restricted playback
     * takes paidEvents.freePreviewTime from the map, or 0 when it is absent.
     */
    public final Long getFreePreviewTime(Map map) {
        if (!isPlaybackRestricted(map)) {
            return Long.MAX_VALUE;
        }
        Object freePreviewTime = ViewFinder.lookupPath("paidEvents.freePreviewTime", map);
        if (freePreviewTime == null) {
            freePreviewTime = 0L;
        }
        return (Long) freePreviewTime;
    }

    public final String getCompanyKey() {
        Object field = getField("companyKey");
        if (field instanceof String) {
            return (String) field;
        }
        return null;
    }

    // Returns null as soon as a highlight names a player that is not in the list.
    public final ArrayList getCustomHighlights(List players) {
        // No customHighlights map gives null, which is distinct from an empty list of highlights.
        Object highlightsValue = this.inner.getField("customHighlights");
        Map highlights = highlightsValue instanceof Map ? (Map) highlightsValue : null;
        if (highlights == null) {
            return null;
        }
        Object thumbnailValue = this.inner.getField("thumbnailURL");
        String thumbnailUrl = thumbnailValue instanceof String ? (String) thumbnailValue : null;
        ArrayList result = new ArrayList();
        // Each highlight passes through MapUtils.mutableCopy and receives the event's thumbnailURL
        // when the event has one.
        for (Object value : highlights.values()) {
            Map highlightSource = value instanceof Map ? (Map) value : null;
            Map highlight = highlightSource != null ? MapUtils.mutableCopy(highlightSource) : null;
            if (thumbnailUrl != null && highlight != null) {
                highlight.put("thumbnailURL", thumbnailUrl);
            }
            Object playerValue = highlight != null ? highlight.get("playerID") : null;
            String playerId = playerValue instanceof String ? (String) playerValue : null;
            // Highlights without a playerID are kept unchanged. With one, players is scanned for a
            // matching "id", and that player's name, or an empty string, is stored as playerName.
            if (playerId != null) {
                Iterator it = players.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return null;
                    }
                    Map player = (Map) it.next();
                    Object idValue = player.get("id");
                    if (Intrinsics.areEqual(idValue instanceof String ? (String) idValue : null, playerId)) {
                        if (highlight != null) {
                            Object nameValue = player.get("name");
                            String playerName = nameValue instanceof String ? (String) nameValue : null;
                            if (playerName == null) {
                                playerName = "";
                            }
                            highlight.put("playerName", playerName);
                        }
                        break;
                    }
                }
            }
            if (highlight != null) {
                result.add(highlight);
            }
        }
        return result;
    }

    /**
     * Looks up sport.<sport> in the configuration root. Null when there is no root, no sport
     * String, or the entry is not a Map.
     */
    public final Map getSportConfig() {
        Map config = AppState.getConfigurationManager().configRoot;
        if (config == null) {
            return null;
        }
        Object field = this.inner.getField("sport");
        String sport = field instanceof String ? (String) field : null;
        if (sport == null) {
            return null;
        }
        Object sportConfig = ViewFinder.lookupPath("sport.".concat(sport), config);
        return sportConfig instanceof Map ? (Map) sportConfig : null;
    }

    /**
     * Rebuilds the reference stored by setPreview, with the start time defaulting to 0 when it is
     * absent or not a Long.
     */
    public final UriReference getPreviewSource() {
        Object field = getField("_previewURL");
        Uri uri = field instanceof Uri ? (Uri) field : null;
        if (uri == null) {
            return null;
        }
        String key = getKey();
        Object field2 = getField("_previewStartTime");
        if (!(field2 instanceof Long)) {
            field2 = null;
        }
        Long l = (Long) field2;
        return new UriReference(uri, l != null ? l.longValue() : 0L, key);
    }

    /**
     * Counts active sessions whose instantHighlights is Boolean true; missing or non-Boolean
     * values count as false.
     */
    public final int countInstantHighlights() {
        List<Map> activeRecordingSessions = getActiveRecordingSessions();
        ArrayList instantSessions = new ArrayList();
        for (Object session : activeRecordingSessions) {
            Object instantValue = ((Map) session).get("instantHighlights");
            Boolean instant = instantValue instanceof Boolean ? (Boolean) instantValue : null;
            if (instant != null ? instant.booleanValue() : false) {
                instantSessions.add(session);
            }
        }
        return instantSessions.size();
    }

    /**
     * True when the configuration lists viewers for the event's sport (the event cell's right
     * swipe menu opens them).
     */
    public final boolean hasViewers(Map config) {
        Object sport = this.inner.getField("sport");
        Object viewers = config != null && sport instanceof String ? ViewFinder.lookupPath("sport." + sport + ".viewers", config) : null;
        // viewers may be a Collection or a Map and counts only when non-empty. Anything else,
        // including a missing config or sport, gives false.
        if (viewers instanceof Collection) {
            return !((Collection) viewers).isEmpty();
        }
        return viewers instanceof Map && !((Map) viewers).isEmpty();
    }

    /**
     * True when isCreator is true or creatorID equals userId. Intrinsics.areEqual treats two nulls
     * as equal, so a null userId matches an event without a creatorID.
     */
    public final boolean isCreatedBy(String userId) {
        Object creatorValue = valueForKeyPath("creatorID");
        String creatorId = creatorValue instanceof String ? (String) creatorValue : null;
        Object isCreatorValue = valueForKeyPath("isCreator");
        Boolean isCreator = isCreatorValue instanceof Boolean ? (Boolean) isCreatorValue : null;
        return (isCreator != null ? isCreator.booleanValue() : false) || Intrinsics.areEqual(creatorId, userId);
    }
}
