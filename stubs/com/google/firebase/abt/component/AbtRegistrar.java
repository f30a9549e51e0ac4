// Stands in for Firebase A/B Testing's component registrar (not served): there are no experiments here.
package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

import java.util.HashMap;
import java.util.Map;

public class AbtRegistrar {
    // Running experiments by origin; none are ever started here.
    public final Map<String, Object> experiments = new HashMap<>();

    public static AbtRegistrar a(ComponentContainer container) {
        // Ignores the container; each call gets a fresh, empty registrar.
        return new AbtRegistrar();
    }
}
