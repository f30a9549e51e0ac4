/*
 * Immutable bundle of a media URL, a name and a header table; a null name is stored as an empty
 * string.
 */
package app.player;

import java.net.URL;
import java.util.Hashtable;

public final class MediaSource2 {

    public final URL url;

    public final String name;

    public final Hashtable headers;

    public MediaSource2(URL url, String str, Hashtable headers) {
        this.url = url;
        this.name = str == null ? "" : str;
        this.headers = headers;
    }
}
