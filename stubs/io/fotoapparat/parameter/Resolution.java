// Stand-in for io.fotoapparat.parameter.Resolution (Fotoapparat 2.2.0, not served by the registry):
// a picture or preview size in pixels.
package io.fotoapparat.parameter;

public final class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getArea() {
        return width * height;
    }

    public float getAspectRatio() {
        return height == 0 ? Float.NaN : (float) width / (float) height;
    }

    @Override
    public String toString() {
        return "Resolution(width=" + width + ", height=" + height + ")";
    }
}
