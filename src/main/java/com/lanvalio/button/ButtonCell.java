/*
 * A swipeable list row that renders one ButtonDevice. onFinishInflate wires the connect and action
 * buttons to ButtonCellClickListener with codes 0 and 1, and attaches SwipeAnchorListener to the
 * action button. setButton then redraws the row's views from the device's connection state and
 * readiness and from whether Bluetooth is on. ButtonManagementActivity.getView calls setActivity
 * and setButton each time it binds a row, so setButton rewrites visibilities and texts on every
 * call and keeps nothing from the previous bind. swipeOffset bounds how far the foreground
 * SwipeLayout can slide while Bluetooth is on.
 */
package com.lanvalio.button;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvalio.android.R;
import com.xenione.libs.swipemaker.AbsCoordinatorLayout;
import com.xenione.libs.swipemaker.SwipeLayout;

import androidx.core.content.ContextCompat;

import app.button.ButtonCellClickListener;
import app.button.ButtonDevice;
import app.button.ConnectionState;
import app.button.SwipeAnchorListener;

public class ButtonCell extends AbsCoordinatorLayout
{
	/**
	 * Serves both as the listener code for the connect button and as the zero offset passed to
	 * anchor and translateTo.
	 */
	public static final int NONE = 0;

	public Activity activity;
	/**
	 * Replaced on every setButton call; getButton returns whatever device was bound last.
	 */
	public ButtonDevice button;
	public ButtonManagementActivity managementActivity;
	// How far the foreground view may be swiped to reveal the action button
	public int swipeOffset;


	public ButtonCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonDevice getButton(){
		return button;
	}

	/**
	 * Runs once after inflation, so these listeners outlive row recycling. The codes 0 and 1 let
	 * the shared listener class tell the connect button from the action button.
	 */
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
        final Button connect_button = (Button) findViewById(R.id.connect_button);
		Button action_button = (Button) findViewById(R.id.action_button);
		connect_button.setOnClickListener(new ButtonCellClickListener(this,NONE));
		action_button.setOnClickListener(new ButtonCellClickListener(this,1));
		action_button.addOnLayoutChangeListener(new SwipeAnchorListener(this,action_button));
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void setButton(ButtonDevice button)
	{
		this.button = button;

		// The action button reads disconnect in grey while the device is connecting or connected,
		// and forget in red otherwise; for example, a disconnecting device gets forget.
		boolean connect_visible = (button.getState() == ConnectionState.connected);
		boolean anchor_visible = (this.button.getState() == ConnectionState.connecting || connect_visible);

		Button action_button = (Button)findViewById(R.id.action_button);
		action_button.setText(getResources().getString(anchor_visible ? R.string.disconnect : R.string.forget));
		action_button.setBackgroundColor(ContextCompat.getColor(getContext(), anchor_visible ? R.color.disabledGrey : R.color.red));

		final ImageButton edit_button = (ImageButton) findViewById(R.id.edit_button);
        // Hidden on every bind so that a recycled row which showed it for a connected device does
        // not keep it; only the connected branch below with auto-connect support shows it again.
        edit_button.setVisibility(View.GONE);
		edit_button.setOnClickListener(new ButtonCellClickListener(this, 2));
		
		((ImageView)findViewById(com.airbnb.lottie.R.id.icon)).setImageResource(this.button.isReady() ? R.drawable.flic_on : R.drawable.flic_off);
		TextView name_label = (TextView)findViewById(R.id.name_label);
		name_label.setText(this.button.getName());
		name_label.setTextColor(ContextCompat.getColor(getContext(), this.button.isReady()?R.color.charcoalGrey:R.color.disabledGrey));

		ProgressBar progress = (ProgressBar)findViewById(R.id.progress);
		Button connect_button = (Button)findViewById(R.id.connect_button);
		TextView click_label = (TextView)findViewById(R.id.click_label);
		SwipeLayout foregroundView = (SwipeLayout) findViewById(R.id.foregroundView);

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter counts as Bluetooth off. That case overrides the device state: no
		// spinner, no connect button, only a prompt text, and anchor(0, 0) leaves no swipe range.
		boolean bluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

		if (!bluetoothEnabled) {
			progress.setVisibility(View.GONE);
			connect_button.setVisibility(View.GONE);
			click_label.setVisibility(View.VISIBLE);
			click_label.setText(getContext().getString(R.string.activate_bluetooth));

			foregroundView.anchor(NONE, NONE);
		} else {
			// Anchoring between 0 and -swipeOffset lets the foreground slide in the negative
			// direction by up to swipeOffset. translateTo(0) closes any swipe left open on a
			// recycled row.
			foregroundView.anchor(NONE, -swipeOffset);
			foregroundView.translateTo(NONE);
	
			// A disconnected device shows only the connect button, with no spinner and no label.
			if (this.button.getState() == ConnectionState.disconnected){
				progress.setVisibility(View.GONE);
				click_label.setVisibility(View.GONE);
				connect_button.setVisibility(View.VISIBLE);
				connect_button.setBackground(getResources().getDrawable(R.drawable.rounded_rect_full));
			} else if (this.button.getState() == ConnectionState.disconnecting){
				connect_button.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
				click_label.setVisibility(View.VISIBLE);
				click_label.setText(getContext().getString(R.string.disconnecting));
			} else if ( this.button.getState() == ConnectionState.connected ) {
				// Connected rows show no spinner, label or connect button; the edit button appears
				// only when auto-connect is supported.
				connect_button.setVisibility(View.GONE);
				click_label.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				if (this.button.isAutoConnectSupported()) {
					edit_button.setVisibility(View.VISIBLE);
				}
			} else {
				// Every remaining state, such as connecting, shows the spinner with a prompt to
				// click the device.
				connect_button.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
				click_label.setVisibility(View.VISIBLE);
				click_label.setText(getContext().getString(R.string.click_your_button));
			}
		}
	}

	/**
	 * Both overrides are required by AbsCoordinatorLayout; the empty bodies mean the cell does no
	 * initial positioning and ignores swipe progress.
	 */
	@Override
	public final void doInitialViewsLocation() {
	}

	@Override
	public final void onTranslateChange(float translateRatio, int translate, float translateY) {
	}

}
