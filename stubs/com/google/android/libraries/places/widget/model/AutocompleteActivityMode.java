// Stands in for the Places SDK (not linkable here): how the search screen is shown.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
