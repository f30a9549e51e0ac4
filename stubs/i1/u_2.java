// Stand-in for Compose UI's PointerInputScope under its minified name: the pointer changes delivered to a gesture, oldest first.
package i1;

import java.util.Queue;

public interface u_2 {
    Queue<PointerInputChange> changes();
}
