// Stand-in for Compose foundation's SelectionAdjustment under the name the text-selection copies use: turns a layout into a selection.
package app.dispatch2;

public interface OptionsFragment {
    BaseFragment3 adjust(SelectionSpan span);
}
