/*
 * Orders items in one of three ways, picked by the mode code, using the context object passed at
 * construction. Mode 0 sorts moments newest first by the MainActivity's clock. Mode 1 sorts
 * moments by time in a direction set by an EventFeed's time frame. Any other mode sorts maps with
 * name, key and disabled entries. Each time branch reduces a long difference to -1, 0 or 1.
 */
package app.ui2;

import com.lanvalio.MainActivity;
import com.lanvalio.event.EventInfoFragment;

import app.billing.Moment;
import app.billing.Seekable;
import app.circles.EventFeed;
import app.circles.TimeFrame;

import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EventOrderComparator implements Comparator {
    public final /* synthetic */ int f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ EventOrderComparator(Object obj, int i) {
        this.f$0 = i;
        this.f$1 = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.f$0;
        Object obj3 = this.f$1;
        switch (i) {
            case 0: {
                MainActivity mainActivity = (MainActivity) obj3;
                Seekable seekable = (Moment) obj;
                Seekable seekable2 = (Moment) obj2;
                HashSet set = MainActivity.KEY_LISTENER_SET;
                // The same now value is passed to both getTime calls, so both moments are measured
                // against one instant.
                long now = mainActivity.geoZoneFactory.currentTime();
                long firstTime = seekable.getTime(now);
                // Example: a first time of 100 and a second of 50 give a gap of -50 and a result
                // of -1.
                long gap = seekable2.getTime(now) - firstTime;
                if (gap < 0) {
                    // A negative difference means the second moment is earlier, so the moment with
                    // the later time sorts first.
                    return -1;
                }
                return gap > 0 ? 1 : 0;
            }
            case 1: {
                EventFeed eventFeed = (EventFeed) obj3;
                Seekable seekable3 = (Moment) obj;
                Seekable seekable4 = (Moment) obj2;
                Intrinsics.checkNotNullParameter(eventFeed, "this$0");
                Intrinsics.checkNotNullParameter(seekable3, "o1");
                Intrinsics.checkNotNullParameter(seekable4, "o2");
                // Both moments fall back to the same instant, so the order stays consistent within
                // one sort.
                long time = new Date().getTime();
                Number firstTime = seekable3.getTime(time);
                Intrinsics.checkNotNullExpressionValue(firstTime, "getTime(...)");
                long longValue = firstTime.longValue();
                Number secondTime = seekable4.getTime(time);
                Intrinsics.checkNotNullExpressionValue(secondTime, "getTime(...)");
                long longValue2 = secondTime.longValue();
                long difference;
                // For TimeFrame.Past the difference is reversed to put the newest first, and any
                // other frame sorts the oldest first. Example: times 100 and 200 give a difference
                // of 100 and a result of 1 in Past, which puts 200 first; in any other frame they
                // give -100 and -1.
                if (eventFeed.timeFrame == TimeFrame.Past) {
                    difference = longValue2 - longValue;
                } else {
                    difference = longValue - longValue2;
                }
                if (difference < 0) {
                    return -1;
                }
                return difference > 0 ? 1 : 0;
            }
            default: {
                EventInfoFragment eventInfoFragment = (EventInfoFragment) obj3;
                int i2 = EventInfoFragment.counter;
                eventInfoFragment.getClass();
                Map map = (Map) obj;
                String str = (String) map.get("name");
                Map map2 = (Map) obj2;
                String str2 = (String) map2.get("name");
                // Missing names and keys count as empty strings and a missing disabled flag counts
                // as false, so entries without them sort like empty or enabled ones.
                if (str == null) {
                    str = "";
                }
                if (str2 == null) {
                    str2 = "";
                }
                Boolean bool = (Boolean) map.get("disabled");
                Boolean bool2 = (Boolean) map2.get("disabled");
                boolean z = bool != null && bool.booleanValue();
                boolean z2 = bool2 != null && bool2.booleanValue();
                String str3 = (String) map.get("key");
                String str4 = (String) map2.get("key");
                if (str3 == null) {
                    str3 = "";
                }
                if (str4 == null) {
                    str4 = "";
                }
                // Disabled entries sort after enabled ones: when the first is disabled and the
                // second is not, !z2 is true and 1 moves the first later.
                if (z != z2) {
                    return !z2 ? 1 : -1;
                } else {
                    String selectedKey = eventInfoFragment.fallbackCampaignKey;
                    // When both keys match fallbackCampaignKey, or neither does, the names decide
                    // through the case-sensitive String.compareTo; otherwise the entry whose key
                    // matches comes first. A null fallbackCampaignKey matches no key, so the names
                    // decide.
                    if (str3.equals(selectedKey) == str4.equals(selectedKey)) {
                        return str.compareTo(str2);
                    }
                    return !str3.equals(selectedKey) ? 1 : -1;
                }
            }
        }
    }
}
