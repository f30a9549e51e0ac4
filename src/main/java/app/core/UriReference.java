/*
 * Pairs a reference string with a Uri, optionally stamped with a time. Two instances are equal
 * when both the reference and the uri match; the timestamp is not compared.
 */
package app.core;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class UriReference {
    public final String reference;
    public final Uri uri;
    /**
     * Stays null unless the three-argument constructor is used.
     */
    public Long timestamp;

    public UriReference(String str, Uri uri) {
        Intrinsics.checkNotNullParameter(str, "reference");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.reference = str;
        this.uri = uri;
    }

    public boolean equals(Object obj) {
        UriReference uRIReference = obj instanceof UriReference  ? (UriReference) obj : null;
        if (uRIReference == null) {
            return false;
        }
        return Intrinsics.areEqual(this.reference, uRIReference.reference) && Intrinsics.areEqual((Object) this.uri, uRIReference.uri);
    }

    public UriReference(Uri uri, long time, String str) {
        this(str, uri);
        // The uri has already been checked by the delegated constructor.
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.timestamp = time;
    }

}
