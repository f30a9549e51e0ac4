/*
 * Picks the thumbnail width to ask for and rewrites the URL to name it; the class holds only this
 * static helper.
 */
package util;

/**
 * Sized thumbnail URLs: a thumbnail stored in several widths is named with the width before the
 * extension (a.jpg -> a.550.jpg), and the clip's "thumbnailSizes" lists the widths that exist.
 */
public final class Thumbnails {

    private Thumbnails() {
    }

    /**
     * The URL of the smallest listed width of at least {@code width}, else of the largest listed
     * width. Null without a URL; the URL as it is when the list names no width.
     */
    public static String sizedUrl(int width, String url, String sizes) {
        if (url == null) {
            return null;
        }
        int best = -1;
        int largest = -1;
        if (sizes != null) {
            // Any run of non-digits separates widths, so "[200, 550, 1100]" gives "", "200", "550"
            // and "1100", and the leading empty part is skipped. With width 400, best ends at 550.
            // With width 2000 no width is big enough, so the largest, 1100, is used. A digit run
            // beyond int range makes parseInt throw.
            for (String part : sizes.split("[^0-9]+")) {
                if (part.isEmpty()) {
                    continue;
                }
                int size = Integer.parseInt(part);
                largest = Math.max(largest, size);
                if (size >= width && (best < 0 || size < best)) {
                    best = size;
                }
            }
        }
        if (best < 0) {
            best = largest;
        }
        if (best < 0) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        String ext = url.substring(dot + 1);
        // The width goes before the last dot: "a.jpg" with 550 becomes "a.550.jpg".
        return url.substring(0, dot + 1) + best + "." + ext;
    }
}
