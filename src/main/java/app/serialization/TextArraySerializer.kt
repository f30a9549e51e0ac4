/*
 * Turns CharSequence arrays into a JSON object with a "value" array and an "isText" flag, and back
 * again. Styled entries are written as HTML and read back as Spanned. The same class also serves
 * as a ViewModel factory, returning an AppViewModel for any requested class, and as a Retrofit
 * converter that only casts its input to ResponseBody.
 */
package app.serialization

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.AppViewModel
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Converter

class TextArraySerializer : ViewModelProvider.Factory, OptionsCallbacks, Converter<Any, Any> {

	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
		return create(modelClass)
	}

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Every modelClass receives an AppViewModel through an unchecked cast, so asking for
		// another type fails where the caller uses the result.
		return AppViewModel() as T
	}

	override fun convert(value: Any): Any {
		// Nothing is parsed here, and any value that is not a ResponseBody throws
		// ClassCastException.
		return value as ResponseBody
	}

	override fun deserialize(s: String): Any {
		val json = JSONObject(s)
		val jsonArray = json.getJSONArray("value")
		val isText = json.getBoolean("isText")
		val stringList = mutableListOf<CharSequence>()

		for (i in 0 until jsonArray.length()) {
			val str = jsonArray.getString(i)
			// The stored isText flag decides for every entry, so a plain string saved in a styled
			// array is parsed as HTML too.
			val charSequence = if (isText) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)
				} else {
					Html.fromHtml(str)
				}
			} else {
				str
			}
			stringList.add(charSequence)
		}

		// An empty "value" array yields an empty Array<CharSequence>.
		return stringList.toTypedArray()
	}

	@Suppress("UNCHECKED_CAST")
	override fun serialize(value: Any): String {
		val arr = value as Array<CharSequence>
		val arrList = arr.toList()
		// One Spanned item is enough to mark the whole array as text, so plain strings in it are
		// stored as HTML too and parsed as HTML on read.
		val isText = arr.any { it is Spanned }
		val json = JSONObject()

		// Styled text is stored as HTML
		val jsonArray = JSONArray(if (isText) arrList.map {
			// Plain entries are wrapped in SpannedString so toHtml accepts them; for example ["a",
			// bold "b"] stores both entries as HTML with isText true.
			HtmlCompat.toHtml(it as? Spanned ?: SpannedString(it), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
		} else arrList)
		json.put("value", jsonArray)
		json.put("isText", isText)
		return json.toString()
	}

	companion object {
		@JvmField
		val plainInstance = TextArraySerializer()

		@JvmField
		val htmlInstance = TextArraySerializer()
	}
}
