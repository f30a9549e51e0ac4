// Stand-in for the Kotlin sort selector the layout copies name BaseFragment2 (compareBy's selector): the value an item's key is compared by.
package content;

public interface BaseFragment2 {
    Comparable select(Object key);
}
