// Stands in for the Flic 1 library's button store (not served): known buttons, names, counters and pairing kept in SharedPreferences.
package io.selrera.poiclib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TaskQueue {
    final SharedPreferences prefs;
    private final FlicManager manager;

    public TaskQueue(Context context, FlicManager manager) {
        this.prefs = context.getSharedPreferences("flic_buttons", Context.MODE_PRIVATE);
        this.manager = manager;
    }

    public Map<String, FlicButton> loadButtons() {
        Map<String, FlicButton> buttons = new HashMap<>();
        for (String addr : prefs.getStringSet("addresses", new HashSet<String>())) {
            FlicButton b = new FlicButton(manager, manager.bleHelper.getConnection(addr));
            b.name = prefs.getString(addr + ".name", null);
            b.eventCount = prefs.getInt(addr + ".eventCount", 0);
            b.bootCount = prefs.getInt(addr + ".bootCount", 0);
            b.hidPaired = prefs.getBoolean(addr + ".hidPaired", false);
            String id = prefs.getString(addr + ".pairingId", null), key = prefs.getString(addr + ".pairingKey", null);
            b.paired = id != null && key != null;
            if (b.paired) {
                b.pairingId = Utils.decode(id);
                b.pairingKey = Utils.decode(key);
            }
            buttons.put(b.address, b);
        }
        return buttons;
    }

    int loadLatency(FlicButton b) {
        return prefs.getInt(b.address + ".latency", b.latencyMode);
    }

    public void addButton(FlicButton b) {
        Set<String> addresses = new HashSet<>(prefs.getStringSet("addresses", new HashSet<String>()));
        addresses.add(b.address);
        prefs.edit().putStringSet("addresses", addresses).apply();
    }

    public void removeButton(FlicButton b) {
        Set<String> addresses = new HashSet<>(prefs.getStringSet("addresses", new HashSet<String>()));
        addresses.remove(b.address);
        SharedPreferences.Editor e = prefs.edit().putStringSet("addresses", addresses);
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(b.address + ".")) e.remove(key);
        }
        e.apply();
    }

    public void saveName(FlicButton b) {
        prefs.edit().putString(b.address + ".name", b.name).apply();
    }

    public void saveEventCounters(FlicButton b) {
        prefs.edit().putInt(b.address + ".eventCount", b.eventCount).putInt(b.address + ".bootCount", b.bootCount).apply();
    }

    public void saveHidPaired(FlicButton b) {
        prefs.edit().putBoolean(b.address + ".hidPaired", b.hidPaired).apply();
    }

    public void savePairing(FlicButton b) {
        if (b.pairingId == null || b.pairingKey == null) return;
        prefs.edit().putString(b.address + ".pairingId", Utils.encode(b.pairingId)).putString(b.address + ".pairingKey", Utils.encode(b.pairingKey)).apply();
    }

    public void saveLogs(FlicButton b) {
        prefs.edit().putInt(b.address + ".logSize", b.logSize).putLong(b.address + ".logTimestamp", b.logTimestamp).apply();
    }
}
