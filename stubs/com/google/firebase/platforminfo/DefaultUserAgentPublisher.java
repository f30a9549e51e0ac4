// Stands in for Firebase's user agent publisher (not served): names the SDKs in use.
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

public class DefaultUserAgentPublisher {
    public String getUserAgent() {
        // Names only the Android API level in this stub, not each registered SDK and its version
        // as Firebase does.
        return "fire-android/" + android.os.Build.VERSION.SDK_INT;
    }

    public static DefaultUserAgentPublisher a(ComponentContainer container) {
        return new DefaultUserAgentPublisher();
    }
}
