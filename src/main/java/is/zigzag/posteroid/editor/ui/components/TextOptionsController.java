/*
 * A vertical panel with two image buttons that cycle the text layout type and the alignment type.
 * The current values live in two fields that start at BLOCK and CENTER. Each tap asks the current
 * value for its successor via getNext, stores it, swaps the button icon, then tells the listener.
 * The setters update field and icon without notifying anyone, so outside code can restore a saved
 * state; because init looks the buttons up, the setters work right after construction.
 */
package is.zigzag.posteroid.editor.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.storage.AlignmentType;
import is.zigzag.posteroid.storage.LayoutType;

public class TextOptionsController extends LinearLayout implements View.OnClickListener {

    private ImageView mLayoutTypeButton;
    private ImageView mAlignmentTypeButton;

    private TextOptionsControllerListener mTextOptionsControllerListener;

    /**
     * init does not apply the icon for this default, so the button shows whatever image the layout
     * gives it until setLayoutType is called.
     */
    private LayoutType mLayoutType = LayoutType.BLOCK;
    private AlignmentType mAlignmentType = AlignmentType.CENTER;

    public TextOptionsController(Context context) {
        super(context);
        init();
    }

    public TextOptionsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextOptionsController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextOptionsController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setTextOptionsControllerListener(TextOptionsControllerListener textOptionsControllerListener) {
        this.mTextOptionsControllerListener = textOptionsControllerListener;
    }

    private void init() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.component_text_options_controller, this);

        mLayoutTypeButton = findViewById(R.id.component_text_button_layout);
        mAlignmentTypeButton = findViewById(R.id.component_text_button_alignment);

        mLayoutTypeButton.setOnClickListener(this);
        mAlignmentTypeButton.setOnClickListener(this);
    }

    public LayoutType getLayoutType() {
        return mLayoutType;
    }

    /**
     * The field and the icon are updated together, so after this call getLayoutType matches what
     * the button shows; layoutType must be non-null because its icon id is read.
     */
    public void setLayoutType(LayoutType layoutType) {
        this.mLayoutType = layoutType;
        mLayoutTypeButton.setImageResource(mLayoutType.getResIconId());
    }

    public AlignmentType getAlignmentType() {
        return mAlignmentType;
    }

    /**
     * Same pairing as setLayoutType: the stored value and the icon change together, and no
     * listener is called.
     */
    public void setAlignmentType(AlignmentType alignmentType) {
        this.mAlignmentType = alignmentType;
        mAlignmentTypeButton.setImageResource(mAlignmentType.getResIconId());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        mLayoutTypeButton.setEnabled(enabled);
        mAlignmentTypeButton.setEnabled(enabled);
    }

    /**
     * Each tap advances one step; for example, two taps from the start give BLOCK.getNext() and
     * then that value's getNext(). The listener receives a value that is already stored, so
     * getLayoutType called from inside the callback returns it too.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.component_text_button_layout: {
                LayoutType next = mLayoutType.getNext();
                setLayoutType(next);

                if (mTextOptionsControllerListener != null) {
                    mTextOptionsControllerListener.onLayoutChanged(next);
                }
            }
            break;
            case R.id.component_text_button_alignment: {
                AlignmentType next = mAlignmentType.getNext();
                setAlignmentType(next);

                if (mTextOptionsControllerListener != null) {
                    mTextOptionsControllerListener.onAlignmentChanged(next);
                }
            }
            break;
        }
    }

    public interface TextOptionsControllerListener {
        void onLayoutChanged(LayoutType layoutType);
        void onAlignmentChanged(AlignmentType alignmentType);
    }
}
