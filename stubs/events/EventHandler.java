// Stands in for a library interface known only under its renamed name; the code uses it only as a supertype.
package events;

public interface EventHandler {
}
