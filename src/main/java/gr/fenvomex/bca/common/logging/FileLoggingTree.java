/*
 * Appends each Timber log call to a file in a "Bca College" folder on external storage, as one
 * HTML paragraph. The file name is fixed when the tree is built, and every call re-creates the
 * folder if needed, stamps the local time and appends the message; priority, tag and throwable are
 * not written, and any failure only goes to Logcat.
 */
package gr.fenvomex.bca.common.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree {
    private String fileName;

    public FileLoggingTree(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        try {
            File sdCard = new File(Environment.getExternalStorageDirectory().getPath() + "/Bca College");
            if (!sdCard.exists()) {
                sdCard.mkdir();
            }
            // hh is the 12-hour clock, so the AM/PM marker from aaa is what tells morning from
            // afternoon.
            String dateFormat = "--> dd-MM-yyyy 'at' hh:mm:ss aaa";
            String timeStamp = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date());
            File logFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Bca College" + File.separator + fileName);
            Log.d("", "File - Logging path:  ->" + logFile.getAbsolutePath());

            // createNewFile returns false for an existing file without touching it, so earlier
            // entries are kept and the stream below appends.
            logFile.createNewFile();
            if (logFile.exists()) {
                // The stream is closed even when the write fails.
                try (OutputStream fo = new FileOutputStream(logFile, true)) {
                    // Adding styles on HTML
                    String logMessage = "<p style=\"background:white;\">" +
                            "<strong style=\"background:lightblue;\">&nbsp" +
                            "&nbsp" + timeStamp + " :&nbsp&nbsp" + "</strong>" + "&nbsp" + "&nbsp" + message + "</p>";

                    fo.write(logMessage.getBytes());
                }
            }
        } catch (Exception e) {
            Log.e("", e.toString());
        }
    }
}
