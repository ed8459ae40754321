// Stand-in for android.support.v8.renderscript.ScriptIntrinsicLUT (renderscript-v8.jar, not served
// by the registry), computed on the CPU: each channel of each pixel is mapped through its own
// 256-entry table; every table starts as the identity, as in the real intrinsic.
package android.support.v8.renderscript;

public class ScriptIntrinsicLUT extends BaseObj {
    private final int[] red = identity();
    private final int[] green = identity();
    private final int[] blue = identity();
    private final int[] alpha = identity();

    private ScriptIntrinsicLUT() {
    }

    private static int[] identity() {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        return table;
    }

    public static ScriptIntrinsicLUT create(RenderScript rs, Element e) {
        return new ScriptIntrinsicLUT();
    }

    private static void set(int[] table, int index, int value) {
        if (index < 0 || index > 255 || value < 0 || value > 255) {
            throw new IllegalArgumentException("Index or value out of range.");
        }
        table[index] = value;
    }

    public void setRed(int index, int value) {
        set(red, index, value);
    }

    public void setGreen(int index, int value) {
        set(green, index, value);
    }

    public void setBlue(int index, int value) {
        set(blue, index, value);
    }

    public void forEach(Allocation ain, Allocation aout) {
        int[] in = ain.pixels;
        int[] out = aout.pixels;
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            out[i] = alpha[c >>> 24] << 24 | red[(c >> 16) & 0xff] << 16
                    | green[(c >> 8) & 0xff] << 8 | blue[c & 0xff];
        }
    }
}
