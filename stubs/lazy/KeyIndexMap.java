// Stand-in for Compose's LazyLayoutKeyIndexMap under its renamed name: item keys to indices and back.
package lazy;

public interface KeyIndexMap {
    int getIndex(Object key);

    Object getKey(int index);
}
