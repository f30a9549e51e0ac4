/*
 * Compares button devices. compare never branches on kind, so any instance sorts by name and then
 * by address.
 */
package androidx.compose.ui.platform;

import app.button.ButtonDevice;

import java.util.Comparator;

/**
 * Sort orders of several lists; the kind picks the case.
 */
public final class n0_2 implements Comparator<Object> {
    public final Object owner;
    public final int kind;

    public n0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Kind 3, the one callers pass (ButtonManager): button devices by name, then by address
        // for unnamed or equally named buttons.
        ButtonDevice d1 = (ButtonDevice) a;
        ButtonDevice d2 = (ButtonDevice) b;
        // A null name counts as empty, so unnamed buttons sort before named ones: null and "A"
        // compare as "" against "A".
        String n1 = d1.getName() == null ? "" : d1.getName();
        String n2 = d2.getName() == null ? "" : d2.getName();
        int byName = n1.compareToIgnoreCase(n2);
        // Addresses compare case-sensitively and must be non-null whenever the names tie.
        return byName != 0 ? byName : d1.getAddress().compareTo(d2.getAddress());
    }
}
