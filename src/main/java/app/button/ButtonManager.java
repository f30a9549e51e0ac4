/*
 * Tracks the devices of each provider passed to addProvider in a map keyed by address, keeps a
 * per-address auto-connect flag in preferences, and relays device and provider events to its
 * ButtonEventListener list. addDevice registers a device, while refreshDevices rebuilds the sorted
 * snapshot and announces the change, so adding or removing devices ends with a refresh. The
 * no-argument constructor reuses the same fields as Retrofit settings for setBaseUrl and
 * buildRetrofit.
 */
package app.button;

import android.content.Context;

import androidx.compose.ui.platform.n0_2;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import app.ui2.BluetoothStateReceiver;

import retrofit2.Retrofit;

import ya.w_2;

public final class ButtonManager implements ButtonManagerListener {
  /**
   * Holds the Context in the Context constructor, used for preferences, and the w_2 value in the
   * no-argument one, which buildRetrofit casts back.
   */
  public final Object context;
  public Object providers;
  /**
   * A HashMap from address to device in the Context constructor; a list of call adapter factories
   * in the no-argument one.
   */
  public final Object devices;
  /**
   * The sorted device snapshot, or the base HttpUrl once setBaseUrl has run.
   */
  public Object sortedDevices;
  public boolean scanActive;
  public final ArrayList listeners;
  public BluetoothStateReceiver dispatcher;

  public ButtonManager() {
    w_2 platform = w_2.a;
    this.listeners = new ArrayList();
    this.devices = new ArrayList();
    this.context = platform;
    listeners.add(new ya.c_2());
  }

  public ButtonManager(Context context) {
    this.providers = new ArrayList<>();
    this.devices = new HashMap();
    this.sortedDevices = new ArrayList<>();
    this.scanActive = false;
    this.listeners = new ArrayList<>();
    this.dispatcher = new BluetoothStateReceiver();
    this.context = context;
    this.dispatcher.controller = new app.bluetooth.BluetoothHolder(this, 23);
  }

  /**
   * setManager runs before connect so connection callbacks find the manager; a device whose
   * address is already present replaces the old entry.
   */
  public final synchronized void addDevice(ButtonDevice device) {
    device.setManager(this);
    ((HashMap) devices).put(device.getAddress(), device);
    // The flag is set by onDeviceConnected and cleared by onDeviceDisconnected, so a device whose
    // last event was a connect reconnects when re-added; unknown addresses default to false.
    if (ViewFinder.getPreferences((Context) context).getBoolean("AutoConnect_" + device.getAddress(), false)) {
      device.connect();
    }
  }

  public final void notifyButtonClickOrHold(
      ButtonDevice device, boolean queued, long when, boolean wasPressed, boolean wasHeld) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onButtonClickOrHold();
    }
  }

  public final void notifyButtonSingleOrDoubleClick(
      ButtonDevice device, boolean queued, long when, boolean wasPressed, boolean wasHeld) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onButtonSingleOrDoubleClick();
    }
  }

  /**
   * Only device and wasPressed reach listeners, e.g. a device passing isSingleClick false as
   * wasPressed gives listeners false.
   */
  public final void notifyButtonSingleOrDoubleClickOrHold(
      ButtonDevice device,
      boolean queued,
      long when,
      boolean wasPressed,
      boolean wasHeld,
      boolean isSingle) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next())
          .onButtonSingleOrDoubleClickOrHold(device, wasPressed);
    }
  }

  public final void notifyButtonUpOrDown(
      ButtonDevice device, boolean queued, long when, boolean wasPressed, boolean wasHeld) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onButtonUpOrDown();
    }
  }

  public final void onDeviceConnected(ButtonDevice device) {
    // commit() writes synchronously, so the flag is stored before any listener runs.
    ViewFinder.getPreferences((Context) context)
        .edit()
        .putBoolean("AutoConnect_" + device.getAddress(), true)
        .commit();
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onConnect();
    }
  }

  public final void onDeviceDisconnected(ButtonDevice device, int reason, boolean wasRequested) {
    ViewFinder.getPreferences((Context) context)
        .edit()
        .putBoolean("AutoConnect_" + device.getAddress(), false)
        .commit();
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onDisconnect();
    }
  }

  public final void onProviderError(ButtonProvider provider, ButtonError error) {
    // On a start failure the flag is recomputed as an OR over all providers, e.g. one failed and
    // one still scanning leaves it true; other errors keep it as is.
    if (error == ButtonError.startScanFailed) {
      scanActive = false;
      Iterator it = ((ArrayList) providers).iterator();
      while (it.hasNext()) {
        scanActive = scanActive || ((ButtonProvider) it.next()).isScanning();
      }
    }
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onError(error);
    }
  }

  /**
   * setListener comes first so later provider callbacks reach this manager; a single
   * refreshDevices covers all added devices.
   */
  public final synchronized void addProvider(ButtonProvider p) {
    ((ArrayList) providers).add(p);
    p.setListener(this);
    Iterator iterator = p.getDevices().iterator();
    while (iterator.hasNext()) {
      addDevice((ButtonDevice) iterator.next());
    }
    refreshDevices();
  }

  public final synchronized void refreshDevices() {
    // Each call builds a new list from the map's values, so a list handed out earlier is not
    // reordered by later refreshes.
    ArrayList arrayList = new ArrayList<>(((HashMap) devices).values());
    sortedDevices = arrayList;
    Collections.sort(arrayList, new n0_2(this, 3));
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((ButtonEventListener) iterator.next()).onDevicesChanged();
    }
  }

  public final void removeDevice(ButtonDevice device) {
    synchronized (this) {
      // Clearing the manager stops the device's events from reaching listeners after removal.
      device.setManager(null);
      ((HashMap) devices).remove(device.getAddress());
    }
    refreshDevices();
  }

  public final void setBaseUrl(String baseUrl) {
    if (baseUrl == null) {
      throw new NullPointerException("baseUrl == null");
    }
    HttpUrl httpUrl = HttpUrl.parse(baseUrl);
    if (httpUrl == null) {
      throw new IllegalArgumentException("Illegal URL: ".concat(baseUrl));
    }
    List list = httpUrl.pathSegments();
    // A base whose path is /api/ has segments api and an empty one and is stored; /api ends in api
    // and throws.
    if ("".equals((String) list.get(list.size() - 1))) {
      this.sortedDevices = httpUrl;
      return;
    }
    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
  }

  public final Retrofit buildRetrofit() {
    if (((HttpUrl) sortedDevices) == null) {
      throw new IllegalStateException("Base URL required.");
    }
    // A null factory or executor falls back to a new OkHttpClient or to the w_2 value's b().
    okhttp3.Call.Factory callFactory = (okhttp3.Call.Factory) providers;
    if (callFactory == null) {
      callFactory = new OkHttpClient.Builder().build();
    }
    Executor executor = (Executor) (Object) dispatcher;
    Object platform = context;
    if (executor == null) {
      executor = ((w_2) platform).b();
    }
    // Copying keeps the adapter from a(executor) out of the stored list, so repeated builds do not
    // pile it up.
    ArrayList arrayList = new ArrayList((List) devices);
    ((List) arrayList).add(((w_2) platform).a(executor));
    // The package-private Retrofit constructor is reached through its Builder with the same values.
    Retrofit.Builder builder = new Retrofit.Builder().callFactory(callFactory).baseUrl((HttpUrl) sortedDevices)
        .callbackExecutor(executor).validateEagerly(scanActive);
    // Retrofit tries converter and adapter factories in the order added, so list order sets
    // precedence.
    for (Object factory : new ArrayList(listeners)) builder.addConverterFactory((retrofit2.Converter.Factory) factory);
    for (Object factory : arrayList) builder.addCallAdapterFactory((retrofit2.CallAdapter.Factory) factory);
    return builder.build();
  }
}
