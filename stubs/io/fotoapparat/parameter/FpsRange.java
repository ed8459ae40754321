// Stand-in for io.fotoapparat.parameter.FpsRange (Fotoapparat 2.2.0, not served by the registry):
// a preview frame-rate range, in frames per second times 1000.
package io.fotoapparat.parameter;

public final class FpsRange {
    public final int min;
    public final int max;

    public FpsRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return "FpsRange(min=" + min + ", max=" + max + ")";
    }
}
