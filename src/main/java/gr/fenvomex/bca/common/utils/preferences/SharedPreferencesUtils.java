/*
 * Reads and writes the user's session and settings values in the app's default SharedPreferences.
 * Each value has a getter and setter pair whose key comes from a string resource, so a getter and
 * its setter always share a key. Missing strings read as an empty string, the teacher flag as
 * false, and the language as 2. Setters use apply(), which updates the in-memory values at once
 * and writes to disk in the background, so a read right after a write already sees the new value.
 */
package gr.fenvomex.bca.common.utils.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

import gr.fenvomex.bca.R;

public class SharedPreferencesUtils {

    /**
     * Returns an empty string when no token has been stored, so callers must check for emptiness
     * rather than null.
     */
    public static String getUserOAuthToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getResources().getString(R.string.preferences_key), "");
    }

    public static void setUserOAuthToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getResources().getString(R.string.preferences_key), token).apply();
    }

    public static String getUserContactId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getResources().getString(R.string.preferences_contactId), "");
    }

    public static void setUserContactId(Context context, String contactId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getResources().getString(R.string.preferences_contactId), contactId).apply();
    }

    public static String getUserReferenceNumber(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getResources().getString(R.string.preferences_reference_number), "");
    }

    public static void setUserReferenceNumber(Context context, String referenceNumber) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getResources().getString(R.string.preferences_reference_number), referenceNumber).apply();
    }

    /**
     * Defaults to an empty string until a registration id has been saved.
     */
    public static String getAzureRegistrationId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getResources().getString(R.string.preferences_azure_registration_id), "");
    }

    public static void setAzureRegistrationId(Context context, String regId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getResources().getString(R.string.preferences_azure_registration_id), regId).apply();
    }

    /**
     * Returns false until a value has been stored.
     */
    public static boolean getUserIsTeacher(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getResources().getString(R.string.preferences_is_teacher), false);
    }

    public static void setUserIsTeacher(Context context, boolean isTeacher) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getResources().getString(R.string.preferences_is_teacher), isTeacher).apply();
    }

    /**
     * The default of 2 is the English code in LocaleUtils.
     */
    public static int getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getResources().getString(R.string.preferences_language), 2);
    }

    /**
     * The value is not checked; any code other than 1 or 2 makes LocaleUtils fall back to Greek.
     */
    public static void setLanguage(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getResources().getString(R.string.preferences_language), value).apply();
    }
}
