// Stand-in for android.support.v8.renderscript.RenderScript (renderscript-v8.jar, not served by the
// registry): the context object. The stand-in's scripts run on the CPU, so there is no driver.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context ctx) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
