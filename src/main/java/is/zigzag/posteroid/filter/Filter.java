/*
 * Plain data holder. The constructor fills the four int arrays and the background colour string,
 * while the text colour list and default text colour are set only through their setters and stay
 * null until then. Getters return the stored array references themselves, so a caller that changes
 * an array's contents also changes this Filter.
 */
package is.zigzag.posteroid.filter;

public class Filter {

    private int[] mA;
    private int[] mG;
    private int[] mB;
    private int[] mR;
    private String backgroundColor;
    private String[] textColor;
    private String defaultTextColor;

    /**
     * Arguments arrive in A, R, G, B order, which differs from the field declaration order, and
     * the text colours are left unset.
     */
    public Filter(int[] mA, int[] mR, int[] mG, int[] mB, String backgroundColor) {
        this.mA = mA;
        this.mR = mR;
        this.mG = mG;
        this.mB = mB;
        this.backgroundColor = backgroundColor;
    }

    public int[] getA() {
        return mA;
    }

    public int[] getB() {
        return mB;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }


    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public int[] getG() {
        return mG;
    }

    public int[] getR() {
        return mR;
    }

    public String[] getTextColor() {
        return textColor;
    }

    public void setA(int[] mA) {
        this.mA = mA;
    }

    public void setB(int[] mB) {
        this.mB = mB;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDefaultTextColor(String defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setG(int[] mG) {
        this.mG = mG;
    }

    public void setR(int[] mR) {
        this.mR = mR;
    }

    public void setTextColor(String[] textColor) {
        this.textColor = textColor;
    }
}
