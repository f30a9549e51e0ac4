/*
 * Applies each animation frame's value to one dimension of the company modal's cards, with mode
 * choosing the target. The target is the width or height of companyCard, the square size of
 * logoCard, or the corner radius of companyCard, logoCard or backgroundCard. Modes 6 to 9 repeat
 * modes 0 to 3, and any mode above 9 repeats mode 4. Size modes cast the animated value to Int and
 * radius modes cast it to Float, so the listener must be attached to a ValueAnimator of the
 * matching type. Otherwise the cast throws. For size modes the layout params are read, changed and
 * set back on the view, because setting them again is what makes the view lay itself out anew.
 */
package app.event.ui

import android.animation.ValueAnimator
import com.lanvalio.event.CompanyModalActivity

class CompanyModalAnimationListener(val activity: CompanyModalActivity?, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val w = animator!!.animatedValue as Int
                val cpWidth = activity!!.requireBinding().companyCard.layoutParams
                // Only the width changes here; the height keeps whatever the params already hold.
                cpWidth.width = w
                activity.requireBinding().companyCard.layoutParams = cpWidth
            }

            1 -> {
                val h = animator!!.animatedValue as Int
                val cpHeight = activity!!.requireBinding().companyCard.layoutParams
                cpHeight.height = h
                activity.requireBinding().companyCard.layoutParams = cpHeight
            }

            2 -> {
                val scWidth = animator!!.animatedValue as Int
                val svLP = activity!!.requireBinding().logoCard.layoutParams
                svLP.width = scWidth
                // Width and height take the same value, so logoCard stays square while it grows or
                // shrinks.
                svLP.height = scWidth
                activity.requireBinding().logoCard.layoutParams = svLP
            }

            3 -> {
                val rad = animator!!.animatedValue as Float
                // Radius is set directly on the card, so no layout params round trip is needed.
                activity!!.requireBinding().companyCard.radius = rad
            }

            4 -> {
                val scRadius = animator!!.animatedValue as Float
                activity!!.requireBinding().logoCard.radius = scRadius
            }

            5 -> {
                val bgRadius = animator!!.animatedValue as Float
                activity!!.requireBinding().backgroundCard.radius = bgRadius
            }

            6 -> {
                val el_w = animator!!.animatedValue as Int
                val el_lp = activity!!.requireBinding().companyCard.layoutParams
                el_lp.width = el_w
                activity.requireBinding().companyCard.layoutParams = el_lp
            }

            7 -> {
                val el_h = animator!!.animatedValue as Int
                val el_lp = activity!!.requireBinding().companyCard.layoutParams
                el_lp.height = el_h
                activity.requireBinding().companyCard.layoutParams = el_lp
            }

            8 -> {
                val sv_w = animator!!.animatedValue as Int
                val sv_lp = activity!!.requireBinding().logoCard.layoutParams
                sv_lp.width = sv_w
                sv_lp.height = sv_w
                activity.requireBinding().logoCard.layoutParams = sv_lp
            }

            9 -> {
                val el_rad = animator!!.animatedValue as Float
                activity!!.requireBinding().companyCard.radius = el_rad
            }

            else -> {
                val sv_rad = animator!!.animatedValue as Float
                activity!!.requireBinding().logoCard.radius = sv_rad
            }
        }
    }
}
