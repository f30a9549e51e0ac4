/*
 * Shows a scoreboard fragment with home and away scores, a period counter and editable team names.
 * Scores and period are plain properties whose setters post a GameScoreUpdateTask to the UI
 * thread, so the overrides such as setScore and setServing only assign values. onCreateView
 * inflates the layout, wires each button to a TeamTextClickListener that differs only by an
 * integer code, and copies the current property values into the views. Values set before the view
 * exists therefore appear once it is created. Edited team names reach the server only through
 * saveTeamNames.
 */
package app.scoreboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.binding.ScoreFragmentBinding
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.dispatch2.ApiCallback
import app.billing.ApiClient
import com.lanvalio.android.R
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import util.ViewFinder

class PeriodFragment: ScoreboardFragment() {

    lateinit var binding: ScoreFragmentBinding
    private val periodTag = "periodFragment"
    /**
     * Point sizes picked by updateTextSizes, indexed by the longest score text's length minus one.
     */
    private val textSizes = floatArrayOf(150f, 110f, 80f, 20f)

    /**
     * A value of -1 means no score and is shown as "-"; the index 0 passed to GameScoreUpdateTask
     * selects the home slot, 1 the away slot and 2 the period. Nothing is posted while the
     * fragment has no activity.
     */
    var homeScore: Int = -1
        set(value) {
            field = value
            activity?.runOnUiThread(GameScoreUpdateTask(this, field, 0))
        }
    var awayScore: Int = -1
        set(value) {
            field = value
            activity?.runOnUiThread(GameScoreUpdateTask(this, field, 1))
        }
    /**
     * Zero means no period and is shown as "-", unlike the scores, which use -1.
     */
    var period: Int = 0
        set(value) {
            field = value
            activity?.runOnUiThread(GameScoreUpdateTask(this, field, 2))
        }

    /**
     * Read only in onCreateView, so it must be set before the view is created; later changes do
     * not reach the label.
     */
    var periodLabel: String? = null
    var eventId: String? = null
    /**
     * The view is only written once binding exists; before that, onCreateView copies the stored
     * name.
     */
    var homeTeamName: String? = null
        set(value) {
            field = value
            if (this::binding.isInitialized) {
                binding.homeTitleEditText.setText(field)
            }
        }
    var awayTeamName: String? = null
        set(value) {
            field = value
            if (this::binding.isInitialized) {
                binding.awayTitleEditText.setText(field)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = ScoreFragmentBinding.bind(layoutInflater.inflate(R.layout.fragment_score_period, container, false))

        binding.homeTitleEditText.onFocusChangeListener = ScoreFocusVisibilityListener(this, 0)
        binding.awayTitleEditText.onFocusChangeListener = ScoreFocusVisibilityListener(this, 1)

        // A shrinking bottom edge is taken as the keyboard opening, which shows the edit actions.
        binding.root.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) binding.editActionsView.visibility = View.VISIBLE
        }

        binding.cancelButton.setOnClickListener(TeamTextClickListener(this, 5))
        binding.saveButton.setOnClickListener(TeamTextClickListener(this, 6))
        // Upper-cases only the first character, using Locale.ROOT. For example "quarter" becomes
        // "Quarter".
        binding.periodLabelTextView.text = periodLabel?.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
        
        binding.homeIncButton.setOnClickListener(TeamTextClickListener(this, 7))
        binding.awayIncButton.setOnClickListener(TeamTextClickListener(this, 8))
        binding.periodIncButton.setOnClickListener(TeamTextClickListener(this, 9))
        binding.homeDecButton.setOnClickListener(TeamTextClickListener(this, 10))
        binding.awayDecButton.setOnClickListener(TeamTextClickListener(this, 11))
        binding.periodDecButton.setOnClickListener(TeamTextClickListener(this, 0))
        binding.resetButton.setOnClickListener(TeamTextClickListener(this, 1))
        binding.undoButton.setOnClickListener(TeamTextClickListener(this, 2))
        binding.closeButton.setOnClickListener(TeamTextClickListener(this, 3))
        binding.switchInfoButton.setOnClickListener(TeamTextClickListener(this, 4))

        // Defaults to off when the preference has never been stored.
        val switchValue = ViewFinder.getPreferences(requireActivity()).getBoolean("scoreSwitchValue", false)
        binding.switchButton.isChecked = switchValue
        binding.switchButton.setOnCheckedChangeListener(com.google.android.material.chip.a_2(this, 4))

        binding.homeTextView.text = if (homeScore >= 0) homeScore.toString() else "-"
        binding.awayTextView.text = if (awayScore >= 0) awayScore.toString() else "-"
        binding.periodTextView.text = if (period > 0) period.toString() else "-"
        binding.homeTitleEditText.setText(homeTeamName)
        binding.awayTitleEditText.setText(awayTeamName)

        binding.homeTitleEditText.setOnEditorActionListener(ScoreDoneActionListener(this, 0))
        binding.awayTitleEditText.setOnEditorActionListener(ScoreDoneActionListener(this, 1))

        return binding.root
    }

    /**
     * Values must arrive as Long; a missing key or another type, such as Int, falls back to -1 for
     * scores and 0 for the period. Null data resets everything through setServing(false).
     */
    override fun setScore(data: Map<*, *>?) {
        if (data != null) {
            homeScore = ((data["left"] as? Long) ?: -1L).toInt()
            awayScore = ((data["right"] as? Long) ?: -1L).toInt()
            period = ((data["period"] as? Long) ?: 0L).toInt()
        } else {
            setServing(false)
        }
    }

    /**
     * Each assignment posts its own UI update. When serving, the text sizes are recomputed
     * afterwards on the UI thread.
     */
    override fun setServing(serving: Boolean) {
        homeScore = -1
        awayScore = -1
        period = 0
        if (serving) {
            activity?.runOnUiThread { updateTextSizes() }
        }
    }

    override fun setHighlight(index: Int, enabled: Boolean) {
        activity?.runOnUiThread(UiStateTask(enabled, this, index, 2))
    }

    override fun setEnabled(enabled: Boolean) {
        activity?.runOnUiThread(com.google.android.exoplayer2.audio.c_2(enabled, this))
    }

    override fun setTimeoutState(index: Int, enabled: Boolean) {
        activity?.runOnUiThread(UiStateTask(index, this, enabled))
    }

    override fun setOvertime(enabled: Boolean) {
        activity?.runOnUiThread(UiStateTask(enabled, this, 1, 1))
    }

    /**
     * Reads binding directly, so it must only be called after onCreateView. Scores become 0 and
     * both score views play the shrink animation.
     */
    override fun clearScore() {
        homeScore = 0
        awayScore = 0
        shrinkText(binding.homeTextView)
        shrinkText(binding.awayTextView)
    }

    fun setHomeName(name: String?) {
        homeTeamName = name
    }

    fun setAwayName(name: String?) {
        awayTeamName = name
    }

    /**
     * Uses the longer of the two score texts so that both views share one size. For example, "7"
     * and "12" give a length of 2 and textSizes[1] = 110; "-" gives a length of 1 and 150; a
     * length of 4 or more gives the last entry, 20.
     */
    fun updateTextSizes() {
        val maxSize = maxOf(binding.homeTextView.text.length, binding.awayTextView.text.length)
        val textSize = if (maxSize < textSizes.size) {
            textSizes[maxSize - 1]
        } else {
            textSizes.last()
        }
        binding.homeTextView.textSize = textSize
        binding.awayTextView.textSize = textSize
    }

    /**
     * Scales to 80% and moves down 20 dp over 100 ms. enlargeText is the mirror, at 120% and 20 dp
     * up, and the two differ only in the code passed to the end action.
     */
    fun shrinkText(textView: TextView) {
        textView.animate()
            ?.scaleY(0.8f)
            ?.scaleX(0.8f)
            ?.translationY(dpToPx(20).toFloat())
            ?.withEndAction(androidx.core.view.a0_2(textView, 10))
            ?.setDuration(100)
    }

    fun enlargeText(textView: TextView) {
        textView.animate()
            ?.scaleY(1.2f)
            ?.scaleX(1.2f)
            ?.translationY(dpToPx(-20).toFloat())
            ?.withEndAction(androidx.core.view.a0_2(textView, 11))
            ?.setDuration(100)
    }

    // Sends the edited team names to the event, if one is set
    fun saveTeamNames() {
        // Without an event id nothing is sent.
        val id = eventId ?: return
        val body = JSONObject()
        try {
            // Sends the fields' current text, which may differ from homeTeamName and awayTeamName
            // if the user has not saved.
            body.putOpt("homeTeam", binding.homeTitleEditText.text.toString())
            body.putOpt("awayTeam", binding.awayTitleEditText.text.toString())
        } catch (e: JSONException) {
            throw kotlin.NoWhenBranchMatchedException(e)
        }
        ApiClient.getInstance().request(2, "events/$id", body, ApiCallback(16), ApiCallback(17))
    }

    fun hideKeyboard() {
        // Needs an attached context, since requireContext throws otherwise. Clearing focus
        // afterwards triggers both ScoreFocusVisibilityListener instances.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        binding.homeTitleEditText.clearFocus()
        binding.awayTitleEditText.clearFocus()
    }

    /**
     * Returns the fixed tag "periodFragment", which identifies this scoreboard type.
     */
    override fun getLabel(): String {
        return periodTag
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
