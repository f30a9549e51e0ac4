package app.textedit

class GapTextBuffer(var text: String)
{
	/** Backing buffer, or null if it has not been allocated. */
	@JvmField var gap : GapArray? = null

	/** Start of the text range held by [gap], in text coordinates. */
	@JvmField var gapStart : Int = -1

	/** End of the text range held by [gap], in text coordinates. */
	@JvmField var gapEnd : Int = -1

	val length : Int
		get()
			=
		gap?.let { text.length - (gapEnd - gapStart) + (it.length - (it.gapEnd - it.bufferPosition)) } ?: text.length

	/**
	 * Replace the given range of text with [newText].
	 */
	fun replace(start : Int, end : Int, newText : String)
	{
		require(start <= end)
			{ "start index must be less than or equal to end index: $start > $end" }
		require(start >= 0)
			{ "start must be non-negative, but was $start" }

		val gap = gap
		if (gap == null)
		{
			// Allocate a gap buffer
			val gapBufferLength = kotlin.math.max(255, 128 + newText.length)
			val buffer = CharArray(gapBufferLength)

			// Copy up to 64 characters of context on the left and right.
			val before = minOf(start, 64)
			// Context is clamped to what exists, e.g. an edit at start 10 copies only 10
			// characters before it.
			val after = minOf(text.length - end, 64)
			text.getChars(start - before, start, buffer, 0)
			text.getChars(end, end + after, buffer, gapBufferLength - after)
			// Copy in the text to place in the gap too
			newText.getChars(0, newText.length, buffer, before)

			this.gap = GapArray(buffer,
				bufferPosition = before + newText.length,
				gapEnd = gapBufferLength - after)
			this.gapStart = start - before
			this.gapEnd = end + after
			return
		}

		// Range relative to the start of the buffered text
		var insertStart = start - gapStart
		var insertEnd = end - gapStart
		// The buffered span covers text from gapStart, with gap.length minus the free gap
		// characters; an edit reaching outside it flattens everything to a string and retries once
		// without a buffer.
		if (insertStart < 0 || insertEnd > gap.length - (gap.gapEnd - gap.bufferPosition))
		{
			// Outside the buffered text: flatten and start over
			text = toString()
			this.gap = null
			this.gapStart = -1
			this.gapEnd = -1
			replace(start, end, newText)
			return
		}

		// Expand gap buffer if required
		var insertLength = newText.length - (insertEnd - insertStart)
		if (insertLength > gap.gapEnd - gap.bufferPosition)
		{
			// Reallocate the array and copy the data over
			val requiredLength = insertLength - (gap.gapEnd - gap.bufferPosition)
			var bufferLength = gap.length
			do
			{
				// Doubles until the growth covers the shortfall; a 255 buffer needing 300 more
				// grows to 1020.
				bufferLength *= 2
			}
			while ((bufferLength - gap.length) < requiredLength)

			val newBuffer = CharArray(bufferLength)

			// Copy up to the insert position
			gap.buffer!!.copyInto(newBuffer, 0, 0, gap.bufferPosition)

			// Copy the text after the gap to the end of the buffer. Adjust the gap end
			val tailLength = gap.length - gap.gapEnd
			val newGapEnd = bufferLength - tailLength
			gap.buffer!!.copyInto(newBuffer, newGapEnd, gap.gapEnd, gap.gapEnd + tailLength)

			gap.buffer = newBuffer
			gap.length = bufferLength
			gap.gapEnd = newGapEnd
		}

		// Edit range lies wholly before the gap: the characters between it and the gap move to the
		// gap's tail end, so the gap then begins at insertStart.
		if (insertStart < gap.bufferPosition && insertEnd <= gap.bufferPosition)
		{
			// Shifting backwards which is simple to do in place
			insertLength = gap.bufferPosition - insertEnd
			gap.buffer!!.copyInto(
				gap.buffer!!, gap.gapEnd - insertLength, insertEnd, gap.bufferPosition)
			gap.bufferPosition = insertStart
			gap.gapEnd -= insertLength
		}
		else if (insertStart < gap.bufferPosition && insertEnd >= gap.bufferPosition)
		{
			// Collapsing the gap. No move required. Just adjust the gap end.
			gap.gapEnd = (gap.gapEnd + (insertEnd - gap.bufferPosition))
			gap.bufferPosition = insertStart
		}
		else
		{
			// Shift the gap to start at "start" and end at "end"
			var i = gap.gapEnd - gap.bufferPosition
			insertStart += i
			insertEnd += i
			gap.buffer!!.copyInto(gap.buffer!!, gap.bufferPosition, gap.gapEnd, insertStart)
			gap.bufferPosition += insertStart - gap.gapEnd
			gap.gapEnd = insertEnd
		}

		// Copy the text into the gap at the insert position
		newText.getChars(0, newText.length, gap.buffer!!, gap.bufferPosition)
		gap.bufferPosition = gap.bufferPosition + newText.length
	}

	override fun toString()
		=
	gap?.let { gap ->
		val sb : StringBuilder = StringBuilder()
			.append(text, 0, gapStart)
			.append(gap.buffer as CharArray, 0, gap.bufferPosition)
			.append(gap.buffer as CharArray, gap.gapEnd, gap.length - gap.gapEnd)
			.append(text, gapEnd, text.length)
		sb.toString()
	} ?: text
}
