/*
 * One encoder row of the binding dialog, whose toggles are recorded as net changes against the
 * loaded state. Changes go into the controller's shared checkedMap and uncheckedMap under the
 * controller's lock; the dialog's buttons later read and clear those maps.
 */
package app.core;

import java.util.Map;

/**
 * One encoder row of the encoder binding dialog. checked says whether the encoder is bound to the
 * dialog's target; toggling records the change in the controller's checked/unchecked maps, and a
 * toggle back to the loaded state is no change at all.
 */
public final class EncoderItem {
    public final EncoderDialogController controller;
    public final String key;
    public final String name;
    public boolean checked;

    public EncoderItem(EncoderDialogController controller, String key, String name, boolean checked) {
        this.controller = controller;
        this.key = key;
        this.name = name;
        this.checked = checked;
    }

    public final void toggle() {
        EncoderDialogController controller = this.controller;
        synchronized (controller) {
            // Example: a row loaded unchecked is toggled on, finds no entry in uncheckedMap and is
            // put into checkedMap. Toggled off again, it is removed from checkedMap and nothing is
            // added, so it leaves no change behind.
            this.checked = !this.checked;
            Map added = controller.checkedMap;
            Map removed = controller.uncheckedMap;
            if (this.checked) {
                if (removed.remove(this.key) == null) {
                    added.put(this.key, this);
                }
            } else if (added.remove(this.key) == null) {
                removed.put(this.key, this);
            }
        }
        // The count is refreshed after the lock is released.
        controller.updateCount();
    }
}
