// Stand-in for android.support.v8.renderscript.Element (renderscript-v8.jar, not served by the
// registry): only U8_4, four unsigned bytes per cell (one ARGB_8888 pixel).
package android.support.v8.renderscript;

public class Element extends BaseObj {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
