/*
 * Implements every Transition.TransitionListener callback as an empty method, so a subclass
 * overrides only what it uses. The @TargetApi annotation only quiets lint and does not guard the
 * class at runtime.
 */
package is.zigzag.posteroid.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Empty framework Transition.TransitionListener (API 21+), so a listener overrides only the
 * callbacks it needs.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TransitionListenerAdapter implements Transition.TransitionListener {

  @Override
  public void onTransitionStart(Transition transition) {
  }

  @Override
  public void onTransitionEnd(Transition transition) {
  }

  @Override
  public void onTransitionCancel(Transition transition) {
  }

  @Override
  public void onTransitionPause(Transition transition) {
  }

  @Override
  public void onTransitionResume(Transition transition) {
  }
}
