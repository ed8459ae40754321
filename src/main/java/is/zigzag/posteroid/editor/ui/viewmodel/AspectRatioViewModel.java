/*
 * Observable state for the aspect-ratio picker, exposed to layouts through Android data binding.
 * The constructor and every later refresh go through updateAspectRatios. That method records the
 * current ratio and rebuilds one AspectRatioState per AspectRatio value through that enum's
 * createState. Only the entry equal to the passed ratio is marked selected.
 */
package is.zigzag.posteroid.editor.ui.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import is.zigzag.posteroid.storage.AspectRatio;

public class AspectRatioViewModel extends BaseObservable {
    public final ObservableBoolean isPro = new ObservableBoolean(false);
    public final ObservableBoolean isFree = new ObservableBoolean(false);
    public final ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Starts true; the activity overwrites it from the launch intent only when the intent carries
     * the starting extra.
     */
    public final ObservableBoolean isStarting = new ObservableBoolean(true);
    public final ObservableBoolean isAvailable = new ObservableBoolean(false);
    public final ObservableField<AspectRatio> aspectRatio = new ObservableField<>();
    public final ObservableArrayMap<AspectRatio, AspectRatioState> aspectRatios = new ObservableArrayMap<AspectRatio, AspectRatioState>();

    public AspectRatioViewModel(AspectRatio aspectRatio, boolean isPro) {
        updateAspectRatios(aspectRatio, isPro);
    }

    public void updateAspectRatios(AspectRatio aspectRatio, boolean isPro) {
        this.aspectRatio.set(aspectRatio);
        for (AspectRatio ratio : AspectRatio.values()) {
            // put replaces the existing entry for each key, so the map always holds exactly one
            // state per enum value.
            aspectRatios.put(ratio, ratio.createState(ratio.equals(aspectRatio), isPro));
        }
    }
}
