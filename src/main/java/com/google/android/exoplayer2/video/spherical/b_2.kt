/*
 * Runs deferred work for many unrelated callers through one Runnable: each instance holds an
 * integer kind and two captured objects, and run() casts both to the types that kind expects
 * before acting on them. The cases range from forwarding values to library callbacks (Guava cache
 * removal, Firebase token listeners, Volley responses, Sentry persisting observers) to updating
 * app screens after network results, such as error dialogs, favorites reloads, moment markers and
 * the video recording status. Instances share no state. Whoever builds one must pair each kind
 * with objects of the matching types, because a mismatch only fails, with a ClassCastException,
 * once run() executes.
 */
package com.google.android.exoplayer2.video.spherical

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.motion.a_2
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.lanvalio.PreferencesActivity
import com.lanvalio.android.R
import com.lanvalio.button.ButtonCell
import com.lanvalio.button.ButtonManagementActivity
import com.lanvalio.companies.CompanyEditActivity
import com.lanvalio.event.EventActivity
import com.lanvalio.event.EventInfoFragment
import com.lanvalio.video.MomentMarkerView
import com.lanvalio.video.VideoPlayerActivity
import app.event.ui.DialogClickListener
import app.event.ui.PickerResultReceiver
import app.scoreboard.BaseballScoreFragment
import io.sentry.SentryLevel
import io.sentry.cache.PersistingOptionsObserver
import io.sentry.cache.PersistingScopeObserver
import io.sentry.protocol.Request
import io.sentry.protocol.SdkVersion
import app.billing.CachedMoment
import app.billing.Moment
import app.billing.OrderStatus
import app.media2.VideoRecordActivity
import org.json.JSONObject
import androidx.core.content.ContextCompat
import app.bowling.scoreboard.OverlayViewCallback
import app.bowling.scoreboard.SafeAlertDialogBuilder
import app.ui2.FavoriteCellListener
import app.ui2.DialogDismissListener
import app.ui2.FavoritesFragment
import app.ui2.FavoritesLoader
import app.button.ButtonDevice
import app.core.VideoPlayerController

/** Runnable that performs one of several captured actions, selected by [kind]. */
class b_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {

    /**
     * The suppression covers casts to generic types such as RemovalListener, Map and List, whose
     * type arguments are erased at runtime, so only the raw class is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 through 28 are matched explicitly; any other value, negatives included, falls to
        // the else branch and is treated as a Sentry scope request update.
        when (kind) {
            // the surface hand-over the view posts for itself; the library keeps onSurfaceTextureAvailable private
            0 -> SphericalGLSurfaceView::class.java.getDeclaredMethod("onSurfaceTextureAvailable", SurfaceTexture::class.java).apply { isAccessible = true }.invoke(first as SphericalGLSurfaceView, second as SurfaceTexture)
            // Delivers the captured removal notification to the captured listener at the time this
            // Runnable runs, not at the time the entry was removed.
            1 -> (first as RemovalListener<Any?, Any?>).onRemoval(second as RemovalNotification<Any?, Any?>)
            // Kinds 2 through 5 pass both captured objects unchanged to static helpers of the
            // Firebase token classes.
            2 -> DefaultFirebaseAppCheck.f(first as DefaultFirebaseAppCheck, second as AppCheckToken)
            3 -> DefaultFirebaseAppCheck.g(first as DefaultFirebaseAppCheck, second as TaskCompletionSource<AppCheckToken>)
            4 -> AndroidAppCheckTokenProvider.c(first as TokenProvider.TokenChangeListener, second as AppCheckTokenResult)
            5 -> AndroidAuthTokenProvider.c(first as TokenProvider.TokenChangeListener, second as InternalTokenResult)
            6 -> {
                val favoritesFragment = first as FavoritesFragment
                // A null moment skips the reload; otherwise a new FavoritesLoader bound to the
                // fragment is registered as the moment's observer.
                val moment = second as Moment?
                if (moment != null) {
                    moment.observe(FavoritesLoader(favoritesFragment))
                }
            }
            7 -> {
                val wrapper = first as FavoriteCellListener
                val moment2 = second as Moment?
                val favoritesFragment = wrapper.delegate.fragment as FavoritesFragment
                // Unlike kind 6, this sets fragment state, and it does so even when moment2 is
                // null.
                favoritesFragment.skipNextRefresh = true
                if (moment2 != null) {
                    moment2.observe(FavoritesLoader(favoritesFragment))
                }
            }
            8 -> {
                val preferencesActivity = first as PreferencesActivity
                val volleyError = second as VolleyError
                // The wait view is hidden first so the loading indicator does not stay up behind
                // the error dialog.
                preferencesActivity.hideWaitView()
                val builder = SafeAlertDialogBuilder(preferencesActivity).setTitle(preferencesActivity.getString(R.string.error))
                val profileError = preferencesActivity.getString(R.string.profile_error)
                // Replaces the literal [error] placeholder with the error's toString(); Kotlin's
                // replace swaps every occurrence, and false keeps the match case-sensitive.
                builder.setMessage(profileError.replace("[error]", volleyError.toString(), false))
                    .setPositiveButton(preferencesActivity.getString(R.string.ok), DialogDismissListener(4)).show()
            }
            9 -> {
                val buttonManagementActivity = first as ButtonManagementActivity
                val buttonDevice = second as ButtonDevice
                // Checks every child rather than stopping at the first match, so every cell
                // holding this device instance flashes.
                for (i in 0 until buttonManagementActivity.buttonList.childCount) {
                    val buttonCell = buttonManagementActivity.buttonList.getChildAt(i) as ButtonCell
                    // Identity comparison: a different ButtonDevice object with equal contents
                    // does not match.
                    if (buttonCell.button === buttonDevice) {
                        val accentColor = ContextCompat.getColor(buttonCell.context, R.color.colorAccent)
                        val transparentColor = ContextCompat.getColor(buttonCell.context, android.R.color.transparent)
                        // Fades from the accent colour to transparent over 250 ms; ArgbEvaluator
                        // interpolates each colour channel, and a_2 with kind 2 writes each
                        // frame's colour onto the cell's container view.
                        val ofObject = ValueAnimator.ofObject(ArgbEvaluator(), accentColor, transparentColor)
                        ofObject.duration = 250L
                        ofObject.addUpdateListener(a_2(buttonCell, 2))
                        ofObject.start()
                    }
                }
            }
            10 -> {
                val videoPlayerController = first as VideoPlayerController
                val uri = second as Uri
                // Stops playback only while the controller still holds the captured uri, so a
                // request for a video that has since been replaced does nothing.
                if (videoPlayerController.currentUri == uri) {
                    val videoView = videoPlayerController.videoView
                    if (videoView.isPlaying) {
                        videoView.stopPlayback()
                    }
                }
            }
            // Opens the soft keyboard for the captured field with flags 0, which requests neither
            // implicit nor forced display.
            11 -> {
                val companyEditActivity = first as CompanyEditActivity
                val editText = second as EditText
                (companyEditActivity.getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 0)
            }
            12 -> {
                val eventActivity = first as EventActivity
                val str = second as String
                val cachedMoment = eventActivity.momentsById[str]
                // Only a cached moment that is not yet processed counts as failed; an unknown id
                // or a processed moment leaves everything untouched.
                if (cachedMoment != null && cachedMoment.status != OrderStatus.processed) {
                    eventActivity.unloadMoment(str)
                    val safeAlertDialogBuilder = SafeAlertDialogBuilder(eventActivity)
                    safeAlertDialogBuilder.setTitle(R.string.error)
                    safeAlertDialogBuilder.setMessage(R.string.click_error)
                    safeAlertDialogBuilder.setNegativeButton(R.string.ok, null).show()
                    // The id's timer is taken out of the map and cancelled; an id with no timer is
                    // skipped.
                    val remove = eventActivity.clipTimers.remove(str)
                    if (remove != null) {
                        remove.cancel()
                    }
                }
            }
            13 -> {
                val eventActivity2 = first as EventActivity
                val volleyError2 = second as VolleyError
                eventActivity2.hideProgress()
                val safeAlertDialogBuilder2 = SafeAlertDialogBuilder(eventActivity2)
                safeAlertDialogBuilder2.setTitle(eventActivity2.getString(R.string.error))
                // The error text is passed as a format argument to the string resource, not
                // substituted into a placeholder as in kind 8.
                safeAlertDialogBuilder2.setMessage(eventActivity2.getString(R.string.android_error_desc, volleyError2.toString()))
                safeAlertDialogBuilder2.setPositiveButton(eventActivity2.getString(R.string.ok), DialogClickListener(eventActivity2, 2)).show()
            }
            14 -> {
                val eventInfoFragment: Fragment = first as EventInfoFragment
                val view = second as View
                // The safe cast to a nullable type lets a null activity through, so scrolling is
                // skipped when the fragment has no activity; a non-null activity of another type
                // still throws.
                val overlayViewCallback = eventInfoFragment.activity as OverlayViewCallback?
                if (overlayViewCallback != null) {
                    overlayViewCallback.scrollTo(view)
                }
            }
            15 -> {
                val pickerResultReceiver = first as PickerResultReceiver
                val str2 = second as String
                // The picked string becomes the default location's name, and updateLocationText
                // follows so the displayed text reflects it.
                val eventInfoFragment2 = pickerResultReceiver.target as EventInfoFragment
                eventInfoFragment2.defaultLocation.name = str2
                eventInfoFragment2.updateLocationText()
            }
            16 -> {
                val baseballScoreFragment = first as BaseballScoreFragment
                val map = second as Map<String, Any?>
                baseballScoreFragment.refreshScoreViews()
                // Missing keys, nulls and non-Long values such as Integer become 0 through the
                // safe cast; for example, {ball=2L, out=null} sets balls 2, strikes 0 and outs 0.
                baseballScoreFragment.setBalls((map["ball"] as? Long) ?: 0L)
                baseballScoreFragment.setStrikes((map["strike"] as? Long) ?: 0L)
                baseballScoreFragment.setOuts((map["out"] as? Long) ?: 0L)
            }
            // Delivers the captured string to the Volley listener at the time this Runnable runs.
            17 -> (first as Response.Listener<String>).onResponse(second as String)
            18 -> {
                val videoRecordActivity = first as VideoRecordActivity
                val moment3 = second as Moment
                videoRecordActivity.uploadSequence(moment3)
            }
            19 -> {
                val videoRecordActivity2 = first as VideoRecordActivity
                val volleyError3 = second as VolleyError
                // The error's toString() becomes the dialog body under the generic error title.
                videoRecordActivity2.showErrorDialog(videoRecordActivity2.getString(R.string.error), volleyError3.toString())
            }
            20 -> {
                // Here the first slot holds the JSON object and the second holds the activity, the
                // reverse of kinds 18, 19 and 21.
                val jSONObject = first as JSONObject
                val videoRecordActivity3 = second as VideoRecordActivity
                // optString returns the failed_camera_create text only when the message key is
                // absent.
                val message = jSONObject.optString("message", videoRecordActivity3.getString(R.string.failed_camera_create))
                videoRecordActivity3.showErrorDialog(videoRecordActivity3.getString(R.string.error), message)
            }
            21 -> {
                val videoRecordActivity4 = first as VideoRecordActivity
                val str3 = second as String
                // Puts the screen into its error state: the message replaces the loading view, the
                // error view appears, settings are hidden and the create button is disabled.
                videoRecordActivity4.getBinding().messageText.setText(str3)
                videoRecordActivity4.getBinding().messageText.setVisibility(View.VISIBLE)
                videoRecordActivity4.getBinding().loadingView.setVisibility(View.GONE)
                videoRecordActivity4.getBinding().errorView.setVisibility(View.VISIBLE)
                videoRecordActivity4.getBinding().createButton.setEnabled(false)
                videoRecordActivity4.getBinding().settingsView.setVisibility(View.GONE)
            }
            22 -> {
                val momentMarkerView = first as MomentMarkerView
                val list = second as List<CachedMoment>
                momentMarkerView.setMoments(list)
            }
            23 -> {
                val videoPlayerActivity = first as VideoPlayerActivity
                val list2 = second as List<CachedMoment>
                // When either the controller or its binding is null, the list is dropped, not
                // stored for later.
                val videoController = videoPlayerActivity.videoController
                if (videoController != null) {
                    val playerControlsBinding = videoController.viewBinding
                    if (playerControlsBinding != null) {
                        playerControlsBinding.markerView.setMoments(list2)
                    }
                }
            }
            // the observer's disk task, run here; the observer itself is not needed for it
            24 -> (second as Runnable).run()
            // Kinds 25 to 27 and the else branch forward the captured value to the matching Sentry
            // observer setter.
            25 -> (first as PersistingOptionsObserver).setSdkVersion(second as SdkVersion)
            26 -> (first as PersistingOptionsObserver).setTags(second as Map<String, String>)
            27 -> (first as PersistingScopeObserver).setLevel(second as SentryLevel)
            // As in kind 24, only the second object is used and the first is ignored.
            28 -> (second as Runnable).run()
            else -> (first as PersistingScopeObserver).setRequest(second as Request)
        }
    }
}
