/*
 * Compose helper that draws a cell's comment section from one view model.
 */
package cells

import androidx.compose.runtime.Composer
import app.comments.ContentWrapper
import app.comments.EventCommentsViewModel

/** The comment section of a feed cell's ComposeView. */
object CellViews {

    /** The cell's comments: the list first, then the input below it. */
    @JvmStatic
    fun cellContent(viewModel: EventCommentsViewModel, composer: g0.i_2, changed: Int) {
        // Both parts share the view model, the composer and the changed flags; the composer
        // arrives typed as g0.i_2 and is cast to Composer.
        ContentWrapper(viewModel, changed, 0).content(composer as Composer, changed)
        ContentWrapper(viewModel, changed, 1).content(composer, changed)
    }
}
