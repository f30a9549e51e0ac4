// Stands in for R8's API-level outline placed in this package: the API 29 startForeground with a service type.
package com.google.android.material.badge;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class a_2 {

    private a_2() {
    }

    /** Starts the keep-running service in the foreground (id 123, as below API 29) as the connected-device type its manifest entry declares. */
    public static void y(Service service, Notification notification) {
        service.startForeground(123, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
