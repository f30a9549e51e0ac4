/*
 * Holds the text row binding of a section header and hands its root layout to SectionHolder.
 */
package app.ui2;

import app.binding.TextRowBinding;
import sections.SectionHolder;

public final class CircleHeaderHolder extends SectionHolder {
    public final TextRowBinding binding;

    public CircleHeaderHolder(TextRowBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
