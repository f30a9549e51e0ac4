package app.event.ui;

import app.ui2.BitrateTask;

import com.lanvalio.video.VideoController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Maps each whole second of a sequence of slots to the slot playing at that second and drives a 1
 * Hz timer.
 */
public final class VideoSlotScheduler {

  public final List slots;

  /** second of the timeline → index of the slot covering that second */
  public final HashMap slotIndexByTime;

  public final VideoController videoController;

  /** sum of all slot durations read so far, in seconds */
  public int slotOffset = 0;

  public int currentSlot;

  /** 1 Hz timer, created once by startTimer() */
  public Timer timer;

  public VideoSlotScheduler(ArrayList<Map<String, Object>> list, VideoController videoController) {
    this.slots = list;
    this.videoController = videoController;

    this.slotIndexByTime = new HashMap();
    // Two slots lasting 3 s and 2 s give seconds 0–2 → slot 0 and 3–4 → slot 1, leaving slotOffset
    // at 5.
    int slotsLength = slots.size();
    for (int j = 0; j < slotsLength; j++) {
      Map<String, Object> slot = (Map<String, Object>)slots.get(j);
      Integer stringToInt = p9.g_2.H0(String.valueOf(slot.get("slotDurationInSeconds")));
      // A missing or non-numeric duration counts as 0, so that slot owns no second.
      int i1 = stringToInt != null ? stringToInt.intValue() : 0;

      for(int k = 0; k < i1; k++) {
        Integer i21 = j;
        slotIndexByTime.put(slotOffset + k, i21);
      }

      slotOffset += i1;
    }

    if (videoController != null) {
      videoController.progressTimerHolder = new VideoSlotListener(this);
    }

    // The timer starts in the constructor, so each scheduler begins ticking immediately.
    startTimer();
  }

  /** Starts the 1 Hz timer unless it is already running. */
  public final void startTimer() {
    if (timer != null) {
      return;
    }
    timer = new Timer();
    timer.scheduleAtFixedRate(new BitrateTask(this, 5), 0L, 1000L);
  }

}
