/*
 * Supplies the eight colour filters. Each filter is read from its own text asset under filters and
 * parsed from JSON into a Filter by a Gson instance held by the module. The module caches nothing
 * itself, so sharing depends on how the component wraps these methods.
 */
package is.zigzag.posteroid.dagger;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import is.zigzag.posteroid.editor.filter.Filter;
import is.zigzag.posteroid.utils.Helper;

@Module
public class FilterModule {

    /**
     * Created with the module and reused for every filter this module instance parses.
     */
    private final Gson mGson = new Gson();

    /**
     * Each method reads its asset through Helper.loadJSONFromAsset and hands the text to Gson.
     * Calling a method twice reads and parses the file twice. The Context comes from the
     * component's shared context binding.
     */
    @Provides
    Filter provideFilterWhite(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_white.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterBlue(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_blue.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterDark(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_dark.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterGreen(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_green.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterOrange(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_orange.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterPurple(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_purple.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterRed(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_red.txt");
        return mGson.fromJson(filter, Filter.class);
    }

    @Provides
    Filter provideFilterYellow(Context context) {
        String filter = Helper.loadJSONFromAsset(context, "filters/filter_yellow.txt");
        return mGson.fromJson(filter, Filter.class);
    }
}
