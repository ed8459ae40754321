/*
 * Watches edited text and finds the writing script of its last character on the text worker
 * thread. It then reports on the main thread whether the current font's metadata lists that script
 * among its subsets. A report goes out only when the script changes, when checkFont asks again, or
 * when the text becomes empty. Empty text resets the script to latin and always reports it as
 * available. Characters of unlisted scripts, such as digits or punctuation, leave the current
 * script unchanged.
 */
package is.zigzag.posteroid.editor.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;

import java.util.Arrays;

public class ScriptDetector implements TextWatcher {

    /**
     * Both fields are set by the injector in this package after construction and must be present
     * before the first check runs.
     */
    AppExecutors appExecutors;

    PosterProperties posterProperties;

    private final ScriptDetectorListener scriptDetectorListener;
    /**
     * The script last reported; it starts as latin, so Latin text produces no report until another
     * script appears.
     */
    private String currentLangScript = "latin";

    public ScriptDetector(Context context, ScriptDetectorListener listener) {
        ((PosteroidApplication) context.getApplicationContext()).appComponent().inject(this);
        scriptDetectorListener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (null != editable) {
            String text = editable.toString();
            checkText(text);
        }
    }

    /**
     * Only the final character decides, so text ending in a Latin letter counts as Latin whatever
     * comes before it; currentLangScript is written on the worker thread.
     */
    public void checkText(String text) {
        appExecutors.textWorker().execute(() -> {
            if (!text.isEmpty()) {
                char lastChar = text.charAt(text.length() - 1);
                checkLangScript(lastChar);
            } else {
                currentLangScript = "latin";
                if (scriptDetectorListener != null) {
                    appExecutors.mainThread().execute(() -> {
                        scriptDetectorListener.onScriptAvailable();
                    });
                }
            }
        });
    }

    private void checkLangScript(char lastChar) {
        String langScript = resolveLetterScript(lastChar);
        if (langScript == null) {
            return;
        }
        // This comparison ignores case, but the subset lookup in notifyFontCoverage is an exact
        // list match.
        if (!langScript.equalsIgnoreCase(currentLangScript)) {
            currentLangScript = langScript;
            notifyFontCoverage(langScript);
        }
    }

    /** Reports again whether the current script is covered, as after the font changed. */
    public void checkFont() {
        appExecutors.textWorker().execute(() -> notifyFontCoverage(currentLangScript));
    }

    private void notifyFontCoverage(String langScript) {
        if (Arrays.asList(posterProperties.getCurrentFontMetaData().getSubsets()).contains(langScript)) {
            if (scriptDetectorListener != null) {
                appExecutors.mainThread().execute(() -> scriptDetectorListener.onScriptAvailable());
            }
        } else {
            Timber.d("Detected a different lang %s", langScript);
            if (scriptDetectorListener != null) {
                appExecutors.mainThread().execute(() -> scriptDetectorListener.onScriptNotFound(langScript));
            }
        }
    }

    /**
     * Maps a char to a subset name, with Hangul mapping to "korean". A lone surrogate has the
     * UNKNOWN script, so characters outside the basic plane, such as most emoji, give null and are
     * ignored.
     */
    private String resolveLetterScript(char lastChar) {
        Character.UnicodeScript unicodeScript = Character.UnicodeScript.of(lastChar);
        if (unicodeScript.equals(Character.UnicodeScript.ARABIC)) {
            Timber.d("Arabic");
            return "arabic";
        } else if (unicodeScript.equals(Character.UnicodeScript.CYRILLIC)) {
            Timber.d("Cycrilic");
            return "cyrillic";
        } else if (unicodeScript.equals(Character.UnicodeScript.DEVANAGARI)) {
            Timber.d("DEVANAGARI");
            return "devanagari";
        } else if (unicodeScript.equals(Character.UnicodeScript.HANGUL)) {
            Timber.d("KOREAN");
            return "korean";
        } else if (unicodeScript.equals(Character.UnicodeScript.TAMIL)) {
            Timber.d("TAMIL");
            return "tamil";
        } else if (unicodeScript.equals(Character.UnicodeScript.BENGALI)) {
            Timber.d("BENGALI");
            return "bengali";
        } else if (unicodeScript.equals(Character.UnicodeScript.LATIN)) {
            Timber.d("LATIN");
            return "latin";
        }
        return null;
    }

    public String getCurrentLangScript() {
        return currentLangScript;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Both callbacks are posted to the main thread through appExecutors.mainThread().
     */
    public interface ScriptDetectorListener {
        void onScriptAvailable();

        void onScriptNotFound(String langScript);
    }

}
