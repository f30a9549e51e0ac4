package app.core;

/**
 * The twenty material colours a clip can be tagged with; the tag name is the key of the tag in
 * clip and settings maps (the English colour name, lowercase, words joined by "-").
 */
public enum TagColor {
    RED("red"),
    PINK("pink"),
    PURPLE("purple"),
    DEEP_PURPLE("deep-purple"),
    INDIGO("indigo"),
    BLUE("blue"),
    LIGHT_BLUE("light-blue"),
    CYAN("cyan"),
    TEAL("teal"),
    GREEN("green"),
    LIGHT_GREEN("light-green"),
    LIME("lime"),
    YELLOW("yellow"),
    AMBER("amber"),
    ORANGE("orange"),
    DEEP_ORANGE("deep-orange"),
    BROWN("brown"),
    GRAY("gray"),
    BLUE_GRAY("blue-gray"),
    BLACK("black");

    public final String tagName;

    TagColor(String tagName) {
        this.tagName = tagName;
    }

    public final String getTagName() {
        return tagName;
    }
}
