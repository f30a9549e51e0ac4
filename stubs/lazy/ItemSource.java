// Stands in for a Compose lazy-layout interface known only under its renamed name; the code uses it only as a supertype.
package lazy;

public interface ItemSource {
}
