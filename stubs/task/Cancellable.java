// Stands in for a library interface known only under its renamed name: something that can be cancelled.
package task;

public interface Cancellable {
    void cancel();
}
