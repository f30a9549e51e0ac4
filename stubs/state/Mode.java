// Stand-in for a library value class holding an int mode under its renamed name.
package state;

public final class Mode {
    public final int value;

    public Mode(int value) {
        this.value = value;
    }
}
