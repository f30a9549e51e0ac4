/*
 * Groups three bounded queues created with one shared capacity; SrtStreamer returns the audio and
 * video ones as timestamp arrays.
 */
package app.media2;

import queue.BoundedQueue;

public final class SampleQueues {
	public final BoundedQueue audioTimes;
	public final BoundedQueue videoTimes;
	public final BoundedQueue sentTimes;

	public SampleQueues(int capacity) {
		audioTimes = new BoundedQueue(capacity);
		videoTimes = new BoundedQueue(capacity);
		sentTimes = new BoundedQueue(capacity);
	}
}
