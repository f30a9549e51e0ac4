// Stand-in for Compose graphics' colorspace DoubleFunction under the name ApiCallback uses: a transfer function of one channel value.
package app.colorspace;

public interface ColorTransfer {
    double applyGamma(double value);
}
