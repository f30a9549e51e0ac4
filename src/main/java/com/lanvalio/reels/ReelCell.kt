/*
 * Shows one reel in a list as a thumbnail, an editable title and a download control. Setting reel
 * copies its thumbnail URL and name into imageUrl and title, whose setters load the image and fill
 * and style the title. binding is created in onFinishInflate, so none of these setters may run
 * before inflation finishes. Title styling is applied again after each edit, editor action and
 * loss of focus.
 */
package com.lanvalio.reels

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.binding.ReelCellBinding
import com.bumptech.glide.Glide
import com.lanvalio.android.R
import app.billing.Moment
import app.reels.ReelRecord
import app.reels.ReelStatus

class ReelCell(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    companion object {
        @JvmField
        val ZERO = 0
    }

    lateinit var binding: ReelCellBinding

    var reel: Moment? = null
        set(d) {
            field = d
            if (d != null) {
                // The as? String cast leaves null for a missing or non-string value, and the
                // imageUrl setter then shows the placeholder.
                imageUrl = field!!.getField("thumbnailURL") as? String
                title = field!!.getField("name") as? String
                val record = field as? ReelRecord
                if (record != null) {
                    // The button is shown only when conversion is Completed and the source is
                    // unchanged; a Running reel, or a Completed reel whose source changed, hides
                    // it.
                    val hidden = !(record.getConversionStatus() == ReelStatus.Completed && record.isSourceUnchanged())
                    binding.downloadButton.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
                    // The label copies the button's visibility; INVISIBLE keeps the space both
                    // take, so the layout does not shift.
                    findViewById<View>(R.id.download_word)!!.visibility = binding.downloadButton.visibility
                }
            }
        }

    var imageUrl: String? = null
        set(icon) {
            field = icon
            if (icon != null) {
                // The error request loads the placeholder when the URL fails to load.
                Glide.with(this)
                    .load(icon)
                    .error(Glide.with(this).load(R.drawable.reels_placeholder))
                    .into(binding.thumbnailView)
            } else {
                // A null URL shows the placeholder straight away instead of keeping a recycled
                // cell's old image, or one that a load still under way would bring.
                Glide.with(this).clear(binding.thumbnailView)
                binding.thumbnailView.setImageResource(R.drawable.reels_placeholder)
            }
        }

    var title: String? = null
        set(name) {
            field = name
            binding.editText.setText(name)
            setTitleStyle()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ReelCellBinding.bind(this)

        // Returning false leaves the editor action unconsumed, so its default handling still runs
        // after the keyboard is hidden.
        binding.editText.setOnEditorActionListener { _, _, _ ->
            finishEditing()
            false
        }

        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) setTitleStyle()
        }
    }

    fun finishEditing() {
        // Moving focus to the thumbnail takes it off the edit text, which also fires the focus
        // listener.
        binding.thumbnailView.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        setTitleStyle()
    }

    fun setTitleStyle() {
        // Any text, even only spaces, gets the transparent white style; an empty field gets the
        // edit background with gray text.
        if (binding.editText.text.toString().length > 0) {
            binding.editText.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            binding.editText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.editText.setBackgroundResource(R.drawable.back_reel_title_edit)
            binding.editText.setTextColor(ContextCompat.getColor(context, R.color.grayTextDarkColor))
        }
    }
}
