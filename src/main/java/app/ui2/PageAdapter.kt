/*
 * Supplies list rows for five screens from one BaseAdapter: the main menu (mode 0), a circle page
 * (1), a post feed (2), a company's member list (3) and a company page (4). Each override switches
 * on mode and casts host to that screen's class, so host and mode must match or the cast throws.
 * The circle and company pages share one row plan: header rows, a title, then three subtitles,
 * each followed by its events or by one placeholder row. getCount, getItemViewType and getView
 * each recompute that plan, so a change to one must be made in all three. The feed is read while
 * holding the host's lock, and recycled views are matched to their row type through the
 * R.integer.view_type tag.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.g_2
import androidx.mediarouter.app.c_2
import app.billing.AppState
import app.billing.AuthManager
import app.billing.PlayableEvent
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.bowling.scoreboard.BowlingUtilsKt.isSameDay
import app.circles.CellType
import app.circles.CirclePageFragment
import app.circles.CircleRowType
import app.circles.PostItemView
import app.circles.TimeFrame
import app.companies.CompanyPageCellType
import app.companies.CompanyPageClickListener
import app.core.InviteUrlResponseListener
import app.binding.CirclePhotoEditBinding
import app.binding.ListCellBinding
import util.ViewFinder.lookupPath as nestedValue
import com.google.android.material.snackbar.a_2
import com.lanvalio.MainActivity
import com.lanvalio.UserCell
import com.lanvalio.android.R
import com.lanvalio.android.databinding.CellCirclePageDetailsBinding
import com.lanvalio.android.databinding.CellCompanyMemberBinding
import com.lanvalio.circles.CirclePageEventCell
import com.lanvalio.circles.CirclePageFollowCell
import com.lanvalio.circles.CirclePageNameCell
import com.lanvalio.circles.CirclePhotoEditCell
import com.lanvalio.circles.FeedActivity
import com.lanvalio.circles.PostEventCell
import com.lanvalio.circles.PostHighlightCell
import com.lanvalio.circles.PostNoteCell
import com.lanvalio.circles.PostTextCell
import com.lanvalio.circles.PostVideoCell
import com.lanvalio.companies.CompanyMembersActivity
import com.lanvalio.companies.CompanyPageActivity
import com.lanvalio.companies.CompanyPageNameCell
import com.lanvalio.event.EventActivity
import java.util.Date
import app.ui2.ListItemType as MenuItemType

/**
 * getCount, getItem, getItemId and getView send any mode other than 0 to 3 to the company page
 * branch. hasStableIds, getViewTypeCount and getItemViewType match mode 4 exactly, so the company
 * page is built with mode 4.
 */
class PageAdapter(
    @JvmField val host: Any,
    val mode: Int,
) : BaseAdapter() {
    companion object {
        /**
         * Only the menu mode has a named constant; modes 1 to 4 appear as literals throughout the
         * class.
         */
        const val MODE_MAIN = 0
    }
    /**
     * The row count must agree with the positions that getItemViewType and getView derive; a row
     * past the end of that plan falls through to an event lookup in the host.
     */
    override fun getCount(): Int = when (mode) {
        MODE_MAIN -> (host as MainActivity).menuItems.size
        1 -> {
            val fragment = host as CirclePageFragment
            val isDirty = fragment.circle?.isDirty ?: false
            var count = 0
            // Worked example for a circle that is not dirty, with 2 current, 0 upcoming and 3 past
            // events: 7 + 2 + 1 + 3 = 13 rows, numbered 0 to 12.
            count += 7 // photo, name, follow, title and three section subtitles
            // maxOf(..., 1) keeps one row for an empty section, which getItemViewType turns into
            // the NoEvent placeholder.
            count += maxOf(fragment.currentItems().size, 1)
            count += maxOf(fragment.futureItems().size, 1)
            count += maxOf(fragment.pastSection.items.size, 1)
            // The Details row sits at position 3 and moves every later row down by one, so
            // getItemViewType and getView add the same offset when the circle is dirty.
            count += if (isDirty) 1 else 0 // 1 for details (if dirty)
            count
        }
        // totalCount can exceed items.size; the difference is the rows that are not loaded yet,
        // and those come before the loaded items.
        2 -> synchronized(host) { (host as FeedActivity).totalCount }
        3 -> (host as CompanyMembersActivity).members.size
        else -> {
            val fragment = host as CompanyPageActivity
            var count = 0
            // The company page has a spacer, a name row, a title and three subtitles; it has no
            // dirty-dependent row.
            count += 6 // spacer, name, title and three section subtitles
            count += maxOf(fragment.currentEvents.size, 1)
            count += maxOf(fragment.futureEvents.size, 1)
            count += maxOf(fragment.pastSection.items.size, 1)
            count
        }
    }

    /**
     * Modes 1 and 4 return only the position; the event itself is fetched from the host in
     * getEventCell by position.
     */
    override fun getItem(position: Int): Any? = when (mode) {
        MODE_MAIN -> (host as MainActivity).menuItems[position]
        1 -> position
        2 -> {
            val fragment = host as FeedActivity
            synchronized(host) {
                // Maps a list position to an index in the loaded items. With totalCount 50 and 20
                // loaded items, position 35 gives index 35 - 30 = 5.
                val localPos = position - (fragment.totalCount - fragment.items.size)
                // Positions before the loaded items are the loading row, and for them the adapter
                // returns itself rather than a post.
                if (localPos in fragment.items.indices) fragment.items[localPos] else this
            }
        }
        3 -> (host as CompanyMembersActivity).members[position]
        else -> position
    }
    override fun getItemId(position: Int): Long = when (mode) {
        MODE_MAIN -> position.toLong()
        1 -> position.toLong()
        2 -> {
            val fragment = host as FeedActivity
            synchronized(host) {
                val localPos = position - (fragment.totalCount - fragment.items.size)
                if (localPos in fragment.items.indices) {
                    // Feed ids come from each post's "index" field; an out-of-range position or a
                    // missing field gives 0.
                    val item = fragment.items[localPos] as Map<String, Any?>
                    val index = item["index"] as Number?
                    if (index != null) index as Long else 0L
                } else {
                    0L
                }
            }
        }
        3 -> position.toLong()
        else -> position.toLong()
    }
    /**
     * Only the circle and company pages report stable ids, and their ids are plain positions. The
     * feed and the remaining modes report ids that are not stable.
     */
    override fun hasStableIds(): Boolean = when (mode) {
        1 -> true
        2 -> false
        4 -> true
        else -> super.hasStableIds()
    }
    /**
     * Every value from getItemViewType must be below this count. Mode 0 uses menu type ordinals,
     * mode 1 uses eight CircleRowType values, and modes 2 and 4 use six values each; mode 3 has a
     * single type.
     */
    override fun getViewTypeCount(): Int = when (mode) {
        MODE_MAIN -> 6
        1 -> 8
        2, 4 -> 6
        else -> super.getViewTypeCount()
    }
    override fun getItemViewType(position: Int): Int = when (mode) {
        // The menu row type is the ordinal of the item's type, so the menu type enum must not grow
        // past six entries without raising the count above.
        MODE_MAIN -> (host as MainActivity).menuItems[position].type.ordinal
        1 -> {
            // Rows: photo, name and follow, then the details row (dirty circles
            // only) and the title, then the current, upcoming and past sections.
            val fragment = host as CirclePageFragment
            val isDirty = fragment.circle?.isDirty ?: false
            // The first subtitle follows the title. It is at 4 normally and at 5 when the dirty
            // Details row is present.
            val firstSubtitle = (if (isDirty) 4 else 3) + 1
            val firstCount = maxOf(fragment.currentItems().size, 1)
            // Each later subtitle comes one row after the previous section's rows. With 2 current
            // events: first at 4, second at 4 + 2 + 1 = 7.
            val secondSubtitle = firstSubtitle + firstCount + 1
            val secondCount = maxOf(fragment.futureItems().size, 1)
            val thirdSubtitle = secondSubtitle + secondCount + 1
            // The subtitle cases are tested before the fixed cases 3 and 4. For a circle that is
            // not dirty, position 4 is therefore a subtitle and never reaches the EventTitle case.
            when (position) {
                0 -> CircleRowType.PhotoEdit.ordinal
                1 -> CircleRowType.Name.ordinal
                2 -> CircleRowType.Follow.ordinal
                firstSubtitle, secondSubtitle, thirdSubtitle ->
                    CircleRowType.EventSubtitle.ordinal
                // Only the first row of a section can be the NoEvent placeholder; the section's
                // other rows fall to the final Event case.
                firstSubtitle + 1 -> {
                    if (fragment.currentItems().isNotEmpty()) CircleRowType.Event.ordinal
                    else CircleRowType.NoEvent.ordinal
                }
                secondSubtitle + 1 -> {
                    if (fragment.futureItems().isNotEmpty()) CircleRowType.Event.ordinal
                    else CircleRowType.NoEvent.ordinal
                }
                thirdSubtitle + 1 -> {
                    if (fragment.pastSection.items.isNotEmpty()) CircleRowType.Event.ordinal
                    else CircleRowType.NoEvent.ordinal
                }
                // Position 3 is Details for a dirty circle and otherwise the title; when dirty,
                // the title moves to 4.
                3 -> {
                    if (isDirty) CircleRowType.Details.ordinal
                    else CircleRowType.EventTitle.ordinal
                }
                4 -> CircleRowType.EventTitle.ordinal
                else -> CircleRowType.Event.ordinal
            }
        }
        2 -> {
            val fragment = host as FeedActivity
            synchronized(host) {
                val totalHidden = fragment.totalCount - fragment.items.size
                val localPos = position - totalHidden
                // Negative indices appear only when some rows are not loaded yet, and they all
                // show the loading row. With 30 unloaded rows, positions 0 to 29 are of type 5.
                val isLoadMoreIndicator = localPos < 0 && totalHidden > 0
                if (isLoadMoreIndicator) 5
                else {
                    // Maps the post's "type" string to a view type. Any missing or unknown type
                    // becomes 0, which getView draws as a note cell.
                    val type = (fragment.items[localPos] as Map<String, Any?>)["type"] as String?
                    when (type) {
                        "text" -> 4
                        "eventInvite" -> 1
                        "highlightShare" -> 3
                        "videoClipShare" -> 2
                        else -> 0
                    }
                }
            }
        }
        4 -> {
            val fragment = host as CompanyPageActivity
            // Subtitles for the company page: first = current rows + 4, second = first + upcoming
            // rows + 1. With 3 current and 0 upcoming events: first at 7, second at 9, past events
            // from 10.
            val firstSubtitle = maxOf(fragment.currentEvents.size, 1) + 3 + 1
            val secondSubtitle = maxOf(fragment.futureEvents.size, 1) + firstSubtitle + 1
            when (position) {
                0 -> CompanyPageCellType.Empty.ordinal
                1 -> CompanyPageCellType.Name.ordinal
                2 -> CompanyPageCellType.EventTitle.ordinal
                // Position 3 is always the current-events subtitle, because the company title is
                // fixed at 2.
                3, firstSubtitle, secondSubtitle -> CompanyPageCellType.EventSubtitle.ordinal
                4 -> {
                    if (fragment.currentEvents.isNotEmpty()) CompanyPageCellType.Event.ordinal
                    else CompanyPageCellType.NoEvent.ordinal
                }
                // As on the circle page, only the first row after a subtitle can be the NoEvent
                // placeholder.
                firstSubtitle + 1 -> {
                    if (fragment.futureEvents.isNotEmpty()) CompanyPageCellType.Event.ordinal
                    else CompanyPageCellType.NoEvent.ordinal
                }
                secondSubtitle + 1 -> {
                    if (fragment.pastSection.items.isNotEmpty()) CompanyPageCellType.Event.ordinal
                    else CompanyPageCellType.NoEvent.ordinal
                }
                else -> CompanyPageCellType.Event.ordinal
            }
        }
        else -> super.getItemViewType(position)
    }
    /**
     * Each mode builds or reuses its row view. A recycled view is kept only when its tag shows the
     * same row type; otherwise a new view is inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? = when (mode) {
        MODE_MAIN -> {
            val fragment = host as MainActivity
            val inflater = fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val item = fragment.menuItems[position]
            var view = convertView
            when (item.type) {
                MenuItemType.ItemSimple -> {
                    // Menu rows mark their kind in the plain view tag, and a recycled view whose
                    // tag differs is dropped and inflated again.
                    if (view?.tag != MenuItemType.ItemSimple) view = null
                    if (view == null) {
                        view = inflater.inflate(R.layout.cell_menu_item, parent, false)
                        view.tag =  MenuItemType.ItemSimple
                    }
                    view.findViewById<TextView>(R.id.title)!!.text = item.label
                }
                MenuItemType.ItemSimpleIcon -> {
                    if (view?.tag != MenuItemType.ItemSimpleIcon) view = null
                    if (view == null) {
                        view = inflater.inflate(R.layout.cell_menu_item_icon, parent, false)
                        view.tag = MenuItemType.ItemSimpleIcon
                    }
                    view.findViewById<TextView>(R.id.title)!!.text = item.label
                    view.findViewById<ImageView>(R.id.icon)!!.setImageResource(item.iconRes)
                }
                MenuItemType.ItemSimpleIconAfter -> {
                    if (view?.tag != MenuItemType.ItemSimpleIcon) view = null
                    if (view == null) {
                        view = inflater.inflate(R.layout.cell_menu_item_icon_after, parent, false)
                        view.tag = MenuItemType.ItemSimpleIcon
                    }
                    view.findViewById<TextView>(R.id.title)!!.text = item.label
                    view.findViewById<ImageView>(R.id.icon_after)!!.setImageResource(item.iconRes)
                }
                MenuItemType.ItemUser -> {
                    if (view?.tag != MenuItemType.ItemUser) view = null
                    if (view == null) {
                        view = inflater.inflate(R.layout.cell_menu_user, parent, false)
                        view.tag = MenuItemType.ItemUser
                    }
                    // The user row is set up again on every call, including its profile listener,
                    // whether the view was recycled or not.
                    val userCell = view as UserCell
                    userCell.setStyle(true)
                    userCell.setListener(ProfileLauncher(this))
                    userCell.bindUser()
                }
                MenuItemType.ItemSeparator -> {
                    if (view?.tag != MenuItemType.ItemSeparator) view = null
                    if (view == null) {
                        view = inflater.inflate(R.layout.cell_menu_separator, parent, false)
                        view.tag = MenuItemType.ItemSeparator
                    }
                }
                else -> {
                    if (view?.tag != MenuItemType.ItemFollow) view = null
                    if (view == null) {
                        view = inflater.inflate(R.layout.cell_menu_item_follow, parent, false)
                        view.tag = MenuItemType.ItemFollow
                        // Click listeners for the follow row are attached only when the view is
                        // inflated, so a recycled follow row keeps the ones it already has.
                        view.findViewById<View>(R.id.facebook)!!.setOnClickListener(SocialLinkClickListener(this, 0))
                        view.findViewById<View>(R.id.twitter)!!.setOnClickListener(SocialLinkClickListener(this, 1))
                        view.findViewById<View>(R.id.instagram)!!.setOnClickListener(SocialLinkClickListener(this, 2))
                        val tiktokURL = fragment.getString(R.string.tiktok_url)
                        // The TikTok button is made visible only when the string resource is not
                        // "none"; otherwise the layout's own visibility stays.
                        if (tiktokURL != "none") {
                            val tiktok = view.findViewById<ImageButton>(R.id.tiktok)!!
                            tiktok.visibility = View.VISIBLE
                            tiktok.setOnClickListener(a_2(2, this, tiktokURL))
                        }
                    }
                }
            }
            view
        }
        1 -> {
            val fragment = host as CirclePageFragment
            var result = convertView
            val type = getItemViewType(position)
            // Row views carry their row type under R.integer.view_type; a recycled view of another
            // type is dropped so that the branch below inflates a new one.
            if (convertView != null && (convertView.getTag(R.integer.view_type) as Number).toInt() != type) {
                result = null
            }
            if (type == CircleRowType.PhotoEdit.ordinal) {
                val view = result as? CirclePhotoEditCell
                    ?: (fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.cell_circle_photo_edit, parent, false) as CirclePhotoEditCell
                result = view
                // The edit button stays hidden on the page header
                (CirclePhotoEditBinding.bind(view).extra as View).isInvisible = true
                view.setTag(R.integer.view_type, CellType.PhotoEdit.ordinal)
                // Reuses the cell's layout params when it has them, or creates match-parent ones;
                // in both cases the height is forced to headerHeight on every bind.
                with(view.layoutParams ?:
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, fragment.headerHeight)) {
                    height = fragment.headerHeight
                    view.layoutParams = this
                }
            } else if (type == CircleRowType.Name.ordinal) {
                val cellName = result as? CirclePageNameCell
                    ?: (fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.cell_circle_page_name, parent, false) as CirclePageNameCell
                result = cellName
                // A missing name shows the unnamed_circle string; a missing city shows empty text.
                cellName.binding.nameText.text = fragment.circle?.getField("name") as? String ?:
                        fragment.getString(R.string.unnamed_circle)
                cellName.binding.cityText.text = fragment.circle?.getField("city") as? String ?:
                        ""
                cellName.binding.sportView.setSelection(fragment.circle?.getField("sport") as? String, false)
                result.setTag(R.integer.view_type, CircleRowType.Name.ordinal)
            } else if (type == CircleRowType.Follow.ordinal) {
                val cellFollow = result as? CirclePageFollowCell
                    ?: (fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.cell_circle_page_follow, parent, false) as CirclePageFollowCell
                result = cellFollow
                cellFollow.setCircle(fragment.circle)
                cellFollow.setFollowing(fragment.loaded)
                result.setTag(R.integer.view_type, CircleRowType.Follow.ordinal)
            } else if (type == CircleRowType.Details.ordinal) {
                val title = fragment.resources.getString(R.string.messages)
                // A recycled Details view is reused only after the tag check above, so any
                // non-null result here already holds the details layout.
                if (result == null) {
                    val inflater = fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    result = inflater.inflate(R.layout.cell_circle_page_details, parent, false) as View
                }
                val cell = CellCirclePageDetailsBinding.bind(result)
                cell.detailsText.text = title
                result.setTag(R.integer.view_type, CircleRowType.Details.ordinal)
            } else if (type == CircleRowType.EventTitle.ordinal) {
                result = getTitleView(result, parent)
            } else if (type == CircleRowType.EventSubtitle.ordinal) {
                val isDirty = fragment.circle?.isDirty ?: false
                // Recomputes the same subtitle positions as getItemViewType, in different terms.
                // When not dirty: current subtitle 4, upcoming 4 + current rows + 1, past upcoming
                // + upcoming rows + 1.
                val currentTitle = 3 + if (isDirty) 2 else 1
                val currentCount = maxOf(fragment.currentItems().size, 1)
                val firstSubtitle = currentTitle + currentCount + 1
                val futureCount = maxOf(fragment.futureItems().size, 1)
                val secondSubtitle = firstSubtitle + futureCount + 1

                if (position == currentTitle) {
                    val title = fragment.resources.getString(R.string.current)
                    result = getSubtitleView(result, parent, title, position)
                } else if (position == firstSubtitle) {
                    val title = fragment.resources.getString(R.string.upcoming)
                    result = getSubtitleView(result, parent, title, position)
                } else if (position == secondSubtitle) {
                    val title = fragment.resources.getString(R.string.past)
                    result = getSubtitleView(result, parent, title, position)
                }
            } else if (type == CircleRowType.Event.ordinal) {
                // Events and placeholders are drawn by shared helpers that also serve the company
                // page.
                result = getEventCell(position, result, parent)
            } else if (type == CircleRowType.NoEvent.ordinal) {
                result = getNoEventView(result, parent)
            }
            result
        }
        2 -> {
            val fragment = host as FeedActivity
            // The whole bind runs under the host's lock, so totalCount and items are read as one
            // consistent pair by any code that locks the same host.
            synchronized(host) {
                val type = getItemViewType(position)
                val totalHidden = fragment.totalCount - fragment.items.size
                val localPos = position - totalHidden
                // item is null for the loading row, whose index is negative.
                val item = if (localPos in fragment.items.indices)
                    fragment.items[localPos] as Map<String, Any?> else null
                var result = convertView
                if (convertView != null && (convertView.getTag(R.integer.view_type) as Number).toInt() != type) {
                    result = null
                }
                if (result == null) {
                    val inflater = fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    result = when (type) {
                        4 -> {
                            val cell = inflater.inflate(R.layout.cell_post_text, parent, false) as PostTextCell
                            cell.setPost(item)
                            // Hide the sender label for own posts and when the next
                            // text post comes from the same sender.
                            cell.setNameLabelVisible(!isSameSenderAsNext(localPos))
                            cell
                        }
                        1 -> {
                            val cell = inflater.inflate(R.layout.cell_post_event, parent, false) as PostEventCell
                            cell.setPost(item)
                            // The event, highlight and video cells get this adapter, whose
                            // onPostClick handles exactly these three cell kinds.
                            cell.adapter = this
                            cell
                        }
                        3 -> {
                            val cell = inflater.inflate(R.layout.cell_post_highlight, parent, false) as PostHighlightCell
                            cell.setPost(item)
                            cell.adapter = this
                            cell
                        }
                        2 -> {
                            val cell = inflater.inflate(R.layout.cell_post_video, parent, false) as PostVideoCell
                            cell.setPost(item)
                            cell.adapter = this
                            cell
                        }
                        // The loading row has no post to bind.
                        5 -> inflater.inflate(R.layout.cell_post_loading, parent, false)
                        else -> {
                            val cell = inflater.inflate(R.layout.cell_post_note, parent, false) as PostNoteCell
                            cell.setPost(item)
                            cell
                        }
                    }
                    result.setTag(R.integer.view_type, type)
                }
                // Binds the post for every row. New cells were already given the post at inflate;
                // recycled cells get it only here.
                when (type) {
                    4 -> {
                        (result as PostTextCell).setPost(item)
                        result.setNameLabelVisible(!isSameSenderAsNext(localPos))
                    }
                    1 -> (result as PostEventCell).setPost(item)
                    3 -> (result as PostHighlightCell).setPost(item)
                    2 -> (result as PostVideoCell).setPost(item)
                    5 -> {}
                    else -> (result as PostNoteCell).setPost(item)
                }
                result.setTag(R.integer.view_type, type)
                if (type == 5) {
                    // Every time the loading row is drawn, the host is asked to load more posts.
                    fragment.loadMore()
                } else {
                    // Clear pending key and mark as shown
                    val key = item?.get("key") as String?
                    if (key != null && fragment.pendingKeys.contains(key)) {
                        fragment.shownKeys.add(key)
                        fragment.pendingKeys.remove(key)
                    }
                }
                result
            }
        }
        3 -> {
            val fragment = host as CompanyMembersActivity
            var result = convertView
            // The member list has one row type, so any recycled view is reused without a tag
            // check.
            if (result == null) {
                val inflater = fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                result = inflater.inflate(R.layout.cell_company_member, parent, false) as View
            }
            val cell = CellCompanyMemberBinding.bind(result)
            // A member without a "name" string shows the unnamed string.
            cell.detailsText.text = ((fragment.members[position] as Map<*, *>)["name"] as? String ?:
                        fragment.resources.getString(R.string.unnamed))
            result
        }
        else -> {
            val fragment = host as CompanyPageActivity
            var result = convertView
            val type = getItemViewType(position)
            if (convertView != null && (convertView.getTag(R.integer.view_type) as Number).toInt() != type) {
                result = null
            }
            if (type == CompanyPageCellType.Name.ordinal) {
                val cellName =
                    result as? CompanyPageNameCell ?:
                        fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                            .let { it as LayoutInflater }
                    .inflate(R.layout.cell_company_page_name, parent, false)
                        as CompanyPageNameCell
                result = cellName
                cellName.setCompany(fragment.company)
                // publicKey, publicData and logoUri are each applied only when non-null; when
                // null, the matching view is left unchanged.
                fragment.publicKey?.let {
                    cellName.binding.numberText.text = it
                }
                fragment.publicData?.let {
                    cellName.setSocialNetworks(it as Map<String, Any?>)
                }
                fragment.logoUri?.let {
                    cellName.binding.imageView.setImageURI(it)
                }
                cellName.binding.membersButton.isVisible =
                    fragment.isMember
                cellName.binding.membersButton.setOnClickListener(
                    CompanyPageClickListener(fragment, 3))
                // The places button needs a non-empty places list and membership. The members
                // button needs membership alone.
                cellName.binding.placesButton.isVisible =
                    fragment.getPlaces() != null &&
                    fragment.getPlaces()!!.size > 0 &&
                    fragment.isMember
                cellName.binding.placesButton.setOnClickListener(
                    CompanyPageClickListener(fragment, 4))
                result.setTag(R.integer.view_type, type)
            } else if (type == CompanyPageCellType.Empty.ordinal) {
                if (result == null) {
                    // The spacer is a plain View rather than an inflated layout.
                    result = View(fragment)
                }
                val height = fragment.bannerHeight
                val arrowSize = dpToPx(70)
                // The spacer is banner height minus 70 dp, never negative. For example, a 600 px
                // banner with 70 dp equal to 210 px gives a 390 px spacer, 1200 px wide.
                result.layoutParams = ViewGroup.LayoutParams(
                    height * 2,
                    maxOf(height - arrowSize.toInt(), 0))
                result.setTag(R.integer.view_type, CompanyPageCellType.Empty.ordinal)
            } else if (type == CompanyPageCellType.EventTitle.ordinal) {
                result = getTitleView(result, parent)
            } else if (type == CompanyPageCellType.EventSubtitle.ordinal) {
                // The current subtitle sits at 3, after the spacer, the name and the title. The
                // other two follow the same sums as in getItemViewType.
                val currentTitle = 3
                val currentCount = maxOf(fragment.currentEvents.size, 1)
                val firstSubtitle = currentTitle + currentCount + 1
                val futureCount = maxOf(fragment.futureEvents.size, 1)
                val secondSubtitle = firstSubtitle + futureCount + 1

                if (position == currentTitle) {
                    val title = fragment.resources.getString(R.string.current)
                    result = getSubtitleView(result, parent, title, position)
                } else if (position == firstSubtitle) {
                    val title = fragment.resources.getString(R.string.upcoming)
                    result = getSubtitleView(result, parent, title, position)
                } else if (position == secondSubtitle) {
                    val title = fragment.resources.getString(R.string.past)
                    result = getSubtitleView(result, parent, title, position)
                }
            } else if (type == CompanyPageCellType.Event.ordinal) {
                // getEventCell looks up the event through the host by list position.
                result = getEventCell(position, result, parent)
            } else if (type == CompanyPageCellType.NoEvent.ordinal) {
                result = getNoEventView(result, parent)
            }
            result
        }
    }
    /**
     * Builds or reuses the section title row. A non-null convertView is reused as is, because
     * getView has already dropped views whose tag type differs.
     */
    fun getTitleView(
        convertView: View?, parent: ViewGroup?,
    ): View {
        val fragment = host
        var result = convertView
        when (mode) {
            1 -> {
                if (result == null) {
                    val activity = fragment as CirclePageFragment
                    val inflater =
                        activity.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                as LayoutInflater
                    result = inflater.inflate(
                        R.layout.cell_circle_page_section_title,
                        parent, false) as View
                }
                // The tag is set on both new and reused views, so a later recycle check sees the
                // right type.
                result.setTag(R.integer.view_type, CircleRowType.EventTitle.ordinal)
                return result
            }
            else -> {
                if (result == null) {
                    fragment as CompanyPageActivity
                    val inflater =
                        fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                as LayoutInflater
                    result = inflater.inflate(
                        R.layout.cell_circle_page_section_title,
                        parent, false) as View
                }
                result.setTag(R.integer.view_type, CompanyPageCellType.EventTitle.ordinal)
                return result
            }
        }
    }
    /**
     * Builds the subtitle row for one section. The section is found from the row just after the
     * subtitle, position + 1, which is that section's first event or placeholder.
     */
    fun getSubtitleView(
        convertView: View?, parent: ViewGroup?, title: String, position: Int,
    ): View {
        val fragment = host
        var result = convertView
        when (mode) {
            1 -> {
                if (result == null) {
                    val activity = fragment as CirclePageFragment
                    val inflater =
                        activity.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                as LayoutInflater
                    result = inflater.inflate(
                        R.layout.cell_circle_page_section_subtitle,
                        parent, false) as View
                }
                val binding = ListCellBinding.bind(result)
                (binding.secondaryView as TextView).text = title
                fragment as CirclePageFragment
                // A null section counts as 0 events, which keeps the button hidden.
                val section = fragment.sectionOf(position + 1)
                val count = when (section) {
                    TimeFrame.Current -> fragment.currentItems().size
                    TimeFrame.Future -> fragment.futureItems().size
                    TimeFrame.Past -> fragment.pastSection.items.size
                    null -> 0
                }
                // The button shows only when the section holds more events than the limit
                val subtitle = binding.primaryView as Button
                // The button appears only when the section's event count is above the fragment's
                // viewTypeCount value; for example, 5 events against a value of 3 shows it.
                subtitle.isVisible = count > fragment.viewTypeCount
                // The button's tag holds the section it belongs to, found from the row below the
                // subtitle.
                subtitle.tag = fragment.sectionOf(position + 1)
                subtitle.setOnClickListener(c_2(fragment, 17))
                result.setTag(R.integer.view_type, CircleRowType.EventSubtitle.ordinal)
                return result
            }
            else -> {
                if (result == null) {
                    fragment as CompanyPageActivity
                    val inflater =
                        fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                as LayoutInflater
                    result = inflater.inflate(
                        R.layout.cell_circle_page_section_subtitle,
                        parent, false) as View
                }
                val binding = ListCellBinding.bind(result)
                (binding.secondaryView as TextView).text = title
                fragment as CompanyPageActivity
                // The company page finds the section through sectionFor, and the limit is its
                // tabCount.
                val section = fragment.sectionFor(position + 1)
                val count = when (section) {
                    TimeFrame.Current -> fragment.currentEvents.size
                    TimeFrame.Future -> fragment.futureEvents.size
                    TimeFrame.Past -> fragment.pastSection.items.size
                    null -> 0
                }
                // The button shows only when the section holds more events than the limit
                val subtitle = binding.primaryView as Button
                subtitle.isVisible = count > fragment.tabCount
                subtitle.tag = fragment.sectionFor(position + 1)
                subtitle.setOnClickListener(CompanyPageClickListener(fragment, 5))
                result.setTag(R.integer.view_type, CompanyPageCellType.EventSubtitle.ordinal)
                return result
            }
        }
    }

    /**
     * The placeholder row carries no data, so only inflation and the type tag are needed.
     */
    fun getNoEventView(
        convertView: View?, parent: ViewGroup?,
    ): View {
        val fragment = host
        var result = convertView
        when (mode) {
            1 -> {
                if (result == null) {
                    fragment as CirclePageFragment
                    val inflater =
                        fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                as LayoutInflater
                    result = inflater.inflate(
                        R.layout.cell_circle_page_no_event,
                        parent, false) as View
                }
                result.setTag(R.integer.view_type, CircleRowType.NoEvent.ordinal)
                return result
            }
            else -> {
                if (result == null) {
                    fragment as CompanyPageActivity
                    val inflater =
                        fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                                as LayoutInflater
                    result = inflater.inflate(
                        R.layout.cell_circle_page_no_event,
                        parent, false) as View
                }
                result.setTag(R.integer.view_type, CompanyPageCellType.NoEvent.ordinal)
                return result
            }
        }
    }

    /**
     * Reuses convertView when it is already an event cell. The event is looked up by list
     * position, through itemAt on the circle page and getItem on the company page.
     */
    fun getEventCell(
        position: Int, convertView: View?, parent: ViewGroup?,
    ): CirclePageEventCell {
        val fragment = host
        when (mode) {
            1 -> {
                val result = convertView as? CirclePageEventCell
                    ?: ((fragment as CirclePageFragment).context
                        ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.cell_circle_page_event, parent, false) as CirclePageEventCell
                val event = (fragment as CirclePageFragment).itemAt(position)
                result.event = event
                // An event on the same day as the row above is drawn in compact form.
                result.setCompact(isSameDayAsPrevious(position))
                result.setTag(R.integer.view_type, CircleRowType.Event.ordinal)
                return result
            }
            else -> {
                val result = convertView as? CirclePageEventCell
                    ?: ((fragment as CompanyPageActivity)
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.cell_circle_page_event, parent, false) as CirclePageEventCell
                val event = (fragment as CompanyPageActivity).getItem(position)
                result.event =
                    event
                result.setCompact(isSameDayAsPrevious(position))
                result.setTag(R.integer.view_type, CompanyPageCellType.Event.ordinal)
                return result
            }
        }
    }

    /**
     * Returns false for position 0 and whenever either row has no item at its position. For two
     * events that both start on the same day, it returns true.
     */
    fun isSameDayAsPrevious(position: Int): Boolean {
        if (mode == 1) {
            if (position > 0) {
                val fragment = host as CirclePageFragment
                val previous = fragment.itemAt(position - 1)
                if (previous != null) {
                    val current = fragment.itemAt(position)
                    if (current != null) {
                        // The current time is passed as the fallback to startTimeOr, so an event
                        // without a start time is compared as if it starts now.
                        val now = Date().time
                        return isSameDay(Date(previous.startTimeOr(now)), Date(current.startTimeOr(now)))
                    }
                }
            }
        } else {
            // Same test for the company page, using the activity's getItem for both rows.
            if (position > 0) {
                val previous = (host as CompanyPageActivity)
                    .getItem(position - 1)

                if (previous != null) {
                    val current = (host as CompanyPageActivity)
                        .getItem(position)

                    if (current != null) {
                        val now = Date().time
                        return isSameDay(Date(previous.startTimeOr(now)), Date(current.startTimeOr(now)))
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns true if the post at [position] was sent by the current user, or
     * if the next post is a text post sent by the same user.
     */
    fun isSameSenderAsNext(position: Int): Boolean {
        // position indexes items directly; the caller has already removed the offset for rows that
        // are not loaded yet.
        val fragment = host as FeedActivity
        val sender =
            ((fragment.items[position] as Map<String, Any?>)["user"] as Map<String, Any?>?)
                ?.get("id") as String?
        if (sender != null && sender == (AppState.databaseAuth as AuthManager).getIdToken()) {
            return true
        }

        // Not sent by current user.  Check if the next post was sent by the same user.
        if (position >= fragment.items.size - 1) {
            return false
        }
        val next = fragment.items[position + 1] as Map<String, Any?>
        val type = next["type"] as String?
        if (type != null && type == "text") {
            val nextSender = (next["user"] as Map<String, Any?>?)?.get("id") as String?
            if (sender != null && nextSender != null) {
                return sender == nextSender
            }
        }
        return false
    }
    /**
     * Reacts to a tap on a feed cell. Event posts open EventActivity; video and highlight posts
     * block touches and start observing a database node. Other cell kinds are ignored.
     */
    fun onPostClick(post: PostItemView) {
        if (post is PostEventCell) {
            val fragment = host as FeedActivity
            val data = post.post
            // nestedValue reads a dotted path from the post data; a missing key or wrong type
            // gives null, and nothing happens.
            val eventKey = nestedValue("event.key", data) as String?
            if (eventKey != null) {
                val intent = Intent(fragment, EventActivity::class.java)
                intent.putExtra("eventKey", eventKey)
                fragment.startActivity(intent)
            }
        } else if (post is PostVideoCell) {
            val fragment = host as FeedActivity
            val data = post.post
            val clipKey = nestedValue("videoClip.key", data) as String?
            if (clipKey != null) {
                // Touches are blocked before the node is observed, and the listener gets the
                // fragment and the node reference.
                fragment.touchBlocked = true
                val moment = fragment.database
                    .getNodeRef("VideoClips/$clipKey")
                moment.observe(InviteUrlResponseListener(
                    fragment, moment, 0))
            }
        } else if (post is PostHighlightCell) {
            val fragment = host as FeedActivity
            val data = post.post
            val sender = nestedValue("highlightsInfo.userID", data) as String?
            val eventKey = nestedValue("highlightsInfo.eventKey", data) as String?
            val path = nestedValue("highlightsInfo.videoRelativePath", data) as String?
            var url = nestedValue("highlightsInfo.videoURL", data) as String?
            val baseUrl = fragment.getString(R.string.highlight_base_url)
            // With no direct video URL, the URL is built from the highlight_base_url string plus
            // the relative path; if the path is missing, the URL stays null.
            if (url == null) {
                url = if (path != null && baseUrl != null) baseUrl + path else null
            }
            // Both the event key and a URL are required; otherwise the tap does nothing and
            // touches stay unblocked.
            if (eventKey != null && url != null) {
                fragment.touchBlocked = true
                val event = fragment.database.getNodeRef("Events/$eventKey")
                        as PlayableEvent
                event.observe(g_2(fragment, event,
                    sender, url, 3))
            }
        }
    }
}
