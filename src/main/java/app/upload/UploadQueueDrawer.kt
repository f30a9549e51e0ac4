/*
 * Shows a sliding drawer over the current activity that mirrors the shared upload queue:
 * transferred megabytes, a progress bar, a running, paused or error state, and the task list. It
 * also offers close, resume and cancel-all buttons. attach inflates the layout into the
 * upload_queue_holder container, wires the buttons, registers this object as a queue listener and
 * calls bind once before sliding the card in. The queue then calls bind again as it changes.
 * dismiss plays the animation in reverse and, only when it ends, removes the view, unregisters the
 * listener and runs the stored callback; attach must come first, since view and ui are lateinit.
 */
package app.upload

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.billing.AppState
import app.reels.AnimatorCallback
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lanvalio.android.R
import java.text.DecimalFormat
import kotlin.math.min
import androidx.core.content.ContextCompat
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx

class UploadQueueDrawer: Binder {
    @JvmField var activity: Activity? = null
    var callback: (() -> Any?)? = null
    /**
     * System display density, used to turn the card's 5dp resting offset into pixels.
     */
    private val density = Resources.getSystem().displayMetrics.density

    lateinit var view: View
    lateinit var ui: CardItemBinding

    private val animDuration = 300L

    private val adapter = UploadQueueAdapter(this)
    /**
     * Replaced wholesale on every bind with a fresh snapshot of the queue's tasks.
     */
    @JvmField var items: List<VideoUploadTask> = emptyList()

    /**
     * Animates the backdrop color with ArgbEvaluator from the value built for startDim to the one
     * for endDim, and slides secondaryButton vertically, both over animDuration.
     */
    fun animateDrawer(show: Boolean, function: () -> Unit) {
        // --- Animate Background Dim ---
        val startDim = if (show) 0f else 0.3f
        val endDim = if (show) 0.3f else 0f

        val bgEvaluator = ValueAnimator.ofObject(ArgbEvaluator(), com.google.android.play.core.assetpacks.a_2.g(startDim).toArgb(), com.google.android.play.core.assetpacks.a_2.g(endDim).toArgb())
        bgEvaluator.duration = animDuration
        bgEvaluator.addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
        bgEvaluator.start()

        // function is handed to AnimatorCallback on the color animator, so its timing follows that
        // animation rather than the slide.
        bgEvaluator.addListener(AnimatorCallback(function, 0))

        // --- Animate Card Sliding ---
        val startTranslation = if (show) ui.secondaryButton.height.toFloat() else 0f
        // Showing moves the card from one card height down up to 5dp; with density 2.75 that
        // resting offset is 13.75 px. Hiding moves it from 0 back down to its height.
        val endTranslation = if (show) 5 * density else ui.secondaryButton.height.toFloat()

        // The start offset is set before the card is made visible, so it never appears at its
        // resting place first.
        ui.secondaryButton.translationY = startTranslation
        ui.secondaryButton.visibility = View.VISIBLE

        ui.secondaryButton.animate()
            .translationY(endTranslation)
            .setDuration(animDuration)
            .start()
    }

    fun dismiss() {
        // A null activity means attach never ran, so there is nothing to remove.
        if (activity == null) return
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val container = activity!!.findViewById<ViewGroup>(R.id.upload_queue_holder)!!
        // Removal, unregistering and the callback wait for the hide animation, so the card is seen
        // leaving.
        animateDrawer(false) {
            container.removeView(view)
            AppState.uploadQueue.removeListener(this)
            callback?.invoke()
        }
    }

    fun attach(activity: Activity, onDismiss: androidx.activity.c_2?) {
        this.activity = activity
        this.callback = onDismiss

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val container = activity.findViewById<ViewGroup>(R.id.upload_queue_holder)!!

        // attachToRoot is false so the container supplies layout params while the view is added by
        // hand below.
        val customView = inflater.inflate(R.layout.fragment_upload_queue, container, false)

        container.addView(customView)

        ui = CardItemBinding.bind(customView)

        // These casts depend on the inflated layout's view types: leftLayout is the task list and
        // imageView the progress bar.
        val recyclerView = ui.leftLayout as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        view = ui.root

        com.google.android.play.core.assetpacks.a_2.z(ui.imageView as LinearProgressIndicator)
        (ui.imageView as LinearProgressIndicator).max = 100


        (ui.iconView as ImageButton).setOnClickListener {
            dismiss()
        }

        (ui.footerText as ImageButton).setOnClickListener {
            // Resume acts only on a system pause; bind also disables this button otherwise.
            if (AppState.uploadQueue.systemPaused)
                AppState.uploadQueue.resume()
        }

        (ui.actionButton as ImageButton).setOnClickListener {
            AppState.uploadQueue.cancelAllTasks(allowUndo = false)
            dismiss()
        }

        // Tapping the backdrop outside the card closes the drawer.
        view.setOnClickListener {
            dismiss()
        }

        AppState.uploadQueue.addListener(this)
        // Fills the UI at once instead of waiting for the queue's first change.
        bind(AppState.uploadQueue)

        // Starting transparent and invisible hides the first frame. The 10 ms post lets layout run
        // so secondaryButton.height is measured when animateDrawer reads it.
        view.setBackgroundColor(Color.TRANSPARENT)
        ui.secondaryButton.visibility = View.INVISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            animateDrawer(true) {}
        }, 10)

        // Keeps the screen on while uploads can proceed; dismiss clears the flag.
        if (!AppState.uploadQueue.isBlocked())
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun bind(b: UploadQueue) {
        if (activity == null)
            return

        val formatIncomplete = DecimalFormat("#.#")
            // Bytes become MB by dividing by 1048576: totalBytes 52428800 at progress 0.25 gives
            // "12.5/50 MB", since "#.#" drops a zero decimal.
            val formatTotal = formatIncomplete.format(AppState.uploadQueue.totalBytes/ 1048576.0)
            val formatCurrent = formatIncomplete.format(AppState.uploadQueue.progress()* AppState.uploadQueue.totalBytes/ 1048576.0)
            ui.titleText.text = "$formatCurrent/$formatTotal MB"

            (ui.imageView as LinearProgressIndicator)
                .setProgress(
                    (AppState.uploadQueue.progress() * 100).toInt()
                )

            // The resume button is enabled and accent-tinted only while the queue is
            // system-paused, grey otherwise.
            val paused = AppState.uploadQueue.systemPaused
            (ui.footerText as ImageButton).isEnabled = paused
            (ui.footerText as ImageButton).backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        AppState.context,
                        if (paused) R.color.colorAccent else R.color.grayTextColor
                    )
                )

            // States are checked in order: first-task error, then blocked, then running. Error and
            // blocked swap the close button for resume. Each branch cancels any running bar
            // animation first, so the paused pulse never stacks or outlives its state.
            if (AppState.uploadQueue.hasFirstTaskError()) {
                ui.subtitleText.text = activity!!.getString(R.string.upload_error)
                ui.subtitleText.setTextColor(ContextCompat.getColor(activity!!, R.color.red))

                (ui.iconView as ImageButton).visibility = View.INVISIBLE
                (ui.footerText as ImageButton).visibility = View.VISIBLE

                val animation = (ui.imageView as LinearProgressIndicator).animation
                animation?.cancel()
            }
            else if (AppState.uploadQueue.isBlocked()) {
                ui.subtitleText.text = activity!!.getString(R.string.upload_paused)
                ui.subtitleText.setTextColor(ContextCompat.getColor(activity!!, R.color.grayTextDarkColor))

                (ui.iconView as ImageButton).visibility = View.INVISIBLE
                (ui.footerText as ImageButton).visibility = View.VISIBLE

                val animation = (ui.imageView as LinearProgressIndicator).animation
                animation?.cancel()

                val progressBar = (ui.imageView as LinearProgressIndicator)
                // Pulses the bar between full and half opacity, one second each way, reversing
                // until cancelled.
                val fadeAnim = AlphaAnimation(1.0f, 0.5f).apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                }
                progressBar.startAnimation(fadeAnim)
            }
            else {
                ui.subtitleText.text = activity!!.getString(R.string.upload_running)
                ui.subtitleText.setTextColor(ContextCompat.getColor(activity!!, R.color.grayTextDarkColor))

                (ui.iconView as ImageButton).visibility = View.VISIBLE
                (ui.footerText as ImageButton).visibility = View.INVISIBLE

                val animation = (ui.imageView as LinearProgressIndicator).animation
                animation?.cancel()
            }
            // Each button's word is shown as the button is.
            ui.root.findViewById<View>(R.id.close_word)!!.visibility = (ui.iconView as ImageButton).visibility
            ui.root.findViewById<View>(R.id.resume_word)!!.visibility = (ui.footerText as ImageButton).visibility

        // An empty queue closes the drawer.
        if (AppState.uploadQueue.snapshotTasks().isEmpty()) {
            dismiss()
        }


        items = b.snapshotTasks()
        // The list grows 80dp per task up to five rows: 3 tasks give 240dp, 8 tasks stay at 400dp.
        ui.leftLayout.layoutParams.height = (dpToPx(80) * min(items.size, 5)).toInt()
        // A full refresh, since items is a new list each time.
        adapter.notifyDataSetChanged()
    }


}
