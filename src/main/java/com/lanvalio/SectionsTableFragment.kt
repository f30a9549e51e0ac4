package com.lanvalio

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalio.android.R

import app.binding.DateFilterBinding

import app.billing.AppState

import app.ui2.CallbackFragment
import app.ui2.CheckedChangeListener
import app.ui2.DateUnitSelector
import app.ui2.GroupedVideoAdapter
import app.ui2.ModeTextWatcher
import app.ui2.RecordingsLoader
import app.ui2.SectionsScrollListener
import app.ui2.SnapToTopScroller

import app.core.StickyDateHeaderDecoration
import app.core.StickyHeaderHost
import app.core.VideoHolder

import app.bowling.scoreboard.BowlingUtilsKt.findTopmostFullyVisibleChild

abstract class SectionsTableFragment : CallbackFragment() {

    @JvmField var binding: DateFilterBinding? = null
    abstract fun refreshSections()
    abstract fun onViewRecycled(view: View)
    abstract fun createHeaderView(): View?
    abstract fun createAdapter(): RecordingsLoader?
    val displayDensity = Resources.getSystem().displayMetrics.density
    protected open val layoutResId = R.layout.fragment_table_sections

    private var headerView: View? = null
    private var hasPendingUpdate = false
    private var focusCleared = false
    var currentFilter: String? = null
    @JvmField var adapter: GroupedVideoAdapter? = null
    private var layoutManager: SectionsLayoutManager? = null
    protected var selectedOption = 0
    private var scrollHelper: SnapToTopScroller? = null
    // Kept by SectionsScrollListener: whether the list is being dragged, and how far it has scrolled
    @JvmField var dragging = false
    @JvmField var totalScrollY = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layoutResId, container, false)
        // The cast throws unless the layout's root is a ViewGroup, so any layoutResId override
        // must keep a ViewGroup root that holds the views DateFilterBinding binds.
        val root = view as ViewGroup
        binding = DateFilterBinding.bind(root)

        (binding!!.filter.labelView as EditText).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) refreshSections()
            }
        (binding!!.filter.labelView as EditText).addTextChangedListener(ModeTextWatcher(this, 0))
        (binding!!.filter.primaryView as AppCompatImageView).setOnClickListener {
            currentFilter = null
            // The text is wiped on every click. clearSearchFocus sets the flag,
            // and the next click resets it.
            (binding!!.filter.labelView as EditText).setText("")
            focusCleared = false
            clearSearchFocus()
            refreshSections()
            hideKeypad()
        }
        (binding!!.filter.tertiaryView as AppCompatImageView).visibility = View.GONE

        // Posted so the first report runs after the list has laid out its children.
        binding!!.recyclerView.post(Runnable { reportVisibleItems() })
        binding!!.recyclerView.setRecyclerListener { holder ->
            onViewRecycled(holder.itemView)
        }
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reportVisibleItems()
            }
        })
        // Slides the search bar and tag chips with the list, and tells this fragment when a drag
        // starts and when the list comes to rest.
        binding!!.recyclerView.addOnScrollListener(SectionsScrollListener(this))
        binding!!.recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The flag makes one layout pass report visible items, and later passes skip it
                // until the flag is set again.
                if (hasPendingUpdate) {
                    hasPendingUpdate = false
                    reportVisibleItems()
                }
            }
        })

        headerView = createHeaderView()
        // The header is added to the root hidden, so it takes no space until made visible.
        headerView?.let { header ->
            header.visibility = View.GONE
            root.addView(header)
        }

        // The adapter gets its RecyclerView before it is attached below.
        adapter = createAdapter().also { it?.recyclerView = binding!!.recyclerView }
        layoutManager = SectionsLayoutManager(context)
        scrollHelper = SnapToTopScroller(this, context)

        binding!!.recyclerView.apply {
            adapter = this@SectionsTableFragment.adapter
            layoutManager = this@SectionsTableFragment.layoutManager
            // Here `this.adapter` is the RecyclerView's adapter set just above. The cast throws if
            // that adapter is null or doesn't implement StickyHeaderHost, so this line must stay
            // after the assignment.
            addItemDecoration(StickyDateHeaderDecoration(this, this.adapter as StickyHeaderHost))
        }

        binding!!.timeUnitGroup.setOnCheckedChangeListener { group, checkedId ->
            selectedOption = checkedId
            // The list regroups by the checked unit (all, year, month or day).
            CheckedChangeListener(this, 1).onCheckedChanged(group, checkedId)
            refreshSections()
        }
        // This runs after the listener is attached, so the change goes through it.
        binding!!.optAll.isChecked = true
        adapter?.scrollHelper = DateUnitSelector(this)

        return root
    }

    class SectionsLayoutManager(context: Context?) : LinearLayoutManager(context) {
        /**
         * Returning false skips the pre-layout pass RecyclerView runs for predictive item
         * animations.
         */
        override fun supportsPredictiveItemAnimations(): Boolean = false
    }

    open fun clearSearchFocus() {
        focusCleared = true
        (binding!!.filter.labelView as EditText).clearFocus()
    }

    open fun reportVisibleItems() {
        val rv = getRecyclerView()
        val vi = rv?.let { findTopmostFullyVisibleChild(it) { child: Any? -> child is VideoHolder } } as VideoHolder?
        // The listener is cleared first. vi is null when the view is gone or no VideoHolder is
        // fully visible.
        AppState.videoPreviewLoader.previousSource = null
        AppState.videoPreviewLoader.bindSource(vi)
    }

    open fun onTableReady() {}

    /** The list came to rest: the cells now on screen are reported. */
    open fun onIdle() = reportVisibleItems()

    /** After the list has come to rest the keyboard is put away (the search field let go of it when the list began to settle). */
    open fun onScrollStopped() = hideKeypad()

    /** The released list settles: the search field lets go of its focus, so it stops holding the keyboard. */
    open fun onSettling() {
        (binding?.filter?.labelView as EditText?)?.clearFocus()
    }

    private fun hideKeypad() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun getRootLayout(): ConstraintLayout? {
        return binding?.rootView as ConstraintLayout?
    }

    fun getRecyclerView(): RecyclerView? {
        return binding?.recyclerView
    }
}
