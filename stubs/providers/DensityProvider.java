// Stand-in for the four-argument Compose callback the layout copies name DensityProvider (a g9.d_2).
package providers;

public interface DensityProvider extends g9.d_2 {
}
