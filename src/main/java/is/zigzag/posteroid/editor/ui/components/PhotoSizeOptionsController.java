/*
 * A vertical panel holding one aspect-ratio button, inflated from a layout, which shows the
 * current ratio's name as its text and forwards taps to a listener. The panel keeps no ratio
 * state: the label changes only when setAspectRatio is called, so a tap on its own leaves the text
 * as it was.
 */
package is.zigzag.posteroid.editor.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.storage.AspectRatio;

public class PhotoSizeOptionsController extends LinearLayout implements View.OnClickListener {

    private PhotoSizeOptionControllerListener mPhotoSizeOptionControllerListener;

    public PhotoSizeOptionsController(Context context) {
        super(context);
        init();
    }

    public PhotoSizeOptionsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoSizeOptionsController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoSizeOptionsController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setPhotoSizeOptionControllerListener(PhotoSizeOptionControllerListener photoSizeOptionControllerListener) {
        this.mPhotoSizeOptionControllerListener = photoSizeOptionControllerListener;
    }

    private void init() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.component_photo_size_options_controller, this);

        findViewById(R.id.component_photo_size_button_aspect_ratio).setOnClickListener(this);
    }

    /**
     * The button is cast to TextView, so the layout must declare it as a TextView or a subclass;
     * aspectRatio must be non-null because getName is called on it.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        ((TextView) findViewById(R.id.component_photo_size_button_aspect_ratio)).setText(aspectRatio.getName());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Passed down by hand because the parent's enabled flag does not reach its children.
        findViewById(R.id.component_photo_size_button_aspect_ratio).setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // init wires only the aspect-ratio button to this listener, so no other id arrives here;
        // with no listener set, the tap is dropped.
        switch (v.getId()){
            case R.id.component_photo_size_button_aspect_ratio: {
                if (mPhotoSizeOptionControllerListener != null) {
                    mPhotoSizeOptionControllerListener.onAspectRatioClicked();
                }
            }
            break;
        }
    }

    public interface PhotoSizeOptionControllerListener {
        void onAspectRatioClicked();
    }
}
