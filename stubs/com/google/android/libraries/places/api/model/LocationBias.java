// Stands in for the Places SDK (not linkable here): an area that search results lean towards.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
