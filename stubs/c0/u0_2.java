// Stand-in for the when-mapping class the Kotlin compiler made for a0.m0_2 in Compose's text selection: 1 cursor, 2 selection start, 3 selection end.
package c0;

public final class u0_2 {
    public static final int[] $SwitchMap$a0$m0_2 = new int[a0.m0_2.values().length];

    static {
        $SwitchMap$a0$m0_2[a0.m0_2.a.ordinal()] = 1;
        $SwitchMap$a0$m0_2[a0.m0_2.b.ordinal()] = 2;
        $SwitchMap$a0$m0_2[a0.m0_2.c.ordinal()] = 3;
    }

    private u0_2() {
    }
}
