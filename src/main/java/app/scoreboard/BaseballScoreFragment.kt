/*
 * Shows and edits a baseball score made of per-inning [home, away] pairs, where -1 marks a side
 * not yet scored, plus ball, strike and out counts. Each pair is drawn by one SetScoreUnitView in
 * a horizontal container, and presses on those views come back through the increment and decrement
 * callbacks. Each press handled here calls refreshScoreViews, which keeps the view list the same
 * length as the score list, and then saveAndNotify, which packs the state into JSON, sums the
 * totals and hands them to the callback. setDetails loads a saved state, and binding must be
 * inflated before any setter runs.
 */
package app.scoreboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.FragmentScoreBaseballBinding
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.ui2.BitrateTask
import com.lanvalio.android.R
import com.lanvalio.event.score.SetScoreUnitView
import java.util.Timer
import util.ViewFinder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

class BaseballScoreFragment : ScoreboardFragment(), ScoreActionListener {

    /**
     * Width of each inning column in dp, and the base for the add and counter button widths (75%,
     * so 60 dp) and for the container margins.
     */
    private val inningWidthDp = 80

    var homeTeamName: String? = null
    var awayTeamName: String? = null

    lateinit var binding: FragmentScoreBaseballBinding

    /**
     * One two-element list per inning: index 0 is home and index 1 is away. -1 means that side has
     * no score yet, and the totals count it as 0. The size of this list decides how many inning
     * views exist.
     */
    @JvmField var inningScores = ArrayList<ArrayList<Long>>()
    /**
     * Kept in the same order as inningScores. refreshScoreViews adds or drops views at the end to
     * match its size.
     */
    private val inningViews = java.util.ArrayList<SetScoreUnitView>()

    /**
     * The setters below keep these counts in range and update the views, so assign through them to
     * keep the display in step.
     */
    @JvmField var balls = 0L
    @JvmField var strikes = 0L
    @JvmField var outs = 0L

    override fun getLabel(): String = fragmentTag

    /**
     * A null map zeroes the counts but leaves inningScores unchanged. Counts are read as Long from
     * the keys ball, strike and out, with a missing key giving 0. They are applied on the UI
     * thread only while the fragment is attached.
     */
    override fun setDetails(details: Map<*, *>?) {
        if (details != null) {
            if (details["inningScores"] is ArrayList<*>) {
                // The cast is not checked for its element types; later reads of score[0] and
                // score[1] expect two Long values per inning. The lists are copied: presses change
                // them in place, and the score entry they came from must stay as it was for Undo.
                inningScores = ArrayList(((details["inningScores"]) as? ArrayList<ArrayList<Long>>)!!.map { ArrayList(it) })
            }
            if (activity != null) {
                requireActivity().runOnUiThread {
                    setBalls((details["ball"] as Long?) ?: 0L)
                    setStrikes((details["strike"] as Long?) ?: 0L)
                    setOuts((details["out"] as Long?) ?: 0L)
                    refreshScoreViews()
                }
            }
        } else if (activity != null) {
            requireActivity().runOnUiThread {
                setBalls(0L)
                setStrikes(0L)
                setOuts(0L)
                refreshScoreViews()
            }
        }

    }

    /**
     * Builds the first inning column by hand, so resetScores, run last, finds one view for its one
     * inning and adds none. Each button gets a ScoreClickListener with its own number from 0 to 7.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentScoreBaseballBinding.inflate(layoutInflater, container, false)
        binding.homeTitleTextView.text = homeTeamName
        binding.awayTitleTextView.text = awayTeamName
        binding.resetButton.setOnClickListener(ScoreClickListener(this, 0))
        binding.undoButton.setOnClickListener(ScoreClickListener(this, 1))
        binding.closeButton.setOnClickListener(ScoreClickListener(this, 2))
        binding.switchInfoButton.setOnClickListener(ScoreClickListener(this, 3))
        val shared = ViewFinder.getPreferences(requireActivity())
        // The switch starts from the stored preference. Toggling it only notifies the callback and
        // writes no preference here.
        val switchButtonValue = shared.getBoolean("scoreSwitchValue", false)
        binding.switchButton.isChecked = switchButtonValue
        binding.switchButton.setOnCheckedChangeListener { _, _ ->
            val keyboardCallback = callback
            if (keyboardCallback != null) {
                keyboardCallback.onBroadcastScoreToggle()
            }
        }
        val view = SetScoreUnitView(requireContext())
        view.setIdTag(0)
        view.setPeriodName("${getString(R.string.inning)} ${1}")
        view.setCallback(this@BaseballScoreFragment)
        view.layoutParams =
            LinearLayout.LayoutParams(dpToPx(inningWidthDp).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        view.binding.backgroundView.setBackgroundColor(0)
        binding.setScoreContainer.addView(view)
        inningViews.add(view)

        val buttonSize = inningWidthDp * 0.75

        (binding.addButton.layoutParams as ViewGroup.MarginLayoutParams).width = dpToPx(buttonSize).toInt()
        binding.addButton.setOnClickListener(ScoreClickListener(this, 4))
        (binding.buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams).width = dpToPx(buttonSize).toInt()
        binding.ballsButton.setOnClickListener(ScoreClickListener(this, 5))
        binding.strikesButton.setOnClickListener(ScoreClickListener(this, 6))
        binding.outsButton.setOnClickListener(ScoreClickListener(this, 7))

        val lpWidth = dpToPx(inningWidthDp) * 2.5
        val lpPadding = 15
        val borderWidth = min(
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels
        )

        // Leave room for two and a half inning columns plus padding at the end of the shorter screen side
        val scoreContainerParams = binding.scoreContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Example with 1 dp = 2 px and a 1080 px short side: lpWidth is 400 and the padding is 30,
        // so marginStart is 1080 - 430 = 650 and marginEnd is 30.
        scoreContainerParams.marginStart = (borderWidth - (lpWidth + dpToPx(lpPadding))).toInt()
        scoreContainerParams.marginEnd = dpToPx(lpPadding).toInt()
        binding.scoreContainer.layoutParams = scoreContainerParams
        binding.scrollView.fullScroll(View.FOCUS_RIGHT)
        resetScores()
        return binding.root
    }

    /**
     * A press on an inning that does not exist yet is ignored and not saved. A score of 0 or -1
     * stays as it is, so a decrement never returns a side to the unset state, but the state is
     * still saved and sent.
     */
    override fun onAwayDecrement(period: Int) {
        if (inningScores.size > period) {
            val aScore: Long = inningScores[period][1]
            if (aScore > 0) {
                inningScores[period][1] -= 1
                refreshScoreViews()
            }
            saveAndNotify()
        }
    }

    override fun onAwayIncrement(period: Int) {
        // Pads the list with unset slots up to the pressed index. Pressing index 2 while only
        // index 0 exists adds two [-1, -1] slots.
        while (period >= inningScores.size) {
            val slotToAdd: ArrayList<Long> = arrayListOf(-1L, -1L)
            inningScores.add(slotToAdd)
        }
        // A new slot holds -1, so the first press on it gives 0 and the second gives 1. The home
        // side of that slot stays -1.
        inningScores[period][1] += 1
        refreshScoreViews()
        saveAndNotify()
    }

    /**
     * Same rules as onAwayDecrement, applied to index 0.
     */
    override fun onHomeDecrement(period: Int) {
        if (inningScores.size > period) {
            val hScore: Long = inningScores[period][0]
            if (hScore > 0) {
                inningScores[period][0] -= 1
                refreshScoreViews()
            }
            saveAndNotify()
        }
    }

    /**
     * Same padding and -1 start as onAwayIncrement, applied to index 0.
     */
    override fun onHomeIncrement(period: Int) {
        while (period >= inningScores.size) {
            val slotToAdd = arrayListOf(-1L, -1L)
            inningScores.add(slotToAdd)
        }
        inningScores[period][0]+= 1
        refreshScoreViews()
        saveAndNotify()
    }

    private val fragmentTag = "baseballFragment"

    /**
     * Appends a column for the next index, labelled from 1. The scroll to the right end is posted,
     * so it runs on a later pass of the message queue after the view has been added.
     */
    private fun addInning() {
        val currentIndex = inningViews.size
        val view = SetScoreUnitView(requireContext())
        view.setIdTag(currentIndex)
        view.setPeriodName("${getString(R.string.inning)} ${currentIndex + 1}")
        view.setCallback(this@BaseballScoreFragment)
        view.layoutParams =
            LinearLayout.LayoutParams(dpToPx(inningWidthDp).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        view.binding.backgroundView.setBackgroundColor(0)
        binding.setScoreContainer.addView(view)
        inningViews.add(view)
        binding.scrollView.post(Runnable {
            binding.scrollView.fullScroll(View.FOCUS_RIGHT)
        })
    }

    /**
     * Example: 3 score pairs and 1 view makes addInning run twice, while 1 pair and 3 views
     * removes the last two views. After that, each view is given the pair at its index.
     */
    fun refreshScoreViews() {
        val difference = inningScores.size - inningViews.size
        if (difference > 0) {
            for (i in 0 until difference) {
                addInning()
            }
        } else if (difference < 0) {
            val removeCount = abs(difference)
            for (i in 0 until removeCount) {
                val view = inningViews.removeLast()
                binding.setScoreContainer.removeView(view)
            }
        }
        for (i in 0 until inningScores.size) {
            val view = inningViews[i]
            val score = inningScores[i]
            view.score = score
        }
    }

    /**
     * Returns to one unset inning and zero counts, and refreshScoreViews removes every column
     * after the first. It does not call saveAndNotify.
     */
    private fun resetScores():Unit {
        inningScores = arrayListOf(arrayListOf(-1L, -1L))
        setBalls(0)
        setOuts(0)
        setStrikes(0)
        refreshScoreViews()
    }

    /**
     * Totals skip unset sides by clamping at 0, so [[2, -1], [0, 3]] gives home 2, away 3 and
     * period 2. The period is the number of innings in the list. Nothing reaches the callback when
     * it is null.
     */
    fun saveAndNotify() {
        val thisScoreBlob:JSONObject = JSONObject()
        thisScoreBlob.putOpt("inningScores", JSONArray(inningScores))
        thisScoreBlob.putOpt("ball",balls)
        thisScoreBlob.putOpt("strike",strikes)
        thisScoreBlob.putOpt("out",outs)

        val period:Int = inningScores.size
        var homeTotal:Long = 0
        var awayTotal:Long = 0
        for (score in inningScores) {
            homeTotal += max(score[0], 0)
            awayTotal += max(score[1], 0)
        }
        val activity = callback
        if (activity != null) {
            activity.setScoreValue(thisScoreBlob)
            activity.setHomeScore(homeTotal.toInt())
            activity.setAwayScore(awayTotal.toInt())
            activity.setPeriod(period)
            activity.saveScore()
        }

        if (binding.switchButton.isChecked) {
            // Runs only while the switch is on. Each call starts a new Timer that runs the task
            // once after 300 ms.
            Timer().schedule(BitrateTask(this, 6), 300L)
        }
    }

    /**
     * Any value above 3 wraps to 0, so setBalls(4) stores 0.
     */
    fun setBalls(value: Long) {
        balls = if (value <= 3L) {
            value
        } else {
            0
        }
        binding.ballsTextView.text = balls.toString()
    }

    /**
     * Values above 2 become 0. Each lit dot stands for one out, so 1 out lights dot1 and 2 outs
     * light both dots.
     */
    fun setOuts(value: Long) {
        outs = if (value <= 2L) {
            value
        } else {
            0
        }
        val background1 = if(outs > 0) R.drawable.back_dot_baseball else R.drawable.back_dot_baseball_inactive
        binding.dot1.setBackgroundResource(background1)
        val background2 = if(outs > 1) R.drawable.back_dot_baseball else R.drawable.back_dot_baseball_inactive
        binding.dot2.setBackgroundResource(background2)
    }

    /**
     * Values above 2 become 0, so setStrikes(3) stores 0.
     */
    fun setStrikes(value: Long) {
        strikes = if (value <= 2L) {
            value
        } else {
            0
        }
        binding.strikesTextView.text = strikes.toString()
    }

}
