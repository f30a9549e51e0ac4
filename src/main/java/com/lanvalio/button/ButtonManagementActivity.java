/*
 * Screen that lists known button devices and walks the user through turning on Bluetooth, granting
 * scan permissions and allowing location. The activity is its own list data source: getCount,
 * getItem and getView read buttonManager.sortedDevices, and each row is a ButtonCell bound through
 * setButton. It registers as a ButtonEventListener in onCreate and unregisters in onDestroy, and
 * posts manager events to the UI thread as NotifyChangedRunnable with a code. refreshViews
 * recomputes the banners and fires dataSetObservable so the ListView rebinds. Scanning starts in
 * onStartupComplete only if the last refreshViews allowed it, and it stops on every provider in
 * onPause.
 */
package com.lanvalio.button;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvalio.android.R;

import java.util.ArrayList;

import app.button.ActivityClickListener;
import app.button.ButtonDevice;
import app.button.ButtonError;
import app.button.ButtonEventListener;
import app.button.ButtonManager;
import app.button.ButtonProvider;
import app.button.NotifyChangedRunnable;

import app.core.BaseActivity;

public class ButtonManagementActivity extends BaseActivity implements ButtonListAdapter.Source, ButtonEventListener
{
	public static final int NONE = 0;

	/**
	 * Holds the ListView's observers, added through registerDataSetObserver; notifyChanged in
	 * refreshViews is what makes the list call getView again.
	 */
	public final DataSetObservable dataSetObservable = new DataSetObservable();
	/**
	 * Written only by refreshViews. It is true when Bluetooth is on and, from API 31, both
	 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are granted.
	 */
	public boolean scanEnabled = false;

	public ListView buttonList;

	@Override
	public final void onStartupComplete() {
		// refreshViews runs first so that scanEnabled reflects the current Bluetooth and
		// permission state before the decision to scan.
		refreshViews();
		if (scanEnabled) {
			ButtonManager buttonManager = this.buttonManager;
			// Reset and then ORed with each provider's isScanning, so it ends true if at least one
			// provider is scanning; with no providers it stays false.
			buttonManager.scanActive = false;
			for (ButtonProvider provider : (ArrayList<ButtonProvider>) buttonManager.providers) {
				provider.startScan();
				buttonManager.scanActive = buttonManager.scanActive || provider.isScanning();
			}
		}
	}

	@Override
	public final void onButtonUpOrDown() {
	}

	@Override
	public final void onButtonClickOrHold(){
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Returning from another screen, such as a permission or settings request, can change
		// Bluetooth or permission state, so the banners are recomputed.
		refreshViews();
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_button_mgt);

		// Paired with the removal in onDestroy, so the manager stops calling this activity once it
		// is destroyed.
		buttonManager.listeners.add(this);

		buttonList = (ListView) findViewById(R.id.button_list);
		// ButtonListAdapter receives this activity as its Source, so list queries end in the
		// adapter methods below.
		buttonList.setAdapter(new ButtonListAdapter(this));

		// Each banner string takes an opening and a closing font tag as format arguments, which
		// Html.fromHtml renders as a colored span. The click codes 0 to 3 tell
		// ActivityClickListener which banner was tapped.
		String bluetooth_off_text = getString(R.string.android_activate_bt,"<font color='#ff8d3f'>", "</font>");
		((TextView) findViewById(R.id.bluetooth_off)).setText(Html.fromHtml(bluetooth_off_text));
		((TextView) findViewById(R.id.bluetooth_off)).setOnClickListener(new ActivityClickListener(this,NONE));
		String scan_off_text = getString(R.string.android_authorize_bt,"<font color='#ff8d3f'>", "</font>");
		((TextView) findViewById(R.id.scan_off)).setText(Html.fromHtml(scan_off_text));
		((TextView) findViewById(R.id.scan_off)).setOnClickListener(new ActivityClickListener(this,1));

		String location_off_text = getString(R.string.android_activate_location,"<font color='#ff8d3f'>", "</font>");
		((TextView) findViewById(R.id.location_off)).setText(Html.fromHtml(location_off_text));
		((TextView) findViewById(R.id.location_off)).setOnClickListener(new ActivityClickListener(this,2));

		String help_text = getString(R.string.android_button_help,"<font color='#ff8d3f'>", "</font>");
		((TextView) findViewById(R.id.button_help)).setText(Html.fromHtml(help_text));
		findViewById(R.id.button_help).setOnClickListener(new ActivityClickListener(this,3));

		refreshViews();
	}

	@Override
	public final void onDestroy() {
		buttonManager.listeners.remove(this);
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Stop scanning on every provider
		ButtonManager buttonManager = this.buttonManager;
		for (ButtonProvider provider : (ArrayList<ButtonProvider>) buttonManager.providers) {
			provider.stopScan();
		}
		// Cleared on every pause, matching the reset in onStartupComplete before scanning
		// restarts.
		buttonManager.scanActive = false;
	}

	@Override
	public final void onReady() {
		// Each manager event is posted with its own NotifyChangedRunnable code: 0 connect, 1
		// devices changed, 2 disconnect, 3 ready, 4 connection failed, 5 error.
		runOnUiThread(new NotifyChangedRunnable(this,3));
	}

	@Override
	public final void onDevicesChanged() {
		runOnUiThread(new NotifyChangedRunnable(this,1));
	}

	@Override
	public final void onScanChanged() {
		refreshViews();
	}

	@Override
	public final void onConnect() {
		runOnUiThread(new NotifyChangedRunnable(this,0));
	}

	@Override
	public final void onDisconnect() {
		runOnUiThread(new NotifyChangedRunnable(this,2));
	}

	@Override
	public final void onButtonSingleOrDoubleClick() {}

	@Override
	public final void onButtonSingleOrDoubleClickOrHold(ButtonDevice device, boolean isOnline) {
		runOnUiThread(new com.google.android.exoplayer2.video.spherical.b_2(9, this, device));
	}

	@Override
	public final void onConnectionFailed() {
		runOnUiThread(new NotifyChangedRunnable(this,4));
	}

	@Override
	public final void onError(ButtonError error) {
		Log.e("ButtonManagement", "onError" + error);
		runOnUiThread(new NotifyChangedRunnable(this, 5));
	}


	// ListAdapter

	@Override
	public final int getCount() {
		// Count and items come straight from buttonManager.sortedDevices, so each call sees that
		// list as it stands at that moment.
		return ((ArrayList) buttonManager.sortedDevices).size();
	}

	@Override
	public final Object getItem(int position) {
		return ((ArrayList) buttonManager.sortedDevices).get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions and hasStableIds is false, so the ListView cannot match rows across a
		// reorder and simply rebinds them.
		return position;
	}


	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ButtonDevice button = (ButtonDevice) ((ArrayList) buttonManager.sortedDevices).get(position);

		// A null convertView means no recycled row is available; otherwise the old ButtonCell is
		// reused and setButton overwrites its state.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = (View)inflater.inflate(R.layout.cell_button, parent, false);
		}

		ButtonCell buttonCell = (ButtonCell) convertView;
		buttonCell.setActivity(this);
		buttonCell.setButton(button);
		buttonCell.managementActivity = this;

		return convertView;
	}


	  // Methods inherited by Adapter

	@Override
	public final int getViewTypeCount() {
		// A single view type means any recycled view is a cell_button inflation, which keeps the
		// ButtonCell cast in getView valid.
		return 1;
	}

	@Override
	public final int getItemViewType (int position) {
		return 0;
	}

	@Override
	public final boolean isEmpty() {
		return ((ArrayList) buttonManager.sortedDevices).isEmpty();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// Rows report themselves disabled, so the ListView handles no item clicks; interaction
		// goes through the buttons inside each ButtonCell.
		return false;
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}

	@Override
	public final synchronized void registerDataSetObserver(DataSetObserver observer) {
		// Synchronized together with unregister, so observer changes do not interleave.
		dataSetObservable.registerObserver(observer);
	}

	@Override
	public final synchronized void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}

	public final void refreshViews() {
		// Derives three nested gates: Bluetooth on, then scan allowed, then location allowed. For
		// example, on API 30 with Bluetooth on and fine location denied, scanEnabled is true and
		// scanLocationEnabled is false, so location_off shows and the help views hide.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		boolean bluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

		// bluetooth_off uses INVISIBLE rather than GONE, so it keeps its space when hidden.
		findViewById(R.id.bluetooth_off).setVisibility(bluetoothEnabled ? View.INVISIBLE : View.VISIBLE);

		// Below API 31 no runtime Bluetooth permission is checked, so scanning follows Bluetooth
		// alone.
		boolean scanEnabled = bluetoothEnabled;
		if (Build.VERSION.SDK_INT >= 31) {
			scanEnabled = bluetoothEnabled &&
					androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
					androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
		}
		this.scanEnabled = scanEnabled;
		// Shown only while Bluetooth is on, so bluetooth_off and scan_off never appear together.
		findViewById(R.id.scan_off).setVisibility(bluetoothEnabled && !scanEnabled ? View.VISIBLE : View.INVISIBLE);

		boolean scanLocationEnabled = scanEnabled;
		// Location permission gates scanning only below API 31; from 31 scanLocationEnabled equals
		// scanEnabled, so location_off stays hidden.
		if (Build.VERSION.SDK_INT < 31) {
			scanLocationEnabled = scanEnabled &&
					androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		}
		findViewById(R.id.location_off).setVisibility(bluetoothEnabled && scanEnabled && !scanLocationEnabled ? View.VISIBLE : View.GONE);

		findViewById(R.id.button_msg).setVisibility(scanLocationEnabled ? View.VISIBLE : View.GONE);
		findViewById(R.id.button_help).setVisibility(scanLocationEnabled ? View.VISIBLE : View.GONE);
		findViewById(R.id.image_desc).setVisibility(scanLocationEnabled ? View.VISIBLE : View.GONE);

		// The device list is hidden entirely while Bluetooth is off, matching the per-row
		// bluetooth prompt in ButtonCell.
		buttonList.setVisibility(bluetoothEnabled ? View.VISIBLE : View.GONE);
		// Fired on every refresh, including from onScanChanged, so each visible ButtonCell is
		// rebound with the latest state.
		dataSetObservable.notifyChanged();
	}
}
