// Stands in for Firebase's component container (not served): hands a component the others it needs.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
