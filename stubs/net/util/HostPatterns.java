// Stands in for OkHttp's Util under a renamed name: the empty array constant.
package net.util;

public final class HostPatterns {
    public static final String[] EMPTY_ARRAY = okhttp3.internal.Util.EMPTY_STRING_ARRAY;
}
