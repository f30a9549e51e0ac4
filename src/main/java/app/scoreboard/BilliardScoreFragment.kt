/*
 * Shows and edits a billiard match: home and away total scores plus home and away race-to values,
 * each kept in a Long field where -1 means unset. Score changes made here go through four setters,
 * which store the value at once and then, on the UI thread, update the matching text view and
 * resize the two main score texts. The switch picks whether reset and undo act on totals or on
 * race-to values, and its state is kept in preferences. Title edits are sent to the server when
 * editing is cancelled, and saving hands all four values as JSON to the callback.
 */
package app.scoreboard

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.billing.AppState
import app.binding.BilliardFragmentBinding
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import util.ViewFinder
import com.android.volley.Response
import com.lanvalio.android.R
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

class BilliardScoreFragment : ScoreboardFragment() {

    /**
     * Assigned in onCreateView; any method here that reads it before then throws.
     */
    lateinit var binding: BilliardFragmentBinding

    /**
     * Copied into the title fields when the view is created; later edits in those fields are not
     * written back here.
     */
    var homeTitle: String? = null
    var awayTitle: String? = null
    /**
     * Used in the server path; while null, sendTeamNames returns without sending anything.
     */
    var eventId: String? = null
    /**
     * -1 marks an unset value; onCreateView shows "-" for a negative total, and resetIfUnset acts
     * only when all four values are negative.
     */
    @JvmField var homeScore: Long = -1
    @JvmField var awayScore: Long = -1
    /**
     * At view creation a race-to value shows "-" unless it is above zero, so 0 shows "-" there but
     * "0" once set through setRaceToHome.
     */
    @JvmField var raceToHome: Long = -1
    @JvmField var raceToAway: Long = -1
    companion object {
        /**
         * Value that resetIfUnset gives to all four counts.
         */
        const val INITIAL_VALUE = 0
    }
    private val fragmentTag = "billiardScoreFragment"
    /**
     * Sizes in sp, indexed by the digit count of the longer main score minus one: 1 digit gives
     * 150, 2 gives 110, 3 gives 80, 4 gives 20, and 5 or more take the last entry, also 20.
     */
    private val textSizes = floatArrayOf(150f, 110f, 80f, 20f)

    override fun getLabel(): String {
        return fragmentTag
    }

    /**
     * The serving flag is ignored; each value goes back to -1, and since the setters write the
     * number's text, the views then show "-1" rather than "-".
     */
    override fun setServing(serving: Boolean) {
        // discard any previously-set values
        setHomeScore(-1)
        setAwayScore(-1)
        setRaceToHome(-1)
        setRaceToAway(-1)
        activity?.runOnUiThread { changeTextSize() }
    }

    /**
     * A key is applied only when present and already a Long, so a null map, a missing key or a
     * value of another type such as Int leaves that field as it was.
     */
    override fun setDetails(details: Map<*, *>?) {
        (details?.get("homeScore") as? Long)?.let {
            setHomeScore(it)
        }
        (details?.get("awayScore") as? Long)?.let {
            setAwayScore(it)
        }
        (details?.get("raceToHome") as? Long)?.let {
            setRaceToHome(it)
        }
        (details?.get("raceToAway") as? Long)?.let {
            setRaceToAway(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = BilliardFragmentBinding.inflate(layoutInflater, container, false)
        binding.homeTitleEditText.setText(homeTitle)
        binding.awayTitleEditText.setText(awayTitle)
        // Focus in either title field shows the accessory bar, and losing it hides the bar again.
        binding.homeTitleEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.inputAccessoryView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        binding.awayTitleEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.inputAccessoryView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        // A shrinking root bottom, as when the keyboard opens, brings the bar back if hidden; a
        // growing bottom never hides it here.
        binding.root.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // show accessory view on top of keyboard
                if (binding.inputAccessoryView.visibility == View.GONE) {
                    binding.inputAccessoryView.visibility = View.VISIBLE
                }
            }
        }
        binding.cancelButton.setOnClickListener {
            // cancel button - moves view back to original
            binding.inputAccessoryView.visibility = View.GONE
            binding.awayTitleEditText.clearFocus()
            binding.homeTitleEditText.clearFocus()
            // send the team names to the server
            sendTeamNames()
        }
        binding.closeButton.setOnClickListener {
            hideKeyboard()
        }
        // After zeroing, all four score views animate to the enlarged state, which also drops any
        // background that shrinkView set.
        binding.resetButton.setOnClickListener {
            // reset total score if in total score mode, or reset race-to scores if in race-to score mode
            if (binding.switchButton.isChecked) {
                setHomeScore(0)
                setAwayScore(0)
            } else {
                setRaceToHome(0)
                setRaceToAway(0)
            }
            enlargeView(binding.homeTextView)
            enlargeView(binding.awayTextView)
            enlargeView(binding.homeRTTextView)
            enlargeView(binding.awayRTTextView)
        }
        // Undo lowers both sides at once, each only when above zero, so a side at 0 or unset stays
        // as it is.
        binding.undoButton.setOnClickListener {
            // step back one point in the total scores or in the race-to scores, depending on the mode
            if (binding.switchButton.isChecked) {
                if (homeScore > 0L)
                    setHomeScore(homeScore - 1)
                if (awayScore > 0L)
                    setAwayScore(awayScore - 1)
            } else {
                if (raceToHome > 0L)
                    setRaceToHome(raceToHome - 1)
                if (raceToAway > 0L)
                    setRaceToAway(raceToAway - 1)
            }
        }
        binding.saveButton.setOnClickListener {
            saveScores()
        }

        // These plus and minus buttons have no bounds: minus from 0 gives -1, and from an unset -1
        // it gives -2.
        binding.homeIncButton.setOnClickListener {
            setHomeScore(homeScore + 1)
        }
        binding.awayDecButton.setOnClickListener {
            setAwayScore(awayScore - 1)
        }
        binding.homeRTNameTextView.text = getString(R.string.race_to)
        binding.awayRTNameTextView.text = getString(R.string.race_to)
        binding.incHomeRTButton.setOnClickListener {
            setRaceToHome(raceToHome + 1)
        }
        binding.incAwayRTButton.setOnClickListener {
            setRaceToAway(raceToAway + 1)
        }
        binding.decHomeRTButton.setOnClickListener {
            setRaceToHome(raceToHome - 1)
        }
        binding.decAwayRTButton.setOnClickListener {
            setRaceToAway(raceToAway - 1)
        }
        binding.homeDecButton.setOnClickListener {
            setHomeScore(homeScore - 1)
        }
        binding.awayIncButton.setOnClickListener {
            setAwayScore(awayScore + 1)
        }
        binding.switchInfoButton.setOnClickListener {

        }
        // The mode is restored from and saved under "scoreSwitchValue", default false, so it
        // carries over to later instances.
        val lastSwitch = ViewFinder.getPreferences(requireActivity()).getBoolean("scoreSwitchValue", false)
        binding.switchButton.isChecked = lastSwitch
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            val edit = ViewFinder.getPreferences(requireActivity()).edit()
            edit.putBoolean("scoreSwitchValue", isChecked)
            edit.apply()
        }
        binding.homeTextView.text = if (homeScore >= 0) homeScore.toString() else "-"
        binding.awayTextView.text = if (awayScore >= 0) awayScore.toString() else "-"
        binding.homeRTTextView.text = if (raceToHome > 0) raceToHome.toString() else "-"
        binding.awayRTTextView.text = if (raceToAway > 0) raceToAway.toString() else "-"
        // Enter hides the keyboard and returns false, leaving the event to default handling; with
        // null text the field gets the default title, selected, and the action is consumed.
        binding.homeTitleEditText.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard()
            } else if (v.text == null) {
                binding.homeTitleEditText.setText(getString(R.string.home))
                binding.homeTitleEditText.selectAll()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.awayTitleEditText.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard()
            } else if (v.text == null) {
                binding.awayTitleEditText.setText(getString(R.string.away))
                binding.awayTitleEditText.selectAll()
                return@setOnEditorActionListener true
            }
            false
        }
        return binding.root
    }

    /**
     * Sends the current texts of both title fields as homeTeam and awayTeam to events/<eventId>;
     * success does nothing and failure is only logged, so the screen never learns whether the
     * names were stored.
     */
    fun sendTeamNames() {
        val eid = eventId ?: return
        val miscJO = JSONObject()
        try {
            miscJO.putOpt("homeTeam", binding.homeTitleEditText.text.toString())
            miscJO.putOpt("awayTeam", binding.awayTitleEditText.text.toString())
        } catch (e: JSONException) {
            throw NoWhenBranchMatchedException(e)
        }

        val path = "events/$eid"
        val errorListener = Response.ErrorListener { error ->
            // failure
            Log.w(
                "ScoreFragment",
                error.message ?: ""
            )
        }
        AppState.lanvalioServer.request(
            2,
            path,
            miscJO,
            Response.Listener<Any?> {
                // success - no action needed
            },
            errorListener
        )
    }

    /**
     * All four values are sent, including -1 for unset ones; scoreValue is set before saveScore so
     * that call sees the new JSON, and a callback that is not a ScoreFragment throws on the cast.
     */
    fun saveScores() {
        val scoreJO = JSONObject()
        scoreJO.putOpt("homeScore", homeScore)
        scoreJO.putOpt("awayScore", awayScore)
        scoreJO.putOpt("raceToHome", raceToHome)
        scoreJO.putOpt("raceToAway", raceToAway)
        callback?.let { (it as ScoreFragment).scoreValue = scoreJO; it.saveScore() }

        // dismiss this scoreboard if the toggle is enabled
        if (binding.switchButton.isChecked) {
            // The task runs on the Timer's own thread after 300 ms and posts the removal back to
            // the UI thread.
            Timer().schedule(HideScoreboardTask(), 300)
        }
    }

    /**
     * The field changes on the calling thread right away; if no activity is attached, the view
     * update is skipped while the field still changes.
     */
    fun setHomeScore(score: Long) {
        homeScore = score
        activity?.runOnUiThread {
            binding.homeTextView.text = score.toString()
            changeTextSize()
        }
    }

    fun setAwayScore(score: Long) {
        awayScore = score
        activity?.runOnUiThread {
            binding.awayTextView.text = score.toString()
            changeTextSize()
        }
    }

    fun setRaceToHome(score: Long) {
        raceToHome = score
        activity?.runOnUiThread {
            binding.homeRTTextView.text = score.toString()
            changeTextSize()
        }
    }

    fun setRaceToAway(score: Long) {
        raceToAway = score
        activity?.runOnUiThread {
            binding.awayRTTextView.text = score.toString()
            changeTextSize()
        }
    }

    /**
     * Only the two total views are resized, race-to views keep their size; for home "7" and away
     * "120", the length is 3 and both get 80.
     */
    fun changeTextSize() {
        val textLength = Math.max(binding.homeTextView.text.length, binding.awayTextView.text.length)
        val size = if (textLength < 5) {
            textSizes[textLength - 1]
        } else {
            textSizes.last()
        }
        binding.homeTextView.textSize = size
        binding.awayTextView.textSize = size
    }

    /**
     * Scales to 0.8 and moves 20 dp down over 100 ms, then sets the rounded background once the
     * animation ends.
     */
    fun shrinkView(view: TextView) {
        view.animate().scaleY(0.8f).scaleX(0.8f).translationY(dpToPx(20)).withEndAction {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.round_rectangle)
        }.duration = 100
    }

    /**
     * Scales to 1.2 and moves 20 dp up; translationY is absolute, so repeated calls do not add up.
     */
    fun enlargeView(view: TextView) {
        view.animate().scaleY(1.2f).scaleX(1.2f).translationY(dpToPx(-20)).withEndAction {
            view.background = null
        }.duration = 100
    }

    /**
     * Clearing focus from both title fields also hides the accessory bar through their focus
     * listeners.
     */
    fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        binding.homeTitleEditText.clearFocus()
        binding.awayTitleEditText.clearFocus()
    }

    /**
     * Inner so it can reach activity and callback; if the fragment has been detached by the time
     * it runs, activity is null and nothing happens.
     */
    inner class HideScoreboardTask : TimerTask() {
        override fun run() {
            activity?.runOnUiThread {
                callback?.removeSelf()
            }
        }
    }

    /**
     * Only when all four values are negative does it set them to INITIAL_VALUE, enlarge the views
     * and return true; after setServing, for example, all are -1, so it resets and returns true,
     * while any mix of set and unset returns false untouched.
     */
    fun resetIfUnset(): Boolean {
        if (homeScore < 0 && awayScore < 0 && raceToHome < 0 && raceToAway < 0) {

            // at this point, values are not set in this fragment and must be reset
            setHomeScore(INITIAL_VALUE.toLong())
            setAwayScore(INITIAL_VALUE.toLong())
            setRaceToHome(INITIAL_VALUE.toLong())
            setRaceToAway(INITIAL_VALUE.toLong())
            enlargeView(binding.homeTextView)
            enlargeView(binding.awayTextView)
            enlargeView(binding.homeRTTextView)
            enlargeView(binding.awayRTTextView)
            return true
        }
        return false
    }
}
