/*
 * Builds a display tag from a name, text and fill colours, a selection flag, an optional rounded
 * background and a tagValue. The tagValue is looked up by slugName in the customTags entry of the
 * login manager's cached user. The constructor calls containsKey on
 * AppState.getLoginManager().getCachedUser(), so a cached user must exist whenever a TagItem is
 * created. The two static arrays list the colour choices, and defaultColors holds the three
 * colours that get a fallback value.
 */
package app.core;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import app.billing.AppState;
import app.bowling.scoreboard.BowlingUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.Map;

public final class TagItem {
    
    /**
     * Twenty colours in this fixed order. defaultColors below is a three-colour subset of it.
     */
    public static final TagColor[] allColors =
            new TagColor[] {
            TagColor.RED,
                    TagColor.PINK,
                    TagColor.PURPLE,
                    TagColor.DEEP_PURPLE,
                    TagColor.INDIGO,
                    TagColor.BLUE,
                    TagColor.LIGHT_BLUE,
                    TagColor.CYAN,
                    TagColor.TEAL,
                    TagColor.GREEN,
                    TagColor.LIGHT_GREEN,
                    TagColor.LIME,
                    TagColor.YELLOW,
                    TagColor.AMBER,
                    TagColor.ORANGE,
                    TagColor.DEEP_ORANGE,
                    TagColor.BROWN,
                    TagColor.GRAY,
                    TagColor.BLUE_GRAY,
                    TagColor.BLACK};

    public static final TagColor[] defaultColors =
            new TagColor[]{TagColor.RED,
                    TagColor.GREEN,
                    TagColor.BLUE
                    };

    /**
     * Stays null when no fill colour is given.
     */
    public ShapeDrawable background;
    public final Integer fillColor;
    public final String name;
    public Boolean selected;
    public final Integer textColor;
    /**
     * Stays null unless a custom name is found or the tag is one of the three default colours with
     * no customTags at all.
     */
    public String tagValue;
    // Colour and icon resources of the tag selector's cell; null leaves the cell's own defaults.
    public Integer colorResId;
    public Integer iconResId;

    public TagItem(String name, Integer textColor, Integer fillColor) {
        this.name = name;
        this.textColor = textColor;
        this.fillColor = fillColor;
        SelectionState defaultState = SelectionState.SELECTED;
        // Every tag starts unselected.
        selected = Boolean.FALSE;

        // Set custom value if specified
        // Set default values for red blue or green if they are not specified
        String tagName = slugName();
        // The slug is null only when name is null, and then no value lookup happens.
        if (tagName != null) {
            // When the user has any customTags entry, only that map decides tagValue. A tag
            // missing from it keeps a null value, even for red, green or blue.
            if (AppState.getLoginManager().getCachedUser().containsKey("customTags")) {
                Object tagsObj = AppState.getLoginManager().getCachedUser().get("customTags");
                // A value that is not a Map, or a name that is not a String, counts as absent
                // instead of being cast.
                Map<?, ?> customTags = tagsObj instanceof Map ? (Map<?, ?>)tagsObj
                        : null;
                Object customNameObj = customTags != null ? customTags.get(tagName) : null;
                String customName = customNameObj instanceof String ? (String)customNameObj
                        : null;
                if (customName != null) {
                    tagValue = customName;
                }
            } else {
                // With no customTags, a slug matching the red, green or blue tag name takes the
                // display name as its value.
                if (Intrinsics.areEqual(tagName, TagColor.RED.getTagName())) {
                    tagValue = name;
                } else if (Intrinsics.areEqual(tagName, TagColor.GREEN.getTagName())) {
                    tagValue = name;
                } else if (Intrinsics.areEqual(tagName, TagColor.BLUE.getTagName())) {
                    tagValue = name;
                }
            }
        }

        if (fillColor != null) {
            // RoundRectShape takes eight radii, an x and a y for each corner. All eight are 3 dp
            // here, so every corner is rounded the same.
            Float dp3 = BowlingUtilsKt.dpToPx(3);
            float[] roundedCornerData = new float[8];
            Float[] roundedCorners = new Float[] {
                    dp3, dp3,
                    dp3, dp3,
                    dp3, dp3,
                    dp3, dp3
            };
            // Copies the boxed Floats into the primitive array that RoundRectShape requires.
            for (int i = 0; i < roundedCornerData.length; ++i) {
                roundedCornerData[i] = roundedCorners[i];
            }
            // With no inset and no inner radii, the shape is drawn as a solid rounded rectangle.
            RoundRectShape roundRect = new RoundRectShape(roundedCornerData, null, null);
            background = new ShapeDrawable(roundRect);
            background.getPaint().setColor(this.fillColor);
        }
    }

    /** Lower-case name with spaces replaced by dashes. */
    public final String slugName() {
        // Example: "Light Blue" becomes "light-blue". Locale.ROOT keeps the lowercasing the same
        // on every device language.
        String tagName = name != null ? StringsKt.replace(name.toLowerCase(Locale.ROOT), " ", "-", false)
                : null;
        return tagName;
    }
}
