/*
 * Holds an optional PIN and keeps an edit field and an on/off switch consistent with it.
 * setPinCode normalizes the value and rewrites the text only when it differs. It then enables the
 * field and sets the switch according to whether a PIN exists. The switch and the text field each
 * get a listener at construction that can feed changes back in.
 */
package app.event.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;

import u8.Intrinsics;
import app.callback.MapBuilder;

public final class PinCodeField {
    /**
     * True only while setPinCode rewrites the field text.
     */
    public boolean updating;
    /**
     * Last value given to applyPendingPin, stored even when it is not applied.
     */
    public int pendingPin;
    /**
     * Null when no PIN is set; otherwise setPinCode keeps it in 0..9999.
     */
    public Integer pinCode;
    public final EditText pinEditText;
    public final SwitchCompat toggle;

    public PinCodeField(Context context, String label, String desc, ConstraintLayout view) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView)view.findViewById(R.id.pincode_label)).setText(label);
        ((TextView)view.findViewById(R.id.pincode_desc)).setText(desc);
        View switchView = view.findViewById(R.id.pincode_switch);
        Intrinsics.checkNotNullExpressionValue(switchView, "findViewById(...)");
        // pinCode is still null at this point, so the switch is set unchecked next.
        this.toggle = (SwitchCompat)switchView;
        ((SwitchCompat)switchView).setChecked(this.pinCode != null);
        View editView = view.findViewById(R.id.pincode_edit);
        Intrinsics.checkNotNullExpressionValue(editView, "findViewById(...)");
        this.pinEditText = (EditText)editView;
        ((SwitchCompat)switchView).setOnCheckedChangeListener(new CheckChangeListener(0, context, this));
        this.pinEditText.addTextChangedListener(new FieldTextWatcher(this, 3));
    }

    public final void applyPendingPin(int pin) {
        this.pendingPin = pin;
        Integer current = this.pinCode;
        // Applies the pin only when a PIN is already set; with none, the value just waits in
        // pendingPin.
        if((current == null ? -1 : ((int)current)) >= 0) {
            this.setPinCode(pin);
        }
    }

    public final void setPinCode(Integer pin) {
        if(pin != null) {
            // A negative value clears the PIN, and a larger value keeps its last four digits, so
            // 123456 becomes 3456.
            pin = pin >= 0 ? pin % 10000 : null;
        }
        // An unchanged value returns early, leaving the field and switch as they are.
        if(Intrinsics.areEqual(pin, this.pinCode)) {
            return;
        }
        this.pinCode = pin;
        this.updating = true;
        EditText editText = this.pinEditText;
        if(pin == null) {
            editText.getText().clear();
        }
        else {
            String s = MapBuilder.format(new Object[]{pin}, 1, "%04d", "format(format, *args)");
            // The text is replaced only when it differs from the padded form, so 42 under the %04d
            // pattern reads 0042.
            if(!Intrinsics.areEqual(editText.getText().toString(), s)) {
                editText.getText().clear();
                editText.getText().append(((CharSequence)s));
            }
        }
        this.updating = false;
        editText.setEnabled(this.pinCode != null);
        this.toggle.setChecked(this.pinCode != null);
    }
}
