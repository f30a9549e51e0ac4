// Stand-in for Compose UI text's AndroidTextPaint under its minified name: a TextPaint.
package b2;

import android.text.TextPaint;

public class e_2 extends TextPaint {
    public e_2(int flags) {
        super(flags);
    }
}
