// Stand-in for Compose UI's ObserverModifierNode under its minified name: B is onObservedReadsChanged.
package n1;

public interface h_2 {
    void B();
}
