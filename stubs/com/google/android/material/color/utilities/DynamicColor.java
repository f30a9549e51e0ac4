// Stand-in for Material's color utilities DynamicColor (newer than the Material served here): a named colour role.
package com.google.android.material.color.utilities;

/**
 * Only a name is kept; Material's DynamicColor also holds palette and tone functions.
 */
public class DynamicColor {
    public final String name;

    public DynamicColor(String name) {
        this.name = name;
    }
}
