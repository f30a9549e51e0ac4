/*
 * Shows the current sport as a rounded button and, when tapped, opens a five-column grid of all
 * configured sports over the host activity's overlay view. The sport list is read once from the
 * configuration, sorted by translated name and padded with empty strings to fill whole rows.
 * open() builds the grid once and computes a start rectangle over the button and a wider target
 * rectangle; show() and hide() animate the grid container between the two. Tapping a cell runs
 * selectSport, which recolors the cells, collapses the grid, redraws the button and notifies the
 * listener. setSelection changes only the button, without touching the grid or calling the
 * listener.
 */
package com.lanvalio.support

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.GridLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.billing.AppState
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.bowling.scoreboard.OverlayViewCallback
import app.bowling.scoreboard.SportSelectionListener
import com.bumptech.glide.Glide
import com.lanvalio.android.R
import com.lanvalio.android.databinding.CellObSportBinding
import com.lanvalio.android.databinding.ViewSportSelectionBinding
import com.lanvalio.android.databinding.ViewSportSelectionContainerBinding
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min

class SportSelectionView(context: Context, attrs: AttributeSet) : RelativeLayout(
    context, attrs
) {
    /**
     * Cell margin multiplier. Each margin is this value times the integer part of the display
     * density.
     */
    private val separator = 2
    /**
     * Only selectSport and setSelection write this. setBaseView reads it through their sport
     * argument.
     */
    var selectedSport: String? = null
        private set
    /**
     * Chooses the filled or the inverted colors in setBaseView. Set only through setSelection.
     */
    private var enabled = true

    /**
     * Rectangle of the button in overlay coordinates. It is refreshed by every updateLayout call
     * and is the start or end point of the bounds animations.
     */
    var baseBounds: ViewBounds? = null
    /**
     * Expanded grid rectangle, computed in open only when sports is non-null. While it is null,
     * show and hide skip every animation.
     */
    var targetBounds: ViewBounds? = null
    /**
     * Set on the first open. After that it also marks that the grid has been built, so later opens
     * reuse it.
     */
    var overlayContainer: ViewGroup? = null
    /**
     * Stays null when the configuration has no root. After init its size is a multiple of
     * columnCount.
     */
    var sports: ArrayList<String>? = null
    var listener: SportSelectionListener? = null
    private lateinit var binding: ViewSportSelectionBinding
    /**
     * Assigned in open. selectSport, show, hide and updateLayout all read it, so they need open to
     * have run first.
     */
    lateinit var bindingContainer: ViewSportSelectionContainerBinding

    private val columnCount = 5
    /**
     * One duration in milliseconds, shared by the backdrop fade, the bounds animation and the grid
     * scale.
     */
    val animDuration = 300L

    init {
        // Inflated without attaching, then added explicitly, so the layout's root params are
        // applied and the root becomes this view's child.
        val root = LayoutInflater.from(context).inflate(
            R.layout.view_sport_selection, this, false
        )
        addView(root)

        binding = ViewSportSelectionBinding.bind(
            root
        )

        binding.roundedView.setCornerRadius(dpToPx(7).toInt())
        binding.roundedView.setOnClickListener { open() }
        // Starts in the "select" placeholder state until a sport is chosen.
        setBaseView(null)

        val config = AppState.configurationManager
        config.configRoot?.also {
            sports =
                ArrayList((it.getValue("sport") as Map<String, Any>).keys)

            val translations = config.strings
            // Sorts by translated name, falling back to the key when no translation exists.
            sports?.sortBy { sport ->
                val translation = translations[sport] as String?
                translation ?: sport
            }

            // Pad with empty cells so that every grid row is full
            sports?.also {
                // Example: 12 sports get 3 empty strings, giving 15 cells in 3 full rows. The row
                // count and corner logic in open depend on this.
                while ((it.size % columnCount) != 0) {
                    it.add("")
                }
            }
        }
    }

    fun selectSport(sport: String) {
        // Padding cells pass an empty string, so tapping them does nothing.
        if (sport.isEmpty()) return

        selectedSport = sport

        // The lambda's sport is each cell's own sport. It relies on the grid children having been
        // added in the same order as this list in open.
        sports?.forEachIndexed { index, sport ->
            val gridItem = bindingContainer.sportsGrid.getChildAt(index) as RoundedRelativeLayout
            val itemBinding = CellObSportBinding.bind(gridItem)
            // Exactly one cell, the one whose sport equals the chosen one, gets the selected
            // colors; every other cell is reset.
            val isSelected = (selectedSport != null && selectedSport!! == sport)
            itemBinding.container.setTag(R.id.tag_selected, isSelected)
            val colorId =
                if (isSelected) R.color.cellSelectedColor else R.color.backgroundColor
            itemBinding.bg.setBackgroundColor(ContextCompat.getColor(context, colorId))
            val textColorId =
                if (isSelected) R.color.backgroundColor else R.color.cellSelectedColor
            itemBinding.text.setTextColor(ContextCompat.getColor(context, textColorId))
            itemBinding.imageView.setColorFilter(ContextCompat.getColor(context, textColorId), PorterDuff.Mode.SRC_ATOP)
        }

        // The grid is collapsed before the button is redrawn and before the listener hears of the
        // new sport.
        hide()
        setBaseView(sport)
        listener?.onSportSelected(sport)
    }

    /**
     * Updates the button and its clickability only. Grid highlighting and the listener are left
     * untouched.
     */
    fun setSelection(sport: String?, enabled: Boolean)  {
        this.selectedSport = sport
        this.enabled = enabled

        // A disabled button cannot reach open(), so the grid stays closed.
        binding.roundedView.isEnabled = enabled

        setBaseView(sport)
    }

    /**
     * A non-null sport shows its uppercase label and logo, filled when enabled and inverted when
     * disabled. Null shows the framed placeholder with fixed colors, whatever enabled is.
     */
    private fun setBaseView(sport: String?) {
        if (sport != null) {
            val translation = AppState.configurationManager.strings[sport] as String?
            binding.label.text = (translation ?: sport).uppercase(Locale.getDefault())
            val logoUrl = AppState.configurationManager.getLogoUrl(sport)
            // The logo loads asynchronously through Glide, tied to this view's lifecycle.
            Glide.with(this).load(logoUrl).into(binding.sportLogoView)
            val colorId =
                if (enabled) R.color.cellSelectedColor else R.color.backgroundColor
            binding.background.setBackgroundColor(ContextCompat.getColor(context, colorId))
            val textColorId =
                if (enabled) R.color.backgroundColor else R.color.cellSelectedColor
            binding.label.setTextColor(ContextCompat.getColor(context, textColorId))
            binding.sportLogoView.setColorFilter(ContextCompat.getColor(context, textColorId), PorterDuff.Mode.SRC_ATOP)
        } else {
            binding.label.text = resources.getString(R.string.select)

            binding.sportLogoView.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.icon_sport_select)
            )

            binding.background.background = ContextCompat.getDrawable(context, R.drawable.rounded_rect_frame)
            binding.label.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            binding.sportLogoView.setColorFilter(
                ContextCompat.getColor(context, R.color.navIconColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    fun show() {
        // Makes the backdrop catch taps so that tapping outside the grid calls hide. This is set
        // even if the early return below skips the animation.
        bindingContainer.background.isClickable = true
        // Re-reads the button's position, since it may have moved since open computed the bounds.
        updateLayout()

        if (baseBounds == null || targetBounds == null) {
            return
        }

        bindingContainer.background.animate().alpha(1F).setDuration(animDuration).setListener(null)
        val anim: Animation = BoundsAnimation(bindingContainer.sportContainer, baseBounds!!, targetBounds!!)
        anim.setDuration(animDuration)
        // Must become visible before the animation starts, because hide leaves it GONE.
        bindingContainer.sportContainer.visibility = View.VISIBLE
        bindingContainer.sportContainer.startAnimation(anim)

        // Grows back from the 0.2 scale set in open and hide.
        bindingContainer.sportsGrid.animate().scaleX(1F).setDuration(animDuration).setListener(null)
        bindingContainer.sportsGrid.animate().scaleY(1F).setDuration(animDuration).setListener(null)
    }

    fun hide() {
        if (baseBounds != null && targetBounds != null) {
            bindingContainer.background.animate().alpha(0F).setDuration(animDuration).setListener(null)
            // Same animation as show with start and end swapped, so the container shrinks back
            // onto the button.
            val anim: Animation = BoundsAnimation(bindingContainer.sportContainer, targetBounds!!, baseBounds!!)
            anim.setDuration(animDuration)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // Hidden only after the shrink ends, so the collapse stays visible for its
                    // whole duration.
                    bindingContainer.sportContainer.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            bindingContainer.sportContainer.startAnimation(anim)

            bindingContainer.sportsGrid.animate().scaleX(0.2F).setDuration(animDuration).setListener(null)
            bindingContainer.sportsGrid.animate().scaleY(0.2F).setDuration(animDuration).setListener(null)
        }

        // Cleared in every case, so backdrop taps stop calling hide.
        bindingContainer.background.isClickable = false
    }

    fun open() {
        // The overlay and grid are built only on the first call. Later sports changes are not
        // reflected in the grid.
        if (overlayContainer == null) {
            val callback = context as? OverlayViewCallback
                ?: throw IllegalStateException("The parent Activity of this view (it's Context) must implement OverlayViewCallback")
            val root = callback.overlayView as ViewGroup
            overlayContainer = root
            val container = LayoutInflater.from(context).inflate(R.layout.view_sport_selection_container, root, false)
            root.addView(container)
            bindingContainer = ViewSportSelectionContainerBinding.bind(container)
            bindingContainer.sportContainer.setCornerRadius(dpToPx(7).toInt())
            bindingContainer.background.setOnClickListener { hide() }

            // Initial collapsed state, matching what hide leaves behind: no backdrop taps, grid at
            // 0.2 scale, container GONE.
            bindingContainer.background.isClickable = false
            bindingContainer.sportsGrid.scaleX = 0.2F
            bindingContainer.sportsGrid.scaleY = 0.2F
            bindingContainer.sportContainer.visibility = View.GONE

            // Places the container over the button and sets baseBounds, which the !! reads below
            // depend on.
            updateLayout()

            sports?.also { sports ->
                bindingContainer.sportsGrid.columnCount = columnCount
                bindingContainer.sportsGrid.rowCount = ceil(sports.size.toDouble() / columnCount).toInt()

                val screenWidth = resources.displayMetrics.widthPixels
                val spaceToRight = screenWidth - baseBounds!!.left - baseBounds!!.width
                // The horizontal margin is the smaller gap beside the button, so the grid is
                // centered. Example: screen 1080, left 40, width 300 gives spaceToRight 740,
                // margin 40, width 1000, cells 200 wide.
                val maxPadding = min(baseBounds!!.left, spaceToRight)

                val finalX =  maxPadding
                val finalW =  screenWidth - 2 * finalX
                val itemWidth = (finalW/columnCount).toInt()
                // Exact, because init padded the list to whole rows.
                val rows = sports.size / columnCount
                // Top stays level with the button. The height treats cells as squares, for example
                // 3 rows times 200 gives 600.
                targetBounds = ViewBounds(
                    finalX,
                    baseBounds!!.top,
                    finalW,
                    itemWidth * rows
                )

                sports.forEachIndexed { index, sport ->
                    val item = LayoutInflater.from(context).inflate(
                        R.layout.cell_ob_sport, bindingContainer.sportsGrid, false
                    )
                    val itemBinding = CellObSportBinding.bind(item)

                    // The sport is stored as a tag on the cell container.
                    itemBinding.container.setTag(R.id.tag_sport, sport)

                    val translation = AppState.configurationManager.strings[sport] as String?
                    itemBinding.text.text = (translation ?: sport).uppercase(Locale.getDefault())
                    val logoUrl = AppState.configurationManager.getLogoUrl(sport)

                    Glide.with(this)
                        .load(logoUrl)
                        .into(itemBinding.imageView)

                    val gridItemCount = sports.size
                    val density = resources.displayMetrics.density

                    val itemParams = GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL),
                        GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL)
                    )
                    // Every cell gets a left and top margin; only the last column adds a right one
                    // and only the last row a bottom one. So each gap between cells is one margin,
                    // and each outer edge is too.
                    itemParams.leftMargin = density.toInt() * separator
                    itemParams.topMargin = density.toInt() * separator
                    if (index % columnCount == columnCount - 1)
                        itemParams.rightMargin = density.toInt() * separator
                    if (index + columnCount >= gridItemCount)
                        itemParams.bottomMargin = density.toInt() * separator
                    itemBinding.container.layoutParams = itemParams

                    val radius = (7 * density).toInt()
                    // Only the four outer corners are rounded. With 15 cells they are indexes 0,
                    // 4, 10 and 14.
                    if (index == 0) {
                        itemBinding.container.setTopLeftCornerRadius(radius)
                    }
                    if (index == columnCount - 1) {
                        itemBinding.container.setTopRightCornerRadius(radius)
                    }
                    if (index % columnCount == 0 && index + columnCount >= gridItemCount) {
                        itemBinding.container.setBottomLeftCornerRadius(radius)
                    }
                    // Because of the padding the last cell always sits in the last column, so this
                    // check holds for it.
                    if (index % columnCount == columnCount - 1 && index == gridItemCount - 1) {
                        itemBinding.container.setBottomRightCornerRadius(radius)
                    }

                    bindingContainer.sportsGrid.addView(itemBinding.container)

                    itemBinding.bg.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundColor))
                    // The click goes through selectSport; padding cells return there early.
                    itemBinding.container.setOnClickListener { selectSport(sport) }
                }

                val density = resources.displayMetrics.density
                // Receives this view, the density and the row count.
                bindingContainer.sportsGrid.addOnLayoutChangeListener(GridLayoutChangeListener(this, density, rows))
            }
        }

        listener?.onOpen()

        val callback = context as OverlayViewCallback
        // When the callback reports the overlay as active, show runs 10 ms later on the main
        // thread; otherwise it runs at once.
        if (callback.isOverlayActive) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                show()
            }, 10)
        }
        else {
            show()
        }
    }

    fun updateLayout() {
        val width = binding.root.width
        val height = binding.root.height

        val r = Rect()
        binding.root.getDrawingRect(r)
        // Converts the button's rectangle into overlay coordinates. That requires the button to be
        // a descendant of the overlay. With no overlay, the rectangle keeps local coordinates
        // starting at 0,0.
        overlayContainer?.offsetDescendantRectToMyCoords(binding.root, r)
        val y = r.top
        val x = r.left

        val params = bindingContainer.sportContainer.layoutParams
        // Margins and size are copied only when the params are of the LayoutParams type named
        // here. baseBounds is set in either case.
        if (params is LayoutParams) {
            params.topMargin = y
            params.marginStart = x
            params.height = height
            params.width = width
            bindingContainer.sportContainer.layoutParams = params
        }
        baseBounds = ViewBounds(x, y, width, height)
    }

    companion object {
        const val NO_INDEX = 0
    }
}
