// Stand-in for kotlinx.coroutines' Job under its minified name; a(cause) cancels it.
package q9;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public interface d1_2 extends Job {
    default void a(CancellationException cause) {
        cancel(cause);
    }
}
