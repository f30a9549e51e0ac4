/*
 * Wraps one of several actions as a no-argument function, chosen by kind and run on each invoke.
 * The target is cast to the type that kind expects, so a mismatched target throws
 * ClassCastException. Kinds 0 to 3 return a value, kinds 4 to 7 run a side effect and return Unit,
 * and any other kind returns the target unchanged.
 */
package app.textedit

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.a_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.ViewModelStoreOwner
import app.ui2.Callback2
import app.popup.PopupLayout
import app.scoreboard.ComposeScoreFragment
import com.lanvalio.EventCell
import com.lanvalio.video.ClipWindowView

class ActionFunction(val target: Any?, val kind: Int) : Function0<Any?>
{
	override fun invoke(): Any?
		=
	when (kind)
	{
		0 -> (target as OptionsFragment).view.context.getSystemService("input_method") as InputMethodManager
		1 -> BaseInputConnection((target as EventCellConstants).view, false)
		2 ->
		{
			val popup = target as PopupLayout
			// True only when the popup has parent coordinates and a known content size.
			PopupLayout.parentCoordinatesOf(popup) != null && popup.popupContentSize != null
		}
		3 -> k0_2.c(target as ViewModelStoreOwner)
		4 ->
		{
			with (target as EventCell) { listener?.onCompanyEventSelected(this, companyEvent) }
			Unit
		}
		5 ->
		{
			with (target as ComposeScoreFragment)
			{
				val supportFragmentManager = activity?.supportFragmentManager
				if (supportFragmentManager != null)
				{
					val transaction = a_2(supportFragmentManager)
					transaction.e(this)
					transaction.d()
				}
			}
			Unit
		}
		6 ->
		{
			(target as Callback2?)?.onComplete()
			Unit
		}
		7 ->
		{
			(target as ClipWindowView).invalidate()
			Unit
		}
		else -> target
	}
}
