/*
 * Builds font data from app resources and assets: a string array of font subsets, a FontMetaData
 * list parsed from a JSON asset with a system-font entry appended, and PosterProperties built from
 * random text and the first list entry. The list needs the subset array, and the poster properties
 * need the list.
 */
package is.zigzag.posteroid.dagger;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.storage.FontMetaData;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class FontModule {

    /**
     * Reads the asset into a byte buffer sized by available() and decodes it with the platform
     * default charset; an IOException prints its stack trace and returns null.
     */
    private static String getStringFromFile(Context context, String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    String[] provideSubsetCoverage(Context context) {
        return context.getResources().getStringArray(R.array.font_subsets);
    }

    List<FontMetaData> provideFontMetaData(Context context, String[] subsetCoverage) {
        String json = getStringFromFile(context, "fonts/info/meta_data.json");
        Gson gson = new Gson();
        Type type = new TypeToken<List<FontMetaData>>() {
        }.getType();
        List<FontMetaData> listMetaData = gson.fromJson(json, type);
        //add system font
        FontMetaData md = new FontMetaData();
        md.setFamily("System Font");
        md.setFile("system");
        md.setSubsets(subsetCoverage);
        md.setVariant("Regular");
        // The system entry goes after the parsed entries, so it is last; for a JSON array with no
        // items it is the only entry and sits at index 0.
        listMetaData.add(md);
        return listMetaData;
    }


    PosterProperties providePosterProperties(Context context, List<FontMetaData> metaDataList) {
        Timber.d("Default font meta data %s", metaDataList.get(0).toString());
        // For a list from provideFontMetaData, index 0 is the first parsed font if the JSON has
        // any, and otherwise the appended system font.
        PosterProperties properties = new PosterProperties(Helper.getRandomText(context), metaDataList.get(0));
        Timber.d("Created poster properties %s", properties.toString());
        return properties;
    }
}
