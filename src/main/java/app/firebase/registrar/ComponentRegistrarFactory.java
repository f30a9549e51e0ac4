/*
 * One ComponentFactory class whose create method chooses one of several Firebase registrar calls
 * by the index fixed at construction and passes the container through. Each index from 0 to 8 has
 * its own call.
 */
package app.firebase.registrar;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class ComponentRegistrarFactory implements ComponentFactory {
    public final int registrarIndex;

    public ComponentRegistrarFactory(int index) {
        this.registrarIndex = index;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Indices 1 to 4 call four different ExecutorsRegistrar methods.
        switch (this.registrarIndex) {
            case 0: {
                return AbtRegistrar.a(container);
            }
            case 1: {
                return ExecutorsRegistrar.h(container);
            }
            case 2: {
                return ExecutorsRegistrar.a(container);
            }
            case 3: {
                return ExecutorsRegistrar.f(container);
            }
            case 4: {
                return ExecutorsRegistrar.e(container);
            }
            case 5: {
                return DatabaseRegistrar.a(container);
            }
            case 6: {
                return TransportRegistrar.a(container);
            }
            case 7: {
                return FirebaseInstallationsRegistrar.a(container);
            }
            case 8: {
                return FirebaseMessagingRegistrar.a(container);
            }
        }
        // Reached for 9 and for any other unmatched index, including negatives.
        return DefaultUserAgentPublisher.a(container);
    }
}
