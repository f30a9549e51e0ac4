// Stand-in for Compose runtime's MutableVector under its minified name: b adds, pop takes the last added (h9.v_2.A).
package i0;

import java.util.Arrays;

public final class g_2 {
    private Object[] content;
    private int size;

    public g_2(Object[] content) {
        this.content = content;
    }

    public void b(Object element) {
        if (size == content.length) {
            content = Arrays.copyOf(content, Math.max(16, size * 2));
        }
        content[size++] = element;
    }

    public Object pop() {
        if (size == 0) {
            return null;
        }
        Object last = content[--size];
        content[size] = null;
        return last;
    }
}
