/*
 * Checks the check-in screen reached from the dashboard's QR button: the QR image must decode back
 * to the signed-in student's TourniquetId, the back button must finish with a slide-out animation,
 * and a record without that id must bring the generic error dialog and no image. openCheckIn signs
 * in, taps the button and returns the started CheckInActivity for both tests. The second test
 * edits the backend's shared JSON under its lock and puts the removed field back in finally.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gr.fenvomex.bca.activity.dashboard.CheckInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: the check-in QR code of the dashboard's QR button. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    private static Activity openCheckIn() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        home.findViewById(R.id.qrButton).performClick();
        // The click is processed on the main looper, so it is idled before the started activity is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        Activity checkIn = TestApp.next();
        assertTrue(checkIn instanceof CheckInActivity);
        return checkIn;
    }

    @Test
    public void qrCodeHoldsTheTourniquetId() throws Exception {
        Activity checkIn = openCheckIn();
        ImageView qr = checkIn.findViewById(R.id.qrImageView);
        // The image appears only after an asynchronous fetch, so the test waits for a drawable; by
        // then the loading view must be gone.
        TestApp.waitUntil(() -> qr.getDrawable() != null);
        assertEquals(View.GONE, checkIn.findViewById(R.id.loadingViewContainer).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills the array row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // ZXing decodes the bitmap back to its text, so the test checks the encoded content rather
        // than pixels.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        assertEquals("TQ-100417", text);

        // Back must finish the screen and request the slide-out-right exit transition.
        checkIn.findViewById(R.id.backImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checkIn.isFinishing());
        assertEquals(R.anim.animation_slide_out_right, shadowOf(checkIn).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void userWithoutTourniquetIdGetsTheGenericError() {
        JsonObject data = TestApp.backends().data();
        JsonObject info = null;
        JsonElement id;
        // The backend reads this JsonObject from other threads, so the edit is made under its
        // monitor.
        synchronized (data) {
            for (JsonElement user : data.getAsJsonArray("users")) {
                // Finds the student's record by UserName; if several matched, the last one would
                // be used.
                if (user.getAsJsonObject().get("UserName").getAsString().equals(TestApp.STUDENT)) {
                    info = user.getAsJsonObject().getAsJsonObject("Info");
                }
            }
            // remove returns the removed element, kept so the finally block can add it back.
            id = info.remove("TourniquetId");
        }
        try {
            Activity checkIn = openCheckIn();
            TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(checkIn.getString(R.string.global_error_generic), ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.descriptionTextView)).getText().toString());
            // An empty image view shows no code was generated after the error.
            assertNull(((ImageView) checkIn.findViewById(R.id.qrImageView)).getDrawable());
        } finally {
            // Restores the field so later tests see the original record.
            synchronized (data) {
                info.add("TourniquetId", id);
            }
        }
    }
}
