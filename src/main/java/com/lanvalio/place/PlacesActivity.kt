/*
 * Inflates the places screen, checks that its back button, content frame and toolbar are present,
 * and makes the back button close the screen. When the launching intent carries a set of place ids
 * under "placeID", a PlaceListFragment is added into the content frame and given those ids. If a
 * required view is absent, onCreate throws an exception that names the first one missing.
 */
package com.lanvalio.place

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.binding.ButtonRowBinding
import com.lanvalio.android.R
import app.core.BaseActivity
import app.ui2.PlaceListFragment
import util.ViewFinder

class PlacesActivity : BaseActivity() {
    lateinit var binding: ButtonRowBinding
    var placeIds: Set<String>? = null

    companion object {
        @JvmField
        val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_places, null, false)
        // Id of the first required view that could not be found
        var missingId = R.id.back_button
        val backButton = ViewFinder.findChildView(R.id.back_button, view) as Button?
        if (backButton != null) {
            // missingId is moved forward before each lookup, so the throw at the end names the
            // view whose lookup failed.
            missingId = R.id.contentView
            if ((ViewFinder.findChildView(R.id.contentView, view) as FrameLayout?) != null) {
                if ((ViewFinder.findChildView(R.id.mainToolBar, view) as Toolbar?) != null) {
                    val layout = view as RelativeLayout
                    binding = ButtonRowBinding(layout, backButton, 0)
                    setContentView(layout)
                    binding.backButton.setOnClickListener { finish() }
                    // The safe cast gives null when the extra is absent or is not a set, and then
                    // no fragment is added.
                    val ids = intent.getSerializableExtra("placeID") as? MutableSet<String>
                    placeIds = ids
                    if (ids != null) {
                        val fragment = PlaceListFragment()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.add(R.id.contentView, fragment, fragment.title)
                        transaction.commit()
                        // commit only schedules the transaction, so places is set on the fragment
                        // instance itself, and the ?. skips it when placeStore is null.
                        fragment.placeStore?.places = placeIds as MutableSet<Any?>
                    }
                    // Returning here skips the exception below, which is reached only when a
                    // lookup failed.
                    return
                }
                missingId = R.id.mainToolBar
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
