// Stands in for the Flic 1 library's scan wizard (not served): the one instance the manager hands out.
package io.selrera.poiclib;

public final class FlicScanWizard {
    private static final FlicScanWizard INSTANCE = new FlicScanWizard();

    public static FlicScanWizard getInstance() {
        return INSTANCE;
    }
}
