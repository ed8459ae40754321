/*
 * A vertical strip of three toggle buttons (credit, guide and print mark), inflated from a layout,
 * where each button's on/off state lives only in its alpha: 1.0 means on and 0.4 means off. A tap
 * flips the alpha in onClick, reads it back through the private isEnabled, and reports the new
 * state to the registered listener. setPropertyState lets outside code set the same alpha without
 * firing the listener. setEnabled separately controls whether the buttons accept taps and leaves
 * their alpha state alone.
 */
package is.zigzag.posteroid.editor.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import is.zigzag.posteroid.R;

public class FilterOptionsController extends LinearLayout implements View.OnClickListener {

    /**
     * Property keys accepted by setPropertyState; getViewByProperty maps each one to its button,
     * and any other value is ignored.
     */
    public static final int FILTER_PROPERTY_CREDIT = 0;
    public static final int FILTER_PROPERTY_GUIDE = 1;
    public static final int FILTER_PROPERTY_PRINT_MARK = 2;

    /**
     * Alpha that marks a toggled-off button. onClick and isEnabled compare alpha with exact float
     * equality, so the toggle stays consistent only while alpha is set to this value or to 1.0f.
     */
    private final float DISABLED_ALPHA_VALUE = 0.4f;

    private FilterOptionControllerListener mFilterOptionControllerListener;

    public FilterOptionsController(Context context) {
        super(context);
        init();
    }

    public FilterOptionsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterOptionsController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterOptionsController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setFilterOptionControllerListener(FilterOptionControllerListener filterOptionControllerListener) {
        mFilterOptionControllerListener = filterOptionControllerListener;
    }

    /**
     * Every constructor calls this, so all three buttons get this class as their click listener
     * however the view is created.
     */
    private void init() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.component_filter_options_controller, this);

        findViewById(R.id.component_filter_button_printmark).setOnClickListener(this);
        findViewById(R.id.component_filter_button_credit).setOnClickListener(this);
        findViewById(R.id.component_filter_button_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The flip comes first so that isEnabled below sees the post-tap state. An off button at
        // 0.4 becomes 1.0 and reports true; any other alpha, including 1.0, becomes 0.4 and
        // reports false.
        if (view.getAlpha() == DISABLED_ALPHA_VALUE) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(DISABLED_ALPHA_VALUE);
        }

        // The listener is optional: without one, the tap still toggles the alpha but nobody is
        // told.
        switch (view.getId()) {
            case R.id.component_filter_button_credit: {
                if (mFilterOptionControllerListener != null) {
                    mFilterOptionControllerListener.onCreditStateChange(isEnabled(view));
                }
            }
            break;
            case R.id.component_filter_button_guide: {
                if (mFilterOptionControllerListener != null) {
                    mFilterOptionControllerListener.onGuideStateChanged(isEnabled(view));
                }
            } break;
            case R.id.component_filter_button_printmark: {
                if (mFilterOptionControllerListener != null) {
                    mFilterOptionControllerListener.onPrintMarkStateChanged(isEnabled(view));
                }
            } break;
            default: break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // A ViewGroup's enabled flag does not reach its children, so each button is set by hand;
        // disabled buttons receive no clicks but keep their alpha.
        findViewById(R.id.component_filter_button_printmark).setEnabled(enabled);
        findViewById(R.id.component_filter_button_credit).setEnabled(enabled);
        findViewById(R.id.component_filter_button_guide).setEnabled(enabled);
    }

    /**
     * Private overload that takes a View: a button counts as on only when its alpha is exactly
     * 1.0f, whatever View's own enabled flag says.
     */
    private boolean isEnabled(View view) {
        return view.getAlpha() == 1.0f;
    }

    /**
     * Sets a button's look from model state without notifying the listener. For example,
     * setPropertyState(FILTER_PROPERTY_GUIDE, false) sets the guide button to 0.4; unknown
     * property ids do nothing.
     */
    public void setPropertyState(int property, boolean enabled) {
        final float alphaValue = enabled ? 1.0f : DISABLED_ALPHA_VALUE;
        View viewForProperty = getViewByProperty(property);

        if (viewForProperty != null) {
            viewForProperty.setAlpha(alphaValue);
        }
    }

    private View getViewByProperty(int property) {
        switch (property){
            case FILTER_PROPERTY_CREDIT: {
                return findViewById(R.id.component_filter_button_credit);
            }
            case FILTER_PROPERTY_GUIDE: {
                return findViewById(R.id.component_filter_button_guide);
            }
            case FILTER_PROPERTY_PRINT_MARK: {
                return findViewById(R.id.component_filter_button_printmark);
            }
            default: return null;
        }
    }

    public interface FilterOptionControllerListener {
        void onCreditStateChange(boolean enabled);
        void onGuideStateChanged(boolean enabled);
        void onPrintMarkStateChanged(boolean enabled);
    }
}
