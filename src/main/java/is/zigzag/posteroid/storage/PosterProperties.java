/*
 * Holds the mutable, data-binding-observable state of the poster being edited, starting from fixed
 * field defaults. Poster.applyPosterProperties reads it to create a storable snapshot.
 * setPosterProperties copies a stored Poster back in, with the font metadata supplied separately.
 * Only some setters notify observers: filter, background color and image report their own
 * properties, and font and text color call notifyChange, which refreshes every binding, while the
 * rest change silently. Layout and alignment are kept as names and mapped to enum values on read,
 * falling back to a default when no name matches.
 */
package is.zigzag.posteroid.storage;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import is.zigzag.posteroid.BR;

public class PosterProperties extends BaseObservable {

    /**
     * Values for saveSizeFactor, kept as plain ints; setSaveSizeFactor does not check that a value
     * is one of them.
     */
    public final static int SAVE_SIZE_FACTOR_SMALL = 0;
    public final static int SAVE_SIZE_FACTOR_MEDIUM = 1;
    public final static int SAVE_SIZE_FACTOR_BIG = 2;

    private AspectRatio aspectRatio = AspectRatio.RATIO_4_5;
    /**
     * 0 is also what setBackgroundImage writes, so a selected image always comes with
     * backgroundColor 0.
     */
    private Integer backgroundColor = 0;
    private Integer textColor = 0xFFFFFFFF;
    private Image backgroundImage;
    private String filter = "white";
    private int lineSpace = 10;
    private float blurRadius = -1;
    private float filterIntensity = 0.8f;
    private FontMetaData currentFontMetaData;
    private int lettersPerLine = 6;
    private String text = "";
    private int saveSizeFactor = SAVE_SIZE_FACTOR_SMALL;
    private String layoutName = "block";
    private String alignment = "center";
    private boolean printmarkEnabled = false;
    private boolean guideEnabled = false;
    private boolean creditsEnabled = false;
    /**
     * Boxed so it can be null; only setEditedPosterId writes it, and setPosterProperties leaves it
     * unchanged.
     */
    private Long editedPosterId;
    private String displayValues;

    /**
     * Every other setting keeps its field default until a setter changes it.
     */
    public PosterProperties(String text, FontMetaData fontMetaData) {
        currentFontMetaData = fontMetaData;
        this.text = text;
    }

    /**
     * Copies a stored poster back through the setters, so observers of the notifying properties
     * are informed. backgroundColor, backgroundImage and editedPosterId are not restored here. The
     * font comes from the fontMetaData argument because Poster only keeps the font file name.
     */
    public void setPosterProperties(Poster poster, FontMetaData fontMetaData) {
        setText(poster.getPosterText());
        setLayoutName(poster.getLayoutType());
        setAlignment(poster.getAlignment());
        setLettersPerLine(poster.getLettersPerLine());
        setLineSpace(poster.getLineSpace());
        setBlurRadius(poster.getBlurRadius());
        setFilter(poster.getFilter());
        setFilterIntensity(poster.getFilterIntensity());
        setCurrentFontMetaData(fontMetaData);
        setPrintmarkEnabled(poster.isPrintMarkEnabled());
        setGuideEnabled(poster.isGuideEnabled());
        setCreditsEnabled(poster.isCreditsEnabled());
        setDisplayValues(poster.getDisplayValues());
        setTextColor(poster.getTextColor());
        setSaveSizeFactor(poster.getSaveSizeFactor());
        // The poster stores the ratio by name; AspectRatio.getByName maps it back to the enum
        // value.
        setAspectRatio(AspectRatio.getByName(poster.getAspectRatio()));
    }

    @Bindable
    public FontMetaData getCurrentFontMetaData() {
        return currentFontMetaData;
    }

    /**
     * notifyChange marks every bindable property as changed, not only the font.
     */
    public void setCurrentFontMetaData(FontMetaData currentFontMetaData) {
        this.currentFontMetaData = currentFontMetaData;
        notifyChange();
    }

    public String getDisplayValues() {
        return displayValues;
    }

    public void setDisplayValues(String displayValues) {
        this.displayValues = displayValues;
    }

    public Long getEditedPosterId() {
        return editedPosterId;
    }

    public void setEditedPosterId(Long editedPosterId) {
        this.editedPosterId = editedPosterId;
    }

    @Bindable
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        notifyPropertyChanged(BR.filter);
    }

    @Bindable
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Background color and image exclude each other: choosing a color drops the image, and both
     * properties are notified because both have changed.
     */
    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundImage = null;
        notifyPropertyChanged(BR.backgroundColor);
        notifyPropertyChanged(BR.backgroundImage);
    }

    @Bindable
    public Image getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Choosing an image resets the color to 0; both properties are notified so a view bound to
     * either one updates.
     */
    public void setBackgroundImage(Image backgroundImage) {
        this.backgroundImage = backgroundImage;
        backgroundColor = 0;
        notifyPropertyChanged(BR.backgroundColor);
        notifyPropertyChanged(BR.backgroundImage);
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getLettersPerLine() {
        return lettersPerLine;
    }

    public void setLettersPerLine(int lettersPerLine) {
        this.lettersPerLine = lettersPerLine;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    /**
     * Case-insensitive match against SUDOKU's name. Any other value, including the default
     * "block", null or an unknown name, yields BLOCK.
     */
    public LayoutType getLayoutType() {
        if (LayoutType.SUDOKU.getName().equalsIgnoreCase(layoutName)) {
            return LayoutType.SUDOKU;
        } else {
            return LayoutType.BLOCK;
        }
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    /**
     * Checks BOTTOM, then TOP, ignoring case. Anything else, such as the default "center", null or
     * an unrecognized name, gives CENTER.
     */
    public AlignmentType getAlignmentType() {
        if (AlignmentType.BOTTOM.getName().equalsIgnoreCase(alignment)) {
            return AlignmentType.BOTTOM;
        } else if (AlignmentType.TOP.getName().equalsIgnoreCase(alignment)) {
            return AlignmentType.TOP;
        } else {
            return AlignmentType.CENTER;
        }
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSaveSizeFactor() {
        return saveSizeFactor;
    }

    public void setSaveSizeFactor(int saveSizeFactor) {
        this.saveSizeFactor = saveSizeFactor;
    }

    public boolean isPrintmarkEnabled() {
        return printmarkEnabled;
    }

    public void setPrintmarkEnabled(boolean printmarkEnabled) {
        this.printmarkEnabled = printmarkEnabled;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
    }

    public boolean isCreditsEnabled() {
        return creditsEnabled;
    }

    public void setCreditsEnabled(boolean creditsEnabled) {
        this.creditsEnabled = creditsEnabled;
    }

    @Bindable
    public Integer getTextColor() {
        return textColor;
    }

    /**
     * Like setCurrentFontMetaData, this refreshes every binding instead of only textColor.
     */
    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
        notifyChange();
    }

    @Override
    public String toString() {
        return "PosterProperties{" +
                ", aspectRatio=" + aspectRatio +
                ", backgroundColor=" + backgroundColor +
                ", textColor=" + textColor +
                ", backgroundImage=" + backgroundImage +
                ", filter='" + filter + '\'' +
                ", lineSpace=" + lineSpace +
                ", blurRadius=" + blurRadius +
                ", filterIntensity=" + filterIntensity +
                ", lettersPerLine=" + lettersPerLine +
                ", text='" + text + '\'' +
                ", saveSizeFactor=" + saveSizeFactor +
                ", layoutName='" + layoutName + '\'' +
                ", alignment='" + alignment + '\'' +
                ", printmarkEnabled=" + printmarkEnabled +
                ", guideEnabled=" + guideEnabled +
                ", creditsEnabled=" + creditsEnabled +
                ", editedPosterId=" + editedPosterId +
                ", displayValues='" + displayValues + '\'' +
                '}';
    }

    /**
     * Returns the enum's numeric value, whereas getAspectRatioName gives the name that Poster
     * stores.
     */
    public float getAspectRatio() {
        return aspectRatio.getValue();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getAspectRatioName() {
        return aspectRatio.getName();
    }

    public AspectRatio getAspectRatioType() {
        return aspectRatio;
    }
}
