/*
 * Reacts to a compound button's check change in one of two ways chosen by mode. Mode 0 treats
 * target as a Context and extra as a PinCodeField: checking gives the field a pin and opens the
 * keyboard on it, and unchecking clears the pin and hides the keyboard. Any other mode treats
 * target as a CameraOptionHolder and extra as a CameraOptionAdapter, and stores the checked state
 * in the adapter's settings under the key of the holder's current option.
 */
package app.event.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import app.camera.options.CameraOptionAdapter
import app.camera.options.CameraOptionHolder

class CheckChangeListener(val mode: Int, val target: Any?, val extra: Any?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val context = target as Context?
                val pinField = extra as PinCodeField?
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val editText: EditText = pinField!!.pinEditText!!
                if (isChecked) {
                    // Only a field that has no pin yet is filled, so checking a field that already
                    // has a value leaves its value and focus alone; a negative pendingPin falls
                    // back to 0.
                    if (pinField.pinCode == null) {
                        val pending = pinField.pendingPin
                        if (pending >= 0) {
                            pinField.pinCode = pending
                        } else {
                            pinField.pinCode = 0
                        }
                        editText.requestFocus()
                        // Moves the cursor after any existing text before the keyboard opens.
                        editText.setSelection(editText.length())
                        imm.showSoftInput(editText, 0)
                    }
                } else {
                    pinField.pinCode = null
                    editText.clearFocus()
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }

            else -> {
                val holder = target as CameraOptionHolder
                val adapter = extra as CameraOptionAdapter?
                val currentOption = holder.currentOption()
                // A missing option or a null key leaves settings unchanged.
                if (currentOption != null) {
                    val key = currentOption.key
                    if (key != null) {
                        adapter!!.settings.put(key, isChecked)
                    }
                }
            }
        }
    }
}
