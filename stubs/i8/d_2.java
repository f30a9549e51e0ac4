// Stand-in for the over-the-air string library's Resources under its minified name: texts from the repository when it holds them, else from the base resources.
package i8;

import android.content.res.Resources;

public final class d_2 extends Resources {
    private final Resources base;
    private final h8.a_2 source;

    public d_2(c_2 wrapper, Resources base, h8.a_2 source) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
        this.source = source;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        CharSequence text = source.getString(base.getConfiguration().getLocales().get(0).toLanguageTag(), base.getResourceEntryName(id));
        return text != null ? text : base.getText(id);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getText(id).toString();
    }
}
