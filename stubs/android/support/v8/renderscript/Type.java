// Stand-in for android.support.v8.renderscript.Type (renderscript-v8.jar, not served by the
// registry): the 2D size of an allocation of U8_4 cells.
package android.support.v8.renderscript;

public class Type extends BaseObj {
    private final int x;
    private final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
