package app.playlist

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson

/**
 * kind 1 marks a mapping file download, and any other value an M3U8 playlist.
 */
class PlaylistResponseListener(task: HlsPlaylist, private val kind: Int) :
	Response.Listener<String>, Response.ErrorListener {
	/** The task calling this listener */
	private val owner: HlsPlaylist = task
	/** A listener callback for failed downloads */
	override fun onErrorResponse(error: VolleyError?) {
		// Only mapping failures log the Volley error itself.
		when (kind) {
			1 -> {
				Log.e("Lanvalio", "Mapping file download failed", error)
				owner.failed = true
			}
			else -> {
				Log.e("Lanvalio", "M3U8 file download failed")
				owner.failed = true
			}
		}
	}

	/** A listener callback for completed downloads */
	override fun onResponse(response: String?) {
		// Parse the file from JSON
		val mapping: Map<String, List<Timestamps>> = Gson().fromJson(response, PlaylistMapTypeToken().type)
		// Set sections on owner
		owner.segments = mapping.getValue("sections").toList()
		owner.failed = false
	}
}
