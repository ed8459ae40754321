package is.zigzag.posteroid.storage;

import java.util.Arrays;

/**
 * One font entry of assets/fonts/info/meta_data.json, filled by Gson; the field names are the JSON
 * keys. file is the res/font resource name ("system" for the system font), subsets are the
 * lowercase script names the font covers.
 */
public class FontMetaData {

    /**
     * A key missing from the JSON leaves its field null, subsets included, so callers cannot rely
     * on any field being set.
     */
    private String family;
    private String file;
    private String[] subsets;
    private String variant;

    /**
     * Gson creates each entry through this no-argument constructor and then fills the fields.
     */
    public FontMetaData() {
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String[] getSubsets() {
        return subsets;
    }

    public void setSubsets(String[] subsets) {
        this.subsets = subsets;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    @Override
    public String toString() {
        return "FontMetaData{" +
                "family='" + family + '\'' +
                ", file='" + file + '\'' +
                ", subsets=" + Arrays.toString(subsets) +
                ", variant='" + variant + '\'' +
                '}';
    }
}
