/*
 * Uses one stored string for one of several jobs chosen by kind. Kinds 0 to 2 set semantics
 * properties on a receiver. Kinds 3 and 4 match the key of a map or keyed item against the string.
 * Any other kind prefixes a line with the string. invoke returns Unit after a semantics update, a
 * Boolean for a match and a String for the prefix.
 */
package app.ui;

import u8.KotlinHelpers;
import kotlin.jvm.internal.Lambda;
import java.util.Map;
import keyed.Keyed;
import app.billing.Seekable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SemanticsAction extends Lambda implements Function1 {
    public final String text;
    public final int kind;
    public SemanticsAction(String s, int i) { super(1); this.kind = i; this.text = s; }

    public final void applyProperties(semantic.SemanticsReceiver receiver) {
        switch (this.kind) {
            // Kinds 0 and 1 set the description together with role 5, and kind 1 also null-checks
            // the receiver first. Any other kind that reaches here sets only the description.
            case 0: semantic.SemanticsProperties.setContentDescription(receiver, this.text); semantic.SemanticsProperties.setRole(receiver, 5); break;
            case 1: KotlinHelpers.checkNotNullParameter(receiver, "$this$semantics"); semantic.SemanticsProperties.setContentDescription(receiver, this.text); semantic.SemanticsProperties.setRole(receiver, 5); break;
            default: semantic.SemanticsProperties.setContentDescription(receiver, this.text); break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: applyProperties((semantic.SemanticsReceiver) obj); return unit;
            case 1: applyProperties((semantic.SemanticsReceiver) obj); return unit;
            case 2: applyProperties((semantic.SemanticsReceiver) obj); return unit;
            // Anything that is not a Map is compared as null, so it matches only when text is
            // null. A Map matches when its "key" entry equals text.
            case 3: { KotlinHelpers.checkNotNullParameter(obj, "it"); Map map = obj instanceof Map ? (Map) obj : null; return KotlinHelpers.areEqual(map != null ? map.get("key") : null, this.text); }
            // An argument that is not Seekable throws ClassCastException here rather than
            // returning false.
            case 4: { Keyed seekable = (Seekable) obj; KotlinHelpers.checkNotNullParameter(seekable, "it"); return KotlinHelpers.areEqual(seekable.getKey(), this.text); }
            // Kinds 5 and above put text before the line: text "> " and line "abc" give "> abc".
            default: { String str = (String) obj; KotlinHelpers.checkNotNullParameter(str, "line"); return this.text + str; }
        }
    }
}
