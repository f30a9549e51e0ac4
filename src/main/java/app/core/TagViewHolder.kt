/*
 * Binds one tag cell with three parts: a round view that toggles the cell's TagItem between
 * selected and not, an icon tinted by that state, and a text field that can be edited only while
 * the item is selected. A click changes the state first, and then bind() repaints the cell from
 * it. A click on the cell root instead deselects every tag and asks the adapter to rebind.
 */
package app.core

import android.graphics.PorterDuff
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import app.binding.CellBinding
import colors.ColorUtils
import com.lanvalio.android.R
import com.lanvalio.support.ImageView

class TagViewHolder(val adapter : TagAdapter, val binding : CellBinding) :
	RecyclerView.ViewHolder(binding.quaternaryLayout)
{
	/**
	 * Null until assigned; bind() treats null as not selected and falls back to the default fill
	 * color.
	 */
	var state : TagItem? = null
	companion object {
		const val DEFAULT_VALUE = 0
	}
	init
	{
		binding.quaternaryLayout.setOnClickListener {
			clearTags()
		}
		(binding.secondaryView as com.lanvalio.common.TagRoundView).setOnClickListener {
				val fragment = adapter.fragment
				with (state)
				{
					if (this != null)
					{
						// Leaving edit mode stores the typed text before the toggle, so the text
						// is kept once the field is disabled.
						if (selected)
						{
							// Save value
							tagValue = (binding.tertiaryView as EditText).text.toString()
						}
						selected = !selected
					}
					fragment.selectedPosition = layoutPosition
					bind()
				}
			}
		with (binding.tertiaryView as EditText)
		{
			addTextChangedListener(
				PinTextWatcher(DEFAULT_VALUE, this@TagViewHolder, this@TagViewHolder.adapter.fragment))
		}
		// Runs while state is still null, so a new cell starts unselected with its field disabled.
		bind()
	}
	fun clearTags()
	{
		adapter.fragment.selectedPosition = layoutPosition
		with (adapter.fragment) {
			tags?.forEach { (it as TagItem).selected = false }
		}
		adapter.notifyItemRangeChanged(0,20)
	}
	fun bind()
	{
		with (binding)
		{
			(secondaryView as  com.lanvalio.common.TagRoundView).apply {
				val isEditing = state?.selected == true
				fillColor = if (isEditing) ColorUtils.withAlpha(
					if (state == null || state?.fillColor == null)
						getColor(adapter.fragment.requireActivity(), R.color.navIconColor)
					else
						state!!.fillColor!!, 140)
				else getColor(adapter.fragment.requireActivity(), R.color.transparent)
			}
			(primaryView as ImageView).setColorFilter(
				getColor(adapter.fragment.requireActivity(),
				if (state?.selected == true)R.color.white else R.color.colorAccent),
				PorterDuff.Mode.SRC_IN)
			(tertiaryView as EditText).run {
				isEnabled = state?.selected == true
				if (state?.selected == true)
				{
					// Focus is requested first so that the cursor can move to the end of the text
					// and the keyboard opens for this field.
					tertiaryView.requestFocus()
					with (tertiaryView as EditText) { setSelection(text.toString().length) }
					(adapter.fragment.requireContext().getSystemService("input_method")
						as InputMethodManager).showSoftInput(tertiaryView, 1);
				}
			}
		}
	}
}
