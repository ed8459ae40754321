// Stand-in for android.support.v8.renderscript.Allocation (renderscript-v8.jar, not served by the
// registry): a 2D block of ARGB pixels held in a Java int array, copied from and to bitmaps.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation extends BaseObj {
    public static final int USAGE_SCRIPT = 0x0001;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    private final Type type;
    /** One ARGB colour per cell, row by row. */
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.getX() * type.getY()];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips,
                                              int usage) {
        Allocation allocation = new Allocation(new Type(b.getWidth(), b.getHeight()));
        b.getPixels(allocation.pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap b) {
        if (b.getWidth() != type.getX() || b.getHeight() != type.getY()) {
            throw new IllegalArgumentException("Cannot update allocation from bitmap, sizes mismatch");
        }
        b.setPixels(pixels, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }
}
