package is.zigzag.posteroid.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** getByName's result is used unchecked by its callers: it must answer every stored name. */
public class AspectRatioTest {

    @Test
    public void everyStoredNameMapsBackAndMissingNamesGiveTheDefault() {
        for (AspectRatio ratio : AspectRatio.values()) {
            assertEquals(ratio, AspectRatio.getByName(ratio.getName()));
        }
        assertEquals(AspectRatio.RATIO_4_5, AspectRatio.getByName(null)); // a row without a ratio
        assertEquals(AspectRatio.RATIO_4_5, AspectRatio.getByName("4x5"));
    }
}
