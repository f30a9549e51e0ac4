// Stands in for the over-the-air string library's context wrapper (not served): hands out resources whose strings come from the string store first.
package app.localization;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import app.solberix.LocaleData;

public class LocalizedContext extends ContextWrapper {
    private final LocaleData repository;
    private Resources resources;

    public LocalizedContext(Context base, LocaleData repository) {
        super(base);
        this.repository = repository;
    }

    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = new LocalizedResources(getBaseContext().getResources(), repository);
        }
        return resources;
    }
}
