package app.core2;

/**
 * A font weight, 1 to 1000 (400 normal, 700 bold).
 */
public final class ClickListener {
    public final int weight;

    public ClickListener(int weight) {
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClickListener && ((ClickListener) other).weight == weight;
    }

    @Override
    public final int hashCode() {
        return weight;
    }
}
