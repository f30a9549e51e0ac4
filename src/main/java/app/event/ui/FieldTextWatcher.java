/*
 * One text watcher serves four kinds of field, chosen by mode: modes 0 and 1 track the home and
 * away team names, mode 2 tracks the event name, and any other mode feeds a PinCodeField. The
 * event-name mode splits the name into two team names and copies them into empty team fields. It
 * raises the fragment's loaded flag around that copy, so team-mode watchers, which return while
 * loaded is true, ignore it. After each accepted name change, the fragment's locationListener is
 * refreshed when one is set.
 */
package app.event.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvalio.event.EventInfoFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FieldTextWatcher implements TextWatcher {
    public final Object target;
    public final int mode;

    @Override
    public final void afterTextChanged(Editable editable) {
        // i starts at 1 and is used only by the PIN mode, where it becomes 0 for empty text.
        int i = 1;
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                EventInfoFragment eventInfoFragment = (EventInfoFragment) obj;
                if (!eventInfoFragment.loaded) {
                    eventInfoFragment.homeTeam = editable.toString();
                    // A typed team name voids the title split from the event name and the chosen
                    // circle for that side. The circle selection is then recomputed from the new
                    // text.
                    eventInfoFragment.title = null;
                    eventInfoFragment.homeCircleKey = null;
                    eventInfoFragment.updateCircleSelection();
                    EventEditCallback eventEditCallback = eventInfoFragment.locationListener;
                    if (eventEditCallback != null) {
                        eventEditCallback.refresh();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                EventInfoFragment eventInfoFragment2 = (EventInfoFragment) obj;
                if (!eventInfoFragment2.loaded) {
                    eventInfoFragment2.awayTeam = editable.toString();
                    eventInfoFragment2.title = null;
                    eventInfoFragment2.awayCircleKey = null;
                    eventInfoFragment2.updateCircleSelection();
                    EventEditCallback eventEditCallback2 = eventInfoFragment2.locationListener;
                    if (eventEditCallback2 != null) {
                        eventEditCallback2.refresh();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                EventInfoFragment eventInfoFragment3 = (EventInfoFragment) obj;
                eventInfoFragment3.eventName = editable.toString();
                // Split the event name into two team names on the first matching separator
                String[] strArr = eventInfoFragment3.teamSeparators;
                int length = strArr.length;
                String str = null;
                String str2 = null;
                int i3 = 0;
                while (i3 < length) {
                    String str3 = strArr[i3];
                    // String.split treats each separator as a regular expression. A separator is
                    // used only when it cuts the name into exactly two parts.
                    String[] split = eventInfoFragment3.eventName.split(str3);
                    if (split.length == 2) {
                        // Example: "Lions vs Tigers" gives title "Lions" and subtitle "Tigers".
                        // With any other separator the order flips, so "A<sep>B" gives title "B"
                        // and subtitle "A".
                        if (str3.equals(" vs ")) {
                            str = split[0].trim();
                            str2 = split[1].trim();
                        } else {
                            str = split[1].trim();
                            str2 = split[0].trim();
                        }
                        break;
                    }
                    i3++;
                }
                if (str == null || str2 == null) {
                    eventInfoFragment3.title = null;
                    eventInfoFragment3.subtitle = null;
                } else {
                    eventInfoFragment3.title = str;
                    eventInfoFragment3.subtitle = str2;
                }
                eventInfoFragment3.loaded = true;
                String str4 = eventInfoFragment3.homeTeam;
                // Only a team field that is still empty is filled, so a team name the user typed
                // is kept.
                if (str4 == null || str4.isEmpty()) {
                    eventInfoFragment3.binding.homeEdit.setText(eventInfoFragment3.title);
                }
                String str5 = eventInfoFragment3.awayTeam;
                if (str5 == null || str5.isEmpty()) {
                    eventInfoFragment3.binding.awayEdit.setText(eventInfoFragment3.subtitle);
                }
                // loaded is cleared again before the refresh, so later edits in the team fields
                // are handled normally.
                eventInfoFragment3.loaded = false;
                EventEditCallback eventEditCallback3 = eventInfoFragment3.locationListener;
                if (eventEditCallback3 != null) {
                    eventEditCallback3.refresh();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(editable, "s");
                PinCodeField pinCodeField = (PinCodeField) obj;
                if (!pinCodeField.updating) {
                    if (editable.toString().length() <= 0) {
                        i = 0;
                    }
                    // Empty text clears the PIN to null. Otherwise the text is parsed, so "0123"
                    // becomes 123. Text that is not a number, or a value past int range, throws
                    // NumberFormatException.
                    pinCodeField.setPinCode(i != 0 ? Integer.valueOf(Integer.parseInt(editable.toString())) : null);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                // Only the PIN mode checks its argument for null; the other modes do nothing
                // before or during a change.
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }

    public FieldTextWatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
