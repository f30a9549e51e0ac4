// Stands in for an outside library's provider interface (not identified); no member of it is called.
package pool;

public interface ObjectProvider {
}
