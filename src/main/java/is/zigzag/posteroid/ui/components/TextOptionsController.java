/*
 * Builds a vertical panel of three buttons that cycle the text layout, font and alignment, and
 * keeps the currently chosen value of each. A click advances the matching value to whatever its
 * `next` field names and then reports the new value to an optional listener. The public setters
 * store a value and, for layout and alignment, swap the button icon without notifying anyone,
 * which lets callers restore saved choices. initViews must have run before any setter, because the
 * setters dereference the button fields; every constructor ensures this.
 */
package is.zigzag.posteroid.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.storage.Alignment;
import is.zigzag.posteroid.storage.FontType;
import is.zigzag.posteroid.storage.LayoutType;

public class TextOptionsController extends LinearLayout implements View.OnClickListener {

  private ImageView layoutButton;
  private ImageView fontButton;
  private ImageView alignmentButton;

  /**
   * Starting values. initViews does not apply their icons, so the buttons show the images from the
   * inflated layout until a setter is called.
   */
  private LayoutType layoutType = LayoutType.BLOCK;
  private FontType fontType = FontType.QUICKSAND;
  private Alignment alignmentType = Alignment.CENTER;

  private TextOptionsListener listener;

  public TextOptionsController(Context context) {
    super(context);
    initViews();
  }

  public TextOptionsController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public TextOptionsController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP) public TextOptionsController(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews();
  }

  /**
   * Inflates the layout into this view, then caches the three buttons so the setters can change
   * their images later.
   */
  private void initViews() {
    setOrientation(LinearLayout.VERTICAL);
    inflate(getContext(), R.layout.component_text_options_controller, this);
    layoutButton = (ImageView) findViewById(R.id.component_text_button_layout);
    fontButton = (ImageView) findViewById(R.id.component_text_button_font);
    alignmentButton = (ImageView) findViewById(R.id.component_text_button_alignment);

    layoutButton.setOnClickListener(this);
    fontButton.setOnClickListener(this);
    alignmentButton.setOnClickListener(this);
  }

  public Alignment getAlignmentType() {
    return alignmentType;
  }

  public FontType getFontType() {
    return fontType;
  }

  public LayoutType getLayoutType() {
    return layoutType;
  }

  /**
   * Each branch calls the setter before notifying, so the icon and the getter already reflect the
   * new value when the listener runs. Repeated clicks walk the chain of `next` values.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.component_text_button_alignment:
        setAlignmentType(alignmentType.next);
        if (listener != null) {
          listener.onAlignmentChanged(alignmentType);
        }
        break;
      case R.id.component_text_button_font:
        setFontType(fontType.next);
        if (listener != null) {
          listener.onFontChanged(fontType);
        }
        break;
      case R.id.component_text_button_layout:
        setLayoutType(layoutType.next);
        if (listener != null) {
          listener.onLayoutChanged(layoutType);
        }
        break;
    }
  }

  /**
   * Stores the value and shows its iconResId on the alignment button. The listener is not called.
   */
  public void setAlignmentType(Alignment alignmentType) {
    this.alignmentType = alignmentType;
    alignmentButton.setImageResource(this.alignmentType.iconResId);
  }

  /**
   * Only stores the value; unlike the other two setters, it leaves the font button's image
   * unchanged.
   */
  public void setFontType(FontType fontType) {
    this.fontType = fontType;
  }

  /**
   * Stores the value and shows its iconResId on the layout button, without notifying the listener.
   */
  public void setLayoutType(LayoutType layoutType) {
    this.layoutType = layoutType;
    layoutButton.setImageResource(this.layoutType.iconResId);
  }

  public interface TextOptionsListener {
    void onAlignmentChanged(Alignment alignment);

    void onFontChanged(FontType fontType);

    void onLayoutChanged(LayoutType layoutType);
  }

  /**
   * Passing null stops notifications; onClick checks for null before each call.
   */
  public void setTextOptionsControllerListener(TextOptionsListener listener) {
    this.listener = listener;
  }
}
