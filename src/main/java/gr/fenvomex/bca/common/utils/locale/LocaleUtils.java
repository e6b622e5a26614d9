/*
 * Applies the user's stored language choice to the app's resources. It reads an integer code from
 * preferences, maps it to a Locale, makes that Locale the process default, and writes it into the
 * Resources configuration.
 */
package gr.fenvomex.bca.common.utils.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;

import java.util.Locale;

/**
 * Localization utils
 */

public class LocaleUtils {

    /**
     * sets the app language accordingly to what user has chosen
     * @param context the context
     */
    public static void setPreferencesLanguage(Context context) {
        Resources resources = context.getResources();
        Locale locale = getPreferencesLocale(context);

        // This also changes the default used by any locale-sensitive formatting elsewhere in the
        // process.
        Locale.setDefault(locale);

        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        // Only resources looked up after this call use the new locale; views already inflated keep
        // their text.
        resources.updateConfiguration(conf, dm);
    }

    /**
     * Maps 1 to Greek and 2 to English, and any other code falls back to Greek; because
     * getLanguage returns 2 when nothing is stored, a fresh install gets English.
     */
    private static Locale getPreferencesLocale(Context context) {
        Locale locale;

        switch (SharedPreferencesUtils.getLanguage(context)) {
            case 1:
                locale = new Locale("el", "EL");
                break;
            case 2:
                locale = new Locale("en", "EN");
                break;
            default:
                locale = new Locale("el", "EL");
                break;
        }

        return locale;
    }
}
