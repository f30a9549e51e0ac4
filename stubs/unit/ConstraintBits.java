// Stand-in for Compose UI's Constraints bit layout under its renamed name: where minHeight starts for each layout selector.
package unit;

public final class ConstraintBits {
    // minWidth starts at bit 2, so minHeight starts after it: selector 0 has 16 width bits, 1 has 18, 2 has 15, 3 has 13.
    public static final int[] HeightOffsets = {2 + 16, 2 + 18, 2 + 15, 2 + 13};

    private ConstraintBits() {
    }
}
