/*
 * Feeds a reel detail RecyclerView from an AsyncListDiffer, where list position alone decides the
 * row kind: position 0 is the title, 1 is the controls, the last is a footer, and everything
 * between is a clip. Callers edit the mutable clips list, which reaches the differ only when edit
 * mode is switched off, after each entry is renumbered. Init attaches an ItemTouchHelper with
 * SwipeCallback to the activity's body view and enables stable IDs taken from each entry's
 * volatileID. Binding the controls row hands its buttons and slice view to the activity.
 */
package app.reels

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageButton
import com.lanvalio.common.SliceView
import app.binding.FrameBinding
import app.binding.ReelCellBinding
import app.binding.ReelClipCellBinding
import app.binding.ViewStateBinding
import app.reels.SwipeCallback
import com.lanvalio.android.R
import com.lanvalio.reels.ReelClipCell
import com.lanvalio.reels.ReelDetailActivity

class ReelDetailAdapter(@JvmField val activity: ReelDetailActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    @JvmField val clips: ArrayList<Any?> = arrayListOf()
    /**
     * Every entry must be a Map, or the cast throws; entries with either key survive.
     */
    fun keyedClips() =
        clips.filter { (it as Map<*, *>).containsKey("key") || it.containsKey("videoClipKey") } as ArrayList<Any?>
    val differ: AsyncListDiffer<Any>
    var editMode = false
        set(editMode) {
            field = editMode
            if(!editMode) {
                // Every entry is renumbered, including the title, header and footer, so the third
                // entry gets 2L.
                clips.forEachIndexed { index, it ->
                    val map = it as MutableMap<String, Any?>
                    map["position"] = index.toLong()
                    // With more than two entries, the title entry copies the thumbnail of index 2,
                    // the first clip row, if that value is a String.
                    if(index == 0 && clips.size > 2) {
                        ((clips[2] as Map<*, *>)["thumbnailURL"] as? String)?.let{ imageURL ->
                            map["thumbnailURL"] = imageURL
                        }
                    }
                }
                // Only leaving edit mode pushes clips to the differ; entering it just redraws.
                differ.submitList(clips as List<Any>)
            }
            // Runs in both directions so each visible cell rebinds with the new editMode.
            notifyDataSetChanged()
        }

    @JvmField var previewCell : ReelClipCell? = null

    init {
        val differCallback = ReelDiffCallback()
        val differ = AsyncListDiffer<Any>(
            AdapterListUpdateCallback(this),
            AsyncDifferConfig.Builder(differCallback).build()
        )
        this.differ = differ

        // The lazy helper is read on the next statement but one, so it is built during init
        // anyway.
        val touchHelper by lazy {
            // Add drag callback
            ItemTouchHelper(SwipeCallback(this, activity))
        }
        // Called in init, before the adapter has any observers, so getItemId governs IDs from the
        // first layout.
        setHasStableIds(true)
        touchHelper.attachToRecyclerView(activity.binding.bodyView as RecyclerView)
    }
    override fun getItemId(position: Int): Long {
        val clip = differ.currentList[position] as Map<*, *>
        // A Long result becomes the ID; otherwise the position is used, which is not stable when
        // rows move.
        return (j9.a_2.A1("volatileID", clip) as? Long) ?: position.toLong()
    }

    val viewTypeTitle = -101
    val viewTypeHeader = -102
    @JvmField val viewTypeClip = -103
    val viewTypeFooter = -104

    override fun getItemCount() = differ.currentList.size
    /**
     * With exactly two entries, position 1 matches the header branch before the footer check.
     */
    override fun getItemViewType(position: Int) : Int {
        return when (position) {
            0 -> viewTypeTitle
            1 -> viewTypeHeader
            itemCount - 1 -> viewTypeFooter
            else -> viewTypeClip
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            viewTypeTitle -> ReelEditHolder(
                this,
                ReelCellBinding.inflate(activity.layoutInflater, parent)
            )
            viewTypeHeader -> ReelControlsHolder(
                this,
                ViewStateBinding.inflate(activity.layoutInflater, parent, false)
            )
            viewTypeFooter -> ConstraintHolder(
                FrameBinding.inflate(activity.layoutInflater, parent, false)
            )
            else -> ClipViewHolder(
                this,
                ReelClipCellBinding.bind(activity.layoutInflater.inflate(R.layout.cell_reel_clip, parent, false))
            )
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row, not only clip rows, must hold a Map, or this cast throws.
        val clip = differ.currentList[position] as Map<String, Any?>
        when (holder) {
            is ClipViewHolder -> {
                val cell: ReelClipCell = holder.binding.root
                // Convert clip to Map
                val convertedClip = j9.a_2.J1(clip)
                cell.setClip(convertedClip as Map<String, Any>)
                // Copied on every bind, so the editMode setter's notifyDataSetChanged is what
                // updates visible cells.
                cell.editMode = editMode
            }
            is ReelEditHolder -> {
                // Title cell
                if(clip.containsKey("thumbnailURL")) {
                    val thumbnail = j9.a_2.A1("thumbnailURL", clip) as? String
                    holder.binding.root.imageUrl = thumbnail
                }
                // A known reel name wins; the keyboard is requested only when there is no name and
                // the activity is waiting for it.
                val reelName = activity.reelName
                if (reelName != null) {
                    holder.binding.run {
                        root.title = reelName
                    }
                } else if(activity.waitingForKeyboard) {
                    // Summon the keyboard on newly created clip lists
                    holder.binding.editText.requestFocus()
                }
            }
            is ReelControlsHolder -> {
                // View state cell
                holder.binding.run {
                    // The activity's references are reassigned on every bind of this row.
                    activity.actionButton = tertiaryView as ImageButton
                    activity.sliceView = footerView as SliceView

                    activity.setButtonDownloadContainer(container)

                    (labelView as ImageButton).setImageResource(
                        if (editMode) R.drawable.icon_check_outline else R.drawable.icon_edit_outline
                    )
                    // Disable the edit button when there are no clips
                    val enabled = itemCount > 3
                    labelView!!.isEnabled = enabled
                    labelView!!.alpha = if (enabled) 1.0f else 0.7f
                    // Runs after the views are handed to the activity above.
                    activity.updateDownloadButton()
                }
            }
        }
    }
}
