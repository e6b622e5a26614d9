/*
 * Static helpers for validating text by regular expression, showing and hiding the soft keyboard,
 * converting dimensions to pixels, parsing and formatting dates, checking the SDK level and
 * checking Bluetooth state. The date helpers build on one another: getFormattedDate(String, ...)
 * goes through parseStringDateToMillis, which uses parseStringDate in UTC, then formats in the
 * device default zone, and getMonth maps the resulting month number to a string resource. The
 * parsing and formatting helpers catch their failures and return an empty string, 0 or null
 * instead of throwing.
 */
package gr.fenvomex.bca.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gr.fenvomex.bca.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import timber.log.Timber;

public final class BcaAppUtils {

    private BcaAppUtils() {
    }

    public static final boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void closeKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //check if no view has focus:
        View v = activity.getCurrentFocus();
        // When nothing has focus, a new View stands in so getWindowToken has an object to be
        // called on.
        if (v == null)
            v = new View(activity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(View v) {
        if (v == null || v.getContext() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as a non-explicit request, so the system may choose not to show
        // the keyboard.
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static float getDimenInPixels(@NonNull Context context, @DimenRes int dimenId) {
        try {
            // getDimension returns the value already scaled to pixels for the current display, as
            // a float.
            return context.getResources().getDimension(dimenId);
        } catch (Resources.NotFoundException e) {
            Timber.d(e);
            // A missing resource id yields 0 rather than an exception.
            return 0;
        }
    }

    public static int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormattedDate(long date, String format) {
        try {
            // The pattern uses the default locale and time zone; an invalid pattern throws
            // IllegalArgumentException, which is caught and turned into an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(new Date(date));
        } catch (Exception e) {
            Timber.d(e);
            return "";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        try {
            final Calendar calendar = Calendar.getInstance();
            // HH is the 24-hour clock, the quoted T separates date from time, and no zone offset
            // is written.
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return ft.format(calendar.getTime());

        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static long convertStringToTimestamp(String format,String str_date) {
        // Stays 0 when parse throws ParseException; this parse uses the device default zone,
        // unlike parseStringDate.
        long timestamp = 0;
        try {
            DateFormat formatter = new SimpleDateFormat(format);
            Date date = formatter.parse(str_date);
            timestamp = date.getTime();
        } catch (ParseException e) {
            System.out.println("Exception :"+e);
        }
        return timestamp;
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseStringDateToMillis(String date, String format) {
        long dateInMillis = 0;
        try {
            // parseStringDate returns null on failure, so getTime throws here and the catch leaves
            // the result at 0.
            dateInMillis = parseStringDate(date, format).getTime();
        } catch (Exception e) {
            Timber.d(e);
        }

        return dateInMillis;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseStringDate(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The text is read as UTC, so one string gives the same millis on every device
            // whatever its zone.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(date);
        } catch (Exception e) {
            Timber.d(e);
        }
        // Reached only after a caught exception, such as text that does not fit the format.
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormattedDate(String date, String format, String output_format) {
        try {
            // Parsing is in UTC but formatting is in the default zone, so on a UTC+2 device an
            // input of 10:00 comes out as 12:00.
            long milliseconds = parseStringDateToMillis(date, format);
            return getFormattedDate(milliseconds, output_format);
        } catch (Exception e) {
            Timber.d(e);
            return "";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormattedStringFromDate(Date date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        } catch (Exception e) {
            Timber.d(e);
            return "";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String addMinutesToDate(String dateTime, String format, int minutes) {
        try {
            // Parsing always uses this fixed pattern and not the format argument, which only
            // shapes the output; Calendar.add rolls into the next day, so 23:50 plus 20 minutes
            // gives 00:10, and negative minutes subtract.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.MINUTE, minutes);
            Date finalDate = new Date(cal.getTimeInMillis());
            return getFormattedStringFromDate(finalDate, format);

        } catch (Exception e) {
            Timber.d(e);
            return "";
        }
    }

    public static int convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension multiplies dp by the display density and the cast truncates: at density
        // 1.5, 7 dp gives 10.5 and returns 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static boolean isValidMobilePhone(String txtPhone) {
        if (txtPhone == null) {
            return false;
        }
        // An optional 30, itself optionally led by 0, 00 or +, may come before a 6 and nine more
        // digits, so "6912345678", "306912345678" and "+306912345678" match, while "7912345678"
        // fails on the leading 7.
        String expression = "((0|(0{2})|\\+)?30)?[6][0-9]{9}?";
        Pattern pattern = Pattern.compile(expression);
        return pattern.matcher(txtPhone).matches();
    }

    public static boolean isValidPhone(String txtPhone) {

        if (txtPhone == null) {
            return false;
        }
        // The first digit must be 2, 3, 5, 6, 8 or 9, then six digits and an optional three more,
        // so only 7 or 10 digits pass, as in "2101234" or "2101234567".
        String expression = "[235689][0-9]{6}([0-9]{3})?";
        Pattern pattern = Pattern.compile(expression);
        return pattern.matcher(txtPhone).matches();
    }

    public static boolean isValidPostalCode(String txtPostalCode) {
        if (txtPostalCode == null) {
            return false;
        }
        // matches() requires the whole string, so "12345" passes while "1234" and "123456" fail.
        String expression = "^[0-9]{5}?";
        Pattern pattern = Pattern.compile(expression);
        return pattern.matcher(txtPostalCode).matches();
    }

    /**
     * Each SDK check below returns true on the named release and every later one.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasDeviceSupportsBLE(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as disabled
        // here.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public static String getMonth(Context context, String date) {
        // A null context or empty date returns an empty string before any parsing.
        if (context == null || TextUtils.isEmpty(date)) {
            return "";
        }
        // The month comes from a UTC reading shifted into the default zone, so 23:30 on a month's
        // last day, read on a UTC+2 device, gives the next month.
        String newDate = BcaAppUtils.getFormattedDate(date, "yyyy-MM-dd'T'HH:mm:ss", "MM");
        switch (newDate) {
            case "01":
                return context.getResources().getString(R.string.month_january);
            case "02":
                return context.getResources().getString(R.string.month_february);
            case "03":
                return context.getResources().getString(R.string.month_march);

            case "04":
                return context.getResources().getString(R.string.month_april);
            case "05":
                return context.getResources().getString(R.string.month_may);
            case "06":
                return context.getResources().getString(R.string.month_june);

            case "07":
                return context.getResources().getString(R.string.month_july);
            case "08":
                return context.getResources().getString(R.string.month_august);
            case "09":
                return context.getResources().getString(R.string.month_september);

            case "10":
                return context.getResources().getString(R.string.month_october);
            case "11":
                return context.getResources().getString(R.string.month_november);
            case "12":
                return context.getResources().getString(R.string.month_december);

            // Any value other than 01 to 12 gives an empty string.
            default:
                return "";
        }
    }
}
