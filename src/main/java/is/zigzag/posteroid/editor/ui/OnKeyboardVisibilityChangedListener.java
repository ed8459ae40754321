/*
 * Callback reporting keyboard visibility changes and detected shake gestures.
 */
package is.zigzag.posteroid.editor.ui;

public interface OnKeyboardVisibilityChangedListener {
    void onKeyboardVisibilityChanged(boolean visible);
    void onShakeDetected();
}
