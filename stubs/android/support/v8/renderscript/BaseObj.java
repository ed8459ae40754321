// Stand-in for android.support.v8.renderscript.BaseObj (renderscript-v8.jar of the SDK build-tools,
// not served by the registry): the common base with destroy(). The stand-in computes on the CPU in
// plain Java arrays, so there is nothing to free.
package android.support.v8.renderscript;

public class BaseObj {
    BaseObj() {
    }

    public void destroy() {
    }
}
