/*
 * Runs one periodic timer tick whose work is chosen by type, with target cast to the class that
 * branch expects. Most branches only move work onto a UI or looper thread, clear a score overlay,
 * or request a redraw, because a TimerTask runs on the timer's own thread. Cases 11 and 12 adapt a
 * live stream's video bitrate from samples gathered on earlier ticks: RTMP from the muxer's
 * per-tick attempted and delivered byte counts, SRT from the socket's byte statistics. The default
 * branch turns a TagScorePanel's running counters into one sample per tick, the same panel type
 * case 11 reads its arrays from.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanvalio.MainActivity;
import com.lanvalio.circles.FeedActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.srt.SRTLib;
import com.lanvalio.support.ClickCircleProgressView;
import com.lanvalio.support.ClickTabProgressView;

import app.circles.FeedRunnable;
import app.core.ServerTimeClock;
import app.event.ui.VideoSlotScheduler;
import app.media2.DeferredAction;
import app.media2.RtmpStreamer;
import app.media2.SampleQueues;
import app.media2.SrtStreamer;
import app.media2.VideoRecordActivity;
import app.scoreboard.BaseballScoreFragment;
import app.scoreboard.PlayerListener;
import app.scoreboard.ScoreFragment;
import app.scoreboard.TagScorePanel;
import app.scoreboard.TennisScoreFragment;
import app.scoreboard.VolleyballScoreModel;
import app.upload.ActionRunnable;
import app.playlist.PlayerClipListener;
import app.playlist.VideoSizeMonitor;

import java.util.Date;
import java.util.Map;
import java.util.TimerTask;

import collections.ArrayMath;
import collections.CollectionUtils2;
import kotlin.ranges.RangesKt;

import queue.BoundedQueue;

import rtmp.SrsFlvMuxer;

import text.StringBuilders;

public final class BitrateTask extends TimerTask {
    /**
     * Type 0 selects the DiscoveryFragment branch of run.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * type picks the branch in run and target must be an instance of the class that branch casts
     * to, otherwise run throws ClassCastException; any type outside 0 to 16, negative ones
     * included, falls to the default branch.
     */
    public final int type;
    public final Object target;

    public BitrateTask(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                {
                    DiscoveryFragment fragment1 = (DiscoveryFragment) target;
                    int i2 = DiscoveryFragment.DEFAULT_INDEX;
                    // Calls straight into the fragment on the timer thread, unlike the branches
                    // that post their work to a UI thread.
                    fragment1.startLiveNowLoad();
                    return;
                }
            // Cases 1, 2 and 4 hand the work to the target activity's UI thread through
            // runOnUiThread, passing this task to the runnable.
            case 1:
                ((MainActivity) target).runOnUiThread(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 4));
                return;
            case 2:
                ((FeedActivity) target).runOnUiThread(new FeedRunnable(this, 2));
                return;
            case 3:
                {
                    ServerTimeClock serverTimeClock = (ServerTimeClock) target;
                    // Posts to the clock's own handler, so the runnable runs on whichever looper
                    // that handler is bound to.
                    serverTimeClock.handler.post(new androidx.activity.i_2(this, 20));
                    return;
                }
            case 4:
                ((EventActivity) target).runOnUiThread(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 15));
                return;
            case 5:
                {
                    VideoSlotScheduler videoSlotScheduler = (VideoSlotScheduler) target;
                    // Builds a main-looper Handler on each tick, so no activity reference is
                    // needed to reach the UI thread.
                    new Handler(Looper.getMainLooper()).post(new com.google.android.exoplayer2.source.smoothstreaming.a_2(videoSlotScheduler, 19));
                    return;
                }
            case 6:
                {
                    BaseballScoreFragment fragment = (BaseballScoreFragment) target;
                    // The overlay is removed only when a callback is attached; with no callback
                    // the tick does nothing. Cases 8 and 9 follow the same rule.
                    PlayerListener playerListener = fragment.callback;
                    if (playerListener != null) {
                        ((ScoreFragment) playerListener).removeSelf();
                        return;
                    }
                    return;
                }
            case 7:
                {
                    ScoreFragment scoreFragment = (ScoreFragment) target;
                    // Holds the fragment's monitor while replaying and clearing, so code that
                    // locks the same object cannot add or clear entries in between.
                    synchronized (scoreFragment) {
                        int size = scoreFragment.pendingScores.size();
                        for (int i = 0; i < size; i++) {
                            // Replays every queued score map in order, passing true only with the
                            // last entry of the batch.
                            scoreFragment.addScoreEvent((Map) scoreFragment.pendingScores.get(i), i == scoreFragment.pendingScores.size() - 1);
                        }
                        // Clearing after the replay means each queued score is handed to
                        // addScoreEvent once.
                        scoreFragment.pendingScores.clear();
                    }
                    return;
                }
            case 8:
                {
                    TennisScoreFragment tennisScoreFragment = (TennisScoreFragment) target;
                    PlayerListener playerListener = tennisScoreFragment.callback;
                    if (playerListener != null) {
                        ((ScoreFragment) playerListener).removeSelf();
                        return;
                    }
                    return;
                }
            case 9:
                {
                    VolleyballScoreModel volleyballScoreModel = (VolleyballScoreModel) target;
                    PlayerListener playerListener = volleyballScoreModel.callback;
                    if (playerListener != null) {
                        ((ScoreFragment) playerListener).removeSelf();
                        return;
                    }
                    return;
                }
            case 10:
                {
                    VideoRecordActivity videoRecordActivity = (VideoRecordActivity) target;
                    videoRecordActivity.runOnMainThread(new DeferredAction(videoRecordActivity, 23));
                    return;
                }
            case 11:
                {
                    RtmpStreamer rtmpStreamer = (RtmpStreamer) target;
                    SrsFlvMuxer muxer = rtmpStreamer.muxer;
                    TagScorePanel stats;
                    // With no muxer or no stats panel the tick does nothing.
                    if (muxer != null) {
                        stats = muxer.scorePanel;
                    } else {
                        stats = null;
                    }
                    if (stats != null) {
                        // Left scores are the per-tick attempted byte counts and right scores the
                        // delivered ones; their difference over the whole window is the backlog
                        // still pending.
                        Long[] attemptedBytes = stats.getLeftScores();
                        Long[] deliveredBytes = stats.getRightScores();
                        long attemptedTotal = ArrayMath.sum(attemptedBytes);
                        long pendingBytes = attemptedTotal - ArrayMath.sum(deliveredBytes);
                        Map abrConfig = rtmpStreamer.abrConfig;
                        // Each abrConfig value is used only when it has the exact boxed type
                        // checked (Integer here, Double or Long below); a missing key or another
                        // numeric type falls back to the built-in default.
                        Object maxPendingValue = abrConfig.get("maxPendingByteCount");
                        Integer maxPending;
                        if (maxPendingValue instanceof Integer) {
                            maxPending = (Integer) maxPendingValue;
                        } else {
                            maxPending = null;
                        }
                        // With no override the limit is 10000 bytes: a window with 60000 attempted
                        // and 48000 delivered leaves 12000 pending and takes the downgrade path.
                        long pendingLimit = maxPending != null ? maxPending.intValue() : 10000;
                        String tag = rtmpStreamer.logTag;
                        // config.bitrate is the ceiling: upgrades never exceed it and the 15% test
                        // below is measured against it.
                        int maxBitrate = rtmpStreamer.config.bitrate;
                        if (pendingBytes > pendingLimit) {
                            // Reads the muxer and panel again instead of reusing the arrays above,
                            // so the downgrade works from the latest counts.
                            SrsFlvMuxer currentMuxer = rtmpStreamer.muxer;
                            TagScorePanel currentStats;
                            if (currentMuxer != null) {
                                currentStats = currentMuxer.scorePanel;
                            } else {
                                currentStats = null;
                            }
                            if (currentStats != null) {
                                Long[] attempted = currentStats.getLeftScores();
                                Long[] delivered = currentStats.getRightScores();
                                long attemptedSum = ArrayMath.sum(attempted);
                                long deliveredSum = ArrayMath.sum(delivered);
                                long failed = attemptedSum - deliveredSum;
                                long failedPercent = 100 * failed / attemptedSum;
                                Log.d(tag, StringBuilders.of("Insufficient bandwidth: ", attemptedSum, "-").append(deliveredSum).append("=").append(failed)
                                        .append(" failed ").append(failedPercent).append("%").toString());
                                int length = attempted.length;
                                // Average delivered bits per sample, with the sample count floored
                                // at 1: 10 samples delivering 400000 bytes give 400000 * 8 / 10 =
                                // 320000.
                                long averageBitrate = deliveredSum * 8 / (length < 1 ? 1 : length);
                                Log.d(tag, "count " + length + ", avg " + averageBitrate);
                                // Needs at least 5 samples; with a 2500000 ceiling the threshold
                                // is 2500000 * 15 / 100 = 375000 in integer arithmetic. Posting
                                // action 17 does not stop the downgrade below from running on the
                                // same tick.
                                if (length >= 5 && averageBitrate < maxBitrate * 15 / 100) {
                                    VideoRecordActivity listener = (VideoRecordActivity) rtmpStreamer.listener;
                                    listener.runOnMainThread(new DeferredAction(listener, 17));
                                }
                                long currentTimeMillis = System.currentTimeMillis();
                                // lastAudioTime, the next downgrade time, spaces out downgrades so each cut can take
                                // effect before the next one is measured.
                                if (currentTimeMillis >= rtmpStreamer.lastAudioTime) {
                                    // The current rate is read from videoEncoder.targetDelay, and
                                    // the new rate is derived from it.
                                    double currentBitrate = rtmpStreamer.config.videoEncoder.targetDelay;
                                    // Float division: 100000 attempted with 80000 delivered gives
                                    // 20000 failed and a ratio of 0.2.
                                    double failedRatio = (float) failed / attemptedSum;
                                    Object downgradeFactorValue = abrConfig.get("downgradeFactor");
                                    Double downgradeFactor;
                                    if (downgradeFactorValue instanceof Double) {
                                        downgradeFactor = (Double) downgradeFactorValue;
                                    } else {
                                        downgradeFactor = null;
                                    }
                                    // With the default factor, 0.2 * 1.2 = 0.24.
                                    double downgrade = failedRatio * (downgradeFactor != null ? downgradeFactor.doubleValue() : 1.2);
                                    Object minValue = abrConfig.get("minDowngrade");
                                    Double minDowngrade;
                                    if (minValue instanceof Double) {
                                        minDowngrade = (Double) minValue;
                                    } else {
                                        minDowngrade = null;
                                    }
                                    double minLimit = minDowngrade != null ? minDowngrade.doubleValue() : 0.05;
                                    Object maxValue = abrConfig.get("maxDowngrade");
                                    Double maxDowngrade;
                                    if (maxValue instanceof Double) {
                                        maxDowngrade = (Double) maxValue;
                                    } else {
                                        maxDowngrade = null;
                                    }
                                    // The cut is clamped to minDowngrade and maxDowngrade,
                                    // defaults 0.05 and 0.5, so one tick removes at least 5% and
                                    // at most half; 0.24 of 2000000 leaves 1520000, while a ratio
                                    // of 0.01 gives 0.012 and still cuts 5%.
                                    int bitrate = (int) ((1.0 - RangesKt.coerceIn(downgrade, minLimit, maxDowngrade != null ? maxDowngrade.doubleValue() : 0.5))
                                            * currentBitrate);
                                    rtmpStreamer.config.videoEncoder.setBitrate(bitrate);
                                    Log.i(tag, "Downgraded video bitrate " + rtmpStreamer.config.videoEncoder.targetDelay);
                                    // The next downgrade waits one second more than the number of
                                    // delivered samples: 10 samples mean 11000 ms.
                                    rtmpStreamer.lastAudioTime = (delivered.length + 1) * 1000 + currentTimeMillis;
                                    // lastVideoTime is the time before which upgrades are locked;
                                    // only a downgrade that happens while that lock is still
                                    // active extends it.
                                    if (currentTimeMillis < rtmpStreamer.lastVideoTime) {
                                        // running records that the penalty was already doubled
                                        // since the last upgrade, which clears it, so
                                        // connectTimeout doubles at most once per upgrade: 30000
                                        // becomes 60000, capped at maxUpgradeDelay seconds
                                        // (default 600, that is 600000 ms).
                                        if (!rtmpStreamer.running) {
                                            long penalty = 2 * rtmpStreamer.connectTimeout;
                                            Object maxDelayValue = abrConfig.get("maxUpgradeDelay");
                                            Long maxDelay;
                                            if (maxDelayValue instanceof Long) {
                                                maxDelay = (Long) maxDelayValue;
                                            } else {
                                                maxDelay = null;
                                            }
                                            long maxPenalty = (maxDelay != null ? maxDelay.longValue() : 600L) * 1000;
                                            if (penalty > maxPenalty) {
                                                penalty = maxPenalty;
                                            }
                                            rtmpStreamer.connectTimeout = penalty;
                                            rtmpStreamer.running = true;
                                            Log.i(tag, "Upgrade lock penalty is now " + penalty);
                                        }
                                        long lockMs = rtmpStreamer.connectTimeout;
                                        // The lock restarts from now for the full penalty, even on
                                        // a tick where the penalty was not doubled.
                                        rtmpStreamer.lastVideoTime = currentTimeMillis + lockMs;
                                        Log.i(tag, "Upgrade locked for " + lockMs);
                                    }
                                }
                            }
                        } else if (System.currentTimeMillis() - rtmpStreamer.lastVideoTime >= 0L) {
                            double currentBitrate = rtmpStreamer.config.videoEncoder.targetDelay;
                            double limit = maxBitrate;
                            Object maxAtValue = abrConfig.get("maxAtFactor");
                            Double maxAtFactor;
                            if (maxAtValue instanceof Double) {
                                maxAtFactor = (Double) maxAtValue;
                            } else {
                                maxAtFactor = null;
                            }
                            // Upgrades only while the current rate is at most maxAtFactor (default
                            // 0.9) of the ceiling: with a 2500000 ceiling, 2250000 may still rise
                            // but 2300000 stays.
                            if (!(currentBitrate > limit * (maxAtFactor != null ? maxAtFactor.doubleValue() : 0.9))) {
                                double bitrateNow = rtmpStreamer.config.videoEncoder.targetDelay;
                                Object upgradeValue = abrConfig.get("upgradeFactor");
                                Double upgradeFactor;
                                if (upgradeValue instanceof Double) {
                                    upgradeFactor = (Double) upgradeValue;
                                } else {
                                    upgradeFactor = null;
                                }
                                // The default growth is 10%, so 2000000 becomes 2200000; the
                                // ceiling cap matters only when upgradeFactor times maxAtFactor is
                                // above 1.
                                int upgraded = (int) (bitrateNow * (upgradeFactor != null ? upgradeFactor.doubleValue() : 1.1));
                                int bitrate = upgraded <= maxBitrate ? upgraded : maxBitrate;
                                rtmpStreamer.config.videoEncoder.setBitrate(bitrate);
                                Log.i(tag, "Upgraded video bitrate " + rtmpStreamer.config.videoEncoder.targetDelay);
                                long currentTimeMillis = System.currentTimeMillis();
                                SrsFlvMuxer currentMuxer = rtmpStreamer.muxer;
                                TagScorePanel currentStats = currentMuxer.scorePanel;
                                // Locks upgrades for one second more than the number of delivered
                                // samples, and clearing running lets the next downgrade during
                                // this lock double the penalty again.
                                rtmpStreamer.lastVideoTime = currentTimeMillis + (currentStats.getRightScores().length + 1) * 1000;
                                rtmpStreamer.running = false;
                            }
                        }
                    }
                    return;
                }
            case 12:
                {
                    SrtStreamer srtStreamer = (SrtStreamer) target;
                    int socket = srtStreamer.socket;
                    // A null statistics result skips the tick, so no sample is recorded.
                    SRTLib.CBytePerfMon bytePerfMon = srtStreamer.srtLib.bstats(socket, true);
                    if (bytePerfMon != null) {
                        SampleQueues qs = srtStreamer.caches;
                        // Each tick adds one sample to three queues of caches: byteSent to
                        // audioTimes, byteSentUnique to videoTimes and byteSndDrop to sentTimes.
                        // The locals below name them by what they hold, so sentTimes is
                        // caches.audioTimes and dropTimes is caches.sentTimes.
                        qs.audioTimes.add(bytePerfMon.byteSent);
                        Long sentUnique = bytePerfMon.byteSentUnique;
                        BoundedQueue uniqueTimes = qs.videoTimes;
                        uniqueTimes.add(sentUnique);
                        Long sendDrop = bytePerfMon.byteSndDrop;
                        BoundedQueue dropTimes = qs.sentTimes;
                        dropTimes.add(sendDrop);
                        BoundedQueue sentTimes = qs.audioTimes;
                        // Nothing is adjusted until there are at least 5 sent samples.
                        if (sentTimes.size() >= 5) {
                            double sent = ((Number) sentTimes.get(sentTimes.size() - 1)).longValue();
                            double dropped = ((Number) dropTimes.get(dropTimes.size() - 1)).longValue();
                            String message = "Sent " + sent + ", Dropped " + dropped + ", drop " + dropped / (sent < 1.0 ? 1.0 : sent);
                            String tag = srtStreamer.logTag;
                            Log.d(tag, message);
                            double droppedTotal = CollectionUtils2.sum(dropTimes);
                            double sentTotal = CollectionUtils2.sum(sentTimes);
                            // Loss over the whole window is total dropped over total sent, with
                            // the divisor floored at 1: 4000 dropped of 50000 sent gives 0.08.
                            double lastPacketLoss = droppedTotal / (sentTotal < 1.0 ? 1.0 : sentTotal);
                            Map abrConfig = srtStreamer.abrConfig;
                            // frameRate serves here as the bitrate ceiling for the 15% test, the
                            // maxAtFactor checks and the upgrade cap.
                            int vidCfgB = srtStreamer.frameRate;
                            // Above 5% loss the stream is either downgraded or flagged, at exactly
                            // 0 it may be upgraded, and loss above 0 but at most 0.05 leaves the
                            // bitrate alone.
                            if (lastPacketLoss > 0.05) {
                                int count = sentTimes.size();
                                // Average unique bits per sample. Unlike the RTMP branch, a low
                                // average here replaces the downgrade instead of running alongside
                                // it.
                                long avgBitrate = CollectionUtils2.sum(uniqueTimes) * 8 / (count < 1 ? 1 : count);
                                if (count >= 5 && avgBitrate < vidCfgB * 15 / 100) {
                                    VideoRecordActivity listener = (VideoRecordActivity) srtStreamer.listener;
                                    listener.runOnMainThread(new DeferredAction(listener, 17));
                                } else {
                                    long now = new Date().getTime();
                                    // Downgrades wait until now is strictly past lastAudioTime.
                                    if (now > srtStreamer.lastAudioTime) {
                                        double total = CollectionUtils2.sum(sentTimes);
                                        double packetLoss = CollectionUtils2.sum(dropTimes) / (total < 1.0 ? 1.0 : total);
                                        Object minValue = abrConfig.get("minDowngrade");
                                        Double minDowngrade;
                                        if (minValue instanceof Double) {
                                            minDowngrade = (Double) minValue;
                                        } else {
                                            minDowngrade = null;
                                        }
                                        double minLimit = minDowngrade != null ? minDowngrade.doubleValue() : 0.05;
                                        Object maxValue = abrConfig.get("maxDowngrade");
                                        Double maxDowngrade;
                                        if (maxValue instanceof Double) {
                                            maxDowngrade = (Double) maxValue;
                                        } else {
                                            maxDowngrade = null;
                                        }
                                        // The window loss itself is the cut, with no
                                        // downgradeFactor, clamped to minDowngrade and
                                        // maxDowngrade (defaults 0.05 and 0.5): loss 0.08 cuts 8%,
                                        // so 2000000 becomes 1840000.
                                        double downgradeFactor = RangesKt.coerceIn(packetLoss, minLimit, maxDowngrade != null ? maxDowngrade.doubleValue() : 0.5);
                                        Log.d(tag, "PacketLoss: " + packetLoss + ", Downgrade: " + downgradeFactor);
                                        int bitrate = (int) ((1.0 - downgradeFactor) * srtStreamer.getTargetDelay());
                                        // The proposed rate goes into bitrateHistory before the
                                        // cap below, and stays there even if the check below does
                                        // not apply it.
                                        srtStreamer.bitrateHistory.add(bitrate);
                                        if (srtStreamer.averageBitrate() != null) {
                                            Log.d(tag, "Applying dead zone bitrate limit " + srtStreamer.averageBitrate());
                                            Integer deadZoneLimit = srtStreamer.averageBitrate();
                                            int limit = deadZoneLimit;
                                            // When averageBitrate() returns a value, the new rate
                                            // is capped at it.
                                            if (bitrate > limit) {
                                                bitrate = limit;
                                            }
                                        }
                                        double maxBitrate = vidCfgB;
                                        // The rate is applied only when it is below maxAtFactor
                                        // times the ceiling: with 3000000 and 0.9, 1840000 passes
                                        // the 2700000 test, while a proposal of 2800000 is dropped
                                        // and no timer changes.
                                        if (bitrate < (int) (srtStreamer.getMaxAtFactor() * maxBitrate)) {
                                            srtStreamer.config.videoEncoder.setBitrate(bitrate);
                                            Log.d(tag, "<<<<<<<< Downgraded video bitrate " + srtStreamer.getTargetDelay());
                                            // The next downgrade waits one second more than the
                                            // number of sent samples.
                                            srtStreamer.lastAudioTime = new Date().getTime() + (sentTimes.size() + 1) * 1000L;
                                            // This is the same upgrade-lock penalty as in the RTMP
                                            // branch, with stopped and timeoutMs in place of
                                            // running and connectTimeout: doubled at most once
                                            // between upgrades and capped at maxUpgradeDelay
                                            // seconds (default 600).
                                            if (now < srtStreamer.lastVideoTime) {
                                                if (!srtStreamer.stopped) {
                                                    long locktime = 2 * srtStreamer.timeoutMs;
                                                    Object maxDelayValue = abrConfig.get("maxUpgradeDelay");
                                                    Long maxDelay;
                                                    if (maxDelayValue instanceof Long) {
                                                        maxDelay = (Long) maxDelayValue;
                                                    } else {
                                                        maxDelay = null;
                                                    }
                                                    long maxLocktime = (maxDelay != null ? maxDelay.longValue() : 600L) * 1000;
                                                    if (locktime > maxLocktime) {
                                                        locktime = maxLocktime;
                                                    }
                                                    srtStreamer.timeoutMs = locktime;
                                                    srtStreamer.stopped = true;
                                                    Log.d(tag, "Upgrade lock penalty is now " + locktime);
                                                }
                                                long lockMs = srtStreamer.timeoutMs;
                                                srtStreamer.lastVideoTime = now + lockMs;
                                                Log.d(tag, "Upgrade locked for " + lockMs);
                                            }
                                        }
                                    }
                                }
                            } else if (lastPacketLoss <= 0.0 && new Date().getTime() - srtStreamer.lastVideoTime > 0L
                                    && srtStreamer.getTargetDelay() < (int) (srtStreamer.getMaxAtFactor() * vidCfgB)) {
                                // Reached only with no drops at all in the window, the upgrade
                                // lock strictly past, and the current rate under maxAtFactor of
                                // the ceiling.
                                double current = srtStreamer.getTargetDelay();
                                Object upgradeValue = abrConfig.get("upgradeFactor");
                                Double upgradeFactor;
                                if (upgradeValue instanceof Double) {
                                    upgradeFactor = (Double) upgradeValue;
                                } else {
                                    upgradeFactor = null;
                                }
                                int bitrate = (int) (current * (upgradeFactor != null ? upgradeFactor.doubleValue() : 1.1));
                                // A non-null averageBitrate() replaces frameRate as the upgrade
                                // cap.
                                Integer deadZoneLimit = srtStreamer.averageBitrate();
                                if (deadZoneLimit != null) {
                                    vidCfgB = deadZoneLimit;
                                }
                                if (bitrate > vidCfgB) {
                                    bitrate = vidCfgB;
                                }
                                // The rate is applied only when it actually rises: 2000000 grows
                                // to 2200000 under a 3000000 cap, but a cap at or below the
                                // current rate leaves everything unchanged, the lock included.
                                if (bitrate > srtStreamer.getTargetDelay()) {
                                    srtStreamer.config.videoEncoder.setBitrate(bitrate);
                                    Log.d(tag, ">>>>>>> Upgraded video bitrate " + srtStreamer.getTargetDelay());
                                    // Locks upgrades again for one second more than the number of
                                    // sent samples, and clears stopped so a later downgrade during
                                    // this lock doubles the penalty again.
                                    srtStreamer.lastVideoTime = new Date().getTime() + (sentTimes.size() + 1) * 1000L;
                                    srtStreamer.stopped = false;
                                }
                            }
                        }
                    }
                    return;
                }
            // postInvalidate queues the redraw for the UI thread, which invalidate cannot be
            // called from here; case 14 does the same.
            case 13:
                ((ClickCircleProgressView) target).postInvalidate();
                return;
            case 14:
                ((ClickTabProgressView) target).postInvalidate();
                return;
            case 15:
                {
                    PlayerClipListener playerClipListener = (PlayerClipListener) target;
                    // Cases 15 and 16 post to the target's own handler rather than to an
                    // activity's UI thread.
                    playerClipListener.getMainHandler().post(new ActionRunnable(playerClipListener, 1));
                    return;
                }
            case 16:
                {
                    VideoSizeMonitor videoSizeMonitor = (VideoSizeMonitor) target;
                    videoSizeMonitor.handler.post(new ActionRunnable(videoSizeMonitor, 3));
                    return;
                }
            default:
                // Any type not listed above treats target as a TagScorePanel.
                logConnectionStats();
                return;
        }
    }

    private void logConnectionStats() {
        TagScorePanel tagScorePanel = (TagScorePanel) target;
        // While tagEnabled is false the tick records no sample and logs nothing.
        if (tagScorePanel.tagEnabled) {
            // Under each queue's own lock, the running counter becomes one sample and is reset to
            // 0, so each sample covers one tick; scorePanel feeds leftValues and total feeds
            // rightValues.
            synchronized ((BoundedQueue) tagScorePanel.leftValues) {
                ((BoundedQueue) tagScorePanel.leftValues).add((Long) tagScorePanel.scorePanel);
                tagScorePanel.scorePanel = 0L;
            }
            synchronized ((BoundedQueue) tagScorePanel.rightValues) {
                ((BoundedQueue) tagScorePanel.rightValues).add((Long) tagScorePanel.total);
                tagScorePanel.total = 0L;
            }

            StringBuilder stringBuilder = new StringBuilder();
            Long[] leftScores = tagScorePanel.getLeftScores();
            Long[] rightScores = tagScorePanel.getRightScores();
            // Pairs left and right samples by index, so both queues are expected to hold the same
            // count; each enabled tick adds one to each, giving output such as 1200/1100 900/900.
            for (int i = 0; i < leftScores.length; i++) {
                stringBuilder.append(leftScores[i]);
                stringBuilder.append("/");
                stringBuilder.append(rightScores[i]);
                stringBuilder.append(" ");
            }
            Log.i("ConnectionStatistics", "Connection stats: " + stringBuilder.toString());
        }
    }
}
