/*
 * Builds a preferences screen with two default pin codes, a switch for automatic reel creation, a
 * theme choice and a tag editor. onCreate inflates the layout, checks each required child view and
 * wraps them in a ContentScreenBinding. It then puts a TagEditorFragment in its container and
 * wires the click and checked-change listeners. Next it fills the views from the logged-in user's
 * data and the saved "theme" preference, and finally hides the wait view through updateUi.
 * hasPinChanged and hasCameraPinChanged compare the values held by the two PinCodeField views with
 * the stored ones, and onAttachFragment records the attached tag editor.
 */
package com.lanvalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.lanvalio.android.R;
import com.lanvalio.common.TagEditorFragment;

import app.binding.ViewStateBinding;
import app.binding.ContentScreenBinding;

import app.event.ui.PinCodeField;

import util.ViewFinder;

import java.util.Map;

import u8.l_2;

import app.ui2.PreferencesClickListener;
import app.ui2.CheckedChangeListener;

import app.core.BaseActivity;

public final class PreferencesActivity extends BaseActivity {
	public static final int DEFAULT_FLAG = 0;
	public ContentScreenBinding binding;
	/**
	 * Both pin fields are created in onCreate and stay null before it; in that case the change
	 * checks use a null pin on the field side.
	 */
	public PinCodeField cameraPinCodeView;
	public PinCodeField pinCodeView;
	/**
	 * Set by onAttachFragment when the fragment committed in onCreate attaches; null until then.
	 */
	public TagEditorFragment tagEditorFragment;

	/**
	 * Runs once the views are filled from the user data: the screen is ready, so the wait view goes.
	 */
	public final void updateUi() {
		hideWaitView();
	}

	/**
	 * Returns the binding built in onCreate. Before that the field is null, so the l_2.V0 branch
	 * runs with the field name and null comes back.
	 */
	public final ContentScreenBinding getBinding() {
		final ContentScreenBinding binding = this.binding;
		if (binding != null) {
			return binding;
		} else {
			l_2.V0("binding");
			return null;
		}
	}

	/**
	 * Reads defaultCameraPinCode from the user data and narrows it from Long to int. It passes
	 * that value and the camera field's current pin to l_2.m and returns the inverted result. A
	 * missing user map, key or field gives null on its side. A stored value that is not a Long
	 * makes the cast throw ClassCastException.
	 */
	public final boolean hasCameraPinChanged() {
		final Map userData = loginState.getUserData();
		final Integer noPinCode = null;
		Long storedPinCode;
		if (userData != null) {
			storedPinCode = (Long) userData.get("defaultCameraPinCode");
		} else {
			storedPinCode = null;
		}
		Integer storedPin;
		if (storedPinCode != null) {
			// The narrowing keeps the low 32 bits; a four-digit pin such as 1234 passes through
			// unchanged.
			storedPin = (int) storedPinCode.longValue();
		} else {
			storedPin = null;
		}
		final PinCodeField cameraPinCodeView = this.cameraPinCodeView;
		Integer pinCode = noPinCode;
		if (cameraPinCodeView != null) {
			pinCode = cameraPinCodeView.pinCode;
		}
		return l_2.m(storedPin, pinCode) ^ true;
	}

	/**
	 * Same steps as hasCameraPinChanged, but using defaultPinCode and the general pin field.
	 */
	public final boolean hasPinChanged() {
		final Map userData = loginState.getUserData();
		final Integer noPinCode = null;
		Long storedPinCode;
		if (userData != null) {
			storedPinCode = (Long) userData.get("defaultPinCode");
		} else {
			storedPinCode = null;
		}
		Integer storedPin;
		if (storedPinCode != null) {
			storedPin = (int) storedPinCode.longValue();
		} else {
			storedPin = null;
		}
		final PinCodeField pinCodeView = this.pinCodeView;
		Integer pinCode = noPinCode;
		if (pinCodeView != null) {
			pinCode = pinCodeView.pinCode;
		}
		return l_2.m(storedPin, pinCode) ^ true;
	}

	@Override
	public final void onAttachFragment(final Fragment fragment) {
		// Only the tag editor is recorded; every fragment still goes on to the default handling.
		if (fragment instanceof TagEditorFragment) {
			this.tagEditorFragment = (TagEditorFragment)fragment;
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// Inflated without a parent; the root view is attached later by setContentView.
		final View inflate = this.getLayoutInflater().inflate(R.layout.activity_preferences, null, false);
		// id holds the last looked-up view, named in the error when it is missing
		int id = R.id.access_pin;
		// Each required view is looked up in turn. The first null result jumps to the exception at
		// the end, with id naming that view.
		final View accessPinView = ViewFinder.findChildView(R.id.access_pin, inflate);
		if (accessPinView != null) {
			// The two pin views are wrapped as ViewStateBinding right away, so the screen binding
			// receives them in that form.
			final ViewStateBinding accessPinBinding = ViewStateBinding.bindPincode(accessPinView);
			id = R.id.camera_pin;
			final View cameraPinView = ViewFinder.findChildView(R.id.camera_pin, inflate);
			if (cameraPinView != null) {
				final ViewStateBinding cameraPinBinding = ViewStateBinding.bindPincode(cameraPinView);
				id = com.facebook.login.R.id.cancel_button;
				final Button cancelButton = (Button) ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, inflate);
				if (cancelButton != null) {
					id = R.id.contentView;
					final LinearLayout contentView = (LinearLayout) ViewFinder.findChildView(R.id.contentView, inflate);
					if (contentView != null) {
						id = R.id.darkThemeView;
						final LinearLayoutCompat darkThemeView = (LinearLayoutCompat) ViewFinder.findChildView(R.id.darkThemeView, inflate);
						if (darkThemeView != null) {
							id = R.id.generateReelsSwitch;
							final SwitchCompat generateReelsSwitch = (SwitchCompat) ViewFinder.findChildView(R.id.generateReelsSwitch, inflate);
							if (generateReelsSwitch != null) {
								id = R.id.optionDark;
								final RadioButton optionDark = (RadioButton) ViewFinder.findChildView(R.id.optionDark, inflate);
								if (optionDark != null) {
									id = R.id.optionLight;
									final RadioButton optionLight = (RadioButton) ViewFinder.findChildView(R.id.optionLight, inflate);
									if (optionLight != null) {
										id = R.id.optionSystem;
										final RadioButton optionSystem = (RadioButton) ViewFinder.findChildView(R.id.optionSystem, inflate);
										if (optionSystem != null) {
											// The inflated root is itself the RelativeLayout. It
											// is passed to the binding twice, once as the root and
											// once in a child slot.
											final RelativeLayout rootLayout = (RelativeLayout)inflate;
											id = R.id.progressBar;
											final ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progressBar, inflate);
											if (progressBar != null) {
												id = R.id.save_button;
												final Button saveButton = (Button) ViewFinder.findChildView(R.id.save_button, inflate);
												if (saveButton != null) {
													id = com.airbnb.lottie.R.id.scrollView;
													final ScrollView scrollView = (ScrollView) ViewFinder.findChildView(com.airbnb.lottie.R.id.scrollView, inflate);
													if (scrollView != null) {
														id = R.id.tags_fragment;
														final FragmentContainerView tagsFragment = (FragmentContainerView) ViewFinder.findChildView(R.id.tags_fragment, inflate);
														if (tagsFragment != null) {
															id = R.id.themeGroup;
															final RadioGroup themeGroup = (RadioGroup) ViewFinder.findChildView(R.id.themeGroup, inflate);
															if (themeGroup != null) {
																id = com.airbnb.lottie.R.id.title;
																final TextView titleView = (TextView) ViewFinder.findChildView(com.airbnb.lottie.R.id.title, inflate);
																if (titleView != null) {
																	id = R.id.toolbar;
																	final RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildView(R.id.toolbar, inflate);
																	if (toolbar != null) {
																		id = R.id.waitView;
																		final FrameLayout waitView = (FrameLayout) ViewFinder.findChildView(R.id.waitView, inflate);
																		if (waitView != null) {
																			this.binding = new ContentScreenBinding(rootLayout, accessPinBinding, cameraPinBinding, cancelButton, contentView, darkThemeView, generateReelsSwitch, optionDark, optionLight, optionSystem, rootLayout, progressBar, saveButton, scrollView, tagsFragment, themeGroup, titleView, toolbar, waitView);
																			// setContentView must come after the binding is
																			// assigned; otherwise getBinding would take its null
																			// branch.
																			this.setContentView(this.getBinding().getRoot());
																			// The fragment goes into the tags_fragment container
																			// found above; onAttachFragment stores it once it
																			// attaches.
																			this.getSupportFragmentManager().beginTransaction().replace(R.id.tags_fragment, new TagEditorFragment()).commit();
																			// The same listener class is reused for three
																			// controls, told apart by the number 0, 1 or 2 that
																			// is passed along with this activity.
																			this.getBinding().actionButton.setOnClickListener((View.OnClickListener)new PreferencesClickListener(this, 0));
																			((Button)this.getBinding().logoView).setOnClickListener((View.OnClickListener)new PreferencesClickListener(this, 1));
																			final String pinTitle = this.getString(R.string.default_pin_code);
																			final String pinDescription = this.getString(R.string.default_pin_code_desc);
																			final ViewStateBinding viewStateBinding = (ViewStateBinding)this.getBinding().headerHolder;
																			// Each pin field is built on a pin layout held in
																			// the binding and gets its own title and description
																			// strings.
																			this.pinCodeView = new PinCodeField(this, pinTitle, pinDescription, viewStateBinding.asConstraintLayout());
																			final String cameraPinTitle = this.getString(R.string.default_camera_pin_code);
																			final String cameraPinDescription = this.getString(R.string.default_camera_pin_code_desc);
																			final ViewStateBinding cameraViewStateBinding = (ViewStateBinding)this.getBinding().listHolder;
																			this.cameraPinCodeView = new PinCodeField(this, cameraPinTitle, cameraPinDescription, cameraViewStateBinding.asConstraintLayout());
																			// Read once and used for both pins and the
																			// notification setting; a null map leaves every
																			// value at its default.
																			final Map userData = loginState.getUserData();
																			Long pinCode;
																			if (userData != null) {
																				pinCode = (Long)userData.get("defaultPinCode");
																			}
																			else {
																				pinCode = null;
																			}
																			final PinCodeField pinCodeView = this.pinCodeView;
																			if (pinCodeView != null) {
																				// A stored pin of 1234L is shown as 1234; when no
																				// pin is stored, null is passed to the field.
																				pinCodeView.setPinCode(pinCode != null ? Integer.valueOf((int)pinCode.longValue()) : null);
																			}
																			Long cameraPinCode;
																			if (userData != null) {
																				cameraPinCode = (Long)userData.get("defaultCameraPinCode");
																			}
																			else {
																				cameraPinCode = null;
																			}
																			final PinCodeField cameraPinCodeView = this.cameraPinCodeView;
																			if (cameraPinCodeView != null) {
																				cameraPinCodeView.setPinCode(cameraPinCode != null ? Integer.valueOf((int)cameraPinCode.longValue()) : null);
																			}
																			Object notificationValue;
																			Map map;
																			// notificationSettings must itself be a map; any
																			// other value is treated as if the setting were
																			// absent.
																			if (userData != null && (notificationValue = userData.get("notificationSettings")) instanceof Map) {
																				map = (Map)notificationValue;
																			}
																			else {
																				map = null;
																			}
																			Object o;
																			if (map != null) {
																				o = map.get("disableAutoMyMomentReelCreation");
																			}
																			else {
																				o = null;
																			}
																			Boolean b;
																			if (o instanceof Boolean) {
																				b = (Boolean)o;
																			}
																			else {
																				b = null;
																			}
																			boolean booleanValue;
																			if (b != null) {
																				booleanValue = b;
																			}
																			else {
																				booleanValue = false;
																			}
																			((SwitchCompat)this.getBinding().thirdButton).setChecked(!booleanValue);
																			// The saved theme is the view id of one of the radio
																			// buttons and is checked directly; with nothing
																			// saved, optionSystem is selected. The group is
																			// checked before its listener is attached, so
																			// restoring the saved choice does not reach
																			// CheckedChangeListener.
																			final int themeId = ViewFinder.getPreferences(this).getInt("theme", R.id.optionSystem);
																			((RadioGroup)this.getBinding().captionView).check(themeId);
																			((RadioGroup)this.getBinding().captionView).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)new CheckedChangeListener(this, 0));
																			((LinearLayout)this.getBinding().firstButton).setOnClickListener((View.OnClickListener)new PreferencesClickListener(this, 2));
																			// The wait view is hidden only after every view
																			// above has received its value.
																			this.updateUi();
																			return;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// id holds the last view looked up, which is the one that was missing; its resource name
		// goes into the message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
	}
}
