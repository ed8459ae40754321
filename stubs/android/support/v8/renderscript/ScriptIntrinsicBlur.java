// Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur (renderscript-v8.jar, not served
// by the registry), computed on the CPU: a separable Gaussian blur of all four channels, with the
// intrinsic's kernel (sigma = 0.4 * radius + 0.6, ceil(radius) pixels each side, edges clamped).
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur extends BaseObj {
    private float radius = 5.f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The Element is ignored in this stub, whereas the library's create throws unless the element
     * is U8_4 or U8.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            // The library throws RSIllegalArgumentException for this range, which is not an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void forEach(Allocation aout) {
        int w = input.getType().getX();
        int h = input.getType().getY();
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, kernel, r, 1, 0);
        pass(tmp, aout.pixels, w, h, kernel, r, 0, 1);
    }

    /** One 1D pass along (dx, dy) over every pixel, reading clamped neighbours. */
    private static void pass(int[] src, int[] dst, int w, int h, float[] kernel, int r, int dx, int dy) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int sx = Math.min(w - 1, Math.max(0, x + k * dx));
                    int sy = Math.min(h - 1, Math.max(0, y + k * dy));
                    int c = src[sy * w + sx];
                    float f = kernel[k + r];
                    a += f * (c >>> 24);
                    red += f * ((c >> 16) & 0xff);
                    g += f * ((c >> 8) & 0xff);
                    b += f * (c & 0xff);
                }
                dst[y * w + x] = channel(a) << 24 | channel(red) << 16 | channel(g) << 8 | channel(b);
            }
        }
    }

    private static int channel(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
