// Stands in for the app's own server (not available): the purchases that the app reports from the store, and a user's purchase history.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.AppServer.Call;
import server.AppServer.Fail;

/**
 * A purchase is kept only when the app posts it, under purchases/{uid}/{googleOrderId} with its
 * lanvalioProductId (the key of the product in an event's products), which the events' access
 * control reads; posting the same order again keeps it once.
 */
final class Purchases {
    private final Store store;

    Purchases(AppServer server) {
        this.store = server.store;
        server.route("POST", "users/{}/android-purchases", this::keep);
        server.route("GET", "users/{}/purchase-history", call -> {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Map<String, Object> purchase : store.list("purchases/" + Accounts.ownUser(call))) {
                entries.add(Store.mapOf("productInfo", purchase.get("productInfo"), "creationDateTimestamp",
                        purchase.get("creationDateTimestamp"), "lanvalioProductId", purchase.get("lanvalioProductId")));
            }
            entries.sort(Comparator.comparingLong(entry -> -((Number) entry.get("creationDateTimestamp")).longValue()));
            return Store.mapOf("purchaseHistoryEntries", entries);
        });
    }

    private Object keep(Call call) {
        String uid = Accounts.ownUser(call);
        String order = call.string("googleOrderId");
        if (order == null || order.isEmpty() || call.string("lanvalioProductId") == null) {
            throw new Fail(400, "A purchase needs its order and product");
        }
        String path = "purchases/" + uid + "/" + order.replace('/', '_');
        if (store.map(path) == null) {
            Map<String, Object> purchase = Store.mapOf("creationDateTimestamp", System.currentTimeMillis());
            for (String field : new String[] {"googleOrderId", "googleReceipt", "googleProductId", "lanvalioProductId",
                    "applicationUsername", "productInfo"}) {
                purchase.put(field, call.body.get(field));
            }
            purchase.values().removeIf(value -> value == null);
            store.put(path, purchase);
        }
        return Store.mapOf("purchaseKey", order);
    }
}
