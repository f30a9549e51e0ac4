// Stands in for the string and list helpers R8 outlined into this class (concatenation and adding four items).
package com.google.android.datatransport.runtime;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    public static String s(String first, String second) {
        return first + second;
    }

    public static String r(String first, Object second) {
        return first + second;
    }

    public static void B(List list, Object a, Object b, Object c, Object d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }
}
