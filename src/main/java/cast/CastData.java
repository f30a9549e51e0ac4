package cast;

import u8.l_2;

/**
 * Info about a chunk to send to the media player.
 **/
public final class CastData {
    public final String title;
    public final String url;
    public final String imageUrl;

    /**
     * Only url is checked with l_2.y; title and imageUrl may be null.
     */
    public CastData(String title, String url, String imageUrl) {
        l_2.y(url, "url");

        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
