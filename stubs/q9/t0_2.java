// Stand-in for kotlinx.coroutines' Job with its parent, under its minified name.
package q9;

import kotlinx.coroutines.Job;

public interface t0_2 extends Job {
    t0_2 getParent();
}
