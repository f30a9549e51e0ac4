// Stands in for an outside library's factory interface (not identified): makes a new empty list.
package pool;

public interface ObjectFactory {
    Object createList();
}
