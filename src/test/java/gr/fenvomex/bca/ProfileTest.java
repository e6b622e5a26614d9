/*
 * Runs the profile details and profile edit screens under Robolectric against the shared backend
 * data. keepUser snapshots the first user's Info object before each test, and restoreUser writes
 * that snapshot back into the same live object afterwards, so later tests start from the original
 * profile. The main test goes from the menu tab to the details screen, then to the edit screen,
 * saves, confirms the dialog and hands the result back to the details screen. Each rejection test
 * goes through assertRejected, which opens the edit screen directly through openEdit. It then
 * checks that exactly one field layout shows the error and that the backend user is unchanged.
 */
package gr.fenvomex.bca;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import gr.fenvomex.bca.activity.burger.profile.details.ProfileDetailsActivity;
import gr.fenvomex.bca.activity.burger.profile.edit.ProfileDetailsEditActivity;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.network.client.BcaClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the profile from the menu, editing it, and the edit screen's validation rules. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A live reference into the backend data, not a copy, so a save the app sends shows up here
     * directly.
     */
    private JsonObject info;
    /**
     * A deep copy taken before the test, so edits made through info cannot alter the values that
     * restoreUser puts back.
     */
    private JsonObject saved;

    @Before
    public void keepUser() {
        JsonObject data = TestApp.backends().data();
        // Every read and write of the backend data in this class holds this same lock.
        synchronized (data) {
            info = data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("Info");
            saved = info.deepCopy();
        }
    }

    @After
    public void restoreUser() {
        synchronized (TestApp.backends().data()) {
            // Puts each saved value back into the live object, so the next test and the next
            // details screen see the original user.
            for (Map.Entry<String, JsonElement> entry : saved.entrySet()) info.add(entry.getKey(), entry.getValue());
        }
    }

    @Test
    public void menuProfileShowsEditsAndSavesTheUser() {
        Activity home = TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // The fourth tab (index 3) is the one whose screen holds burgerRecyclerView; its first row
        // opens the profile.
        tabs.getChildAt(3).performClick();
        // The list is filled asynchronously, so the test waits for it to exist and have at least
        // one bound row before tapping.
        TestApp.waitUntil(() -> home.findViewById(R.id.burgerRecyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.burgerRecyclerView)).getChildCount() > 0);
        ((RecyclerView) home.findViewById(R.id.burgerRecyclerView)).getChildAt(0).performClick();

        Activity details = TestApp.next();
        assertTrue(details instanceof ProfileDetailsActivity);
        // The details are loaded asynchronously, so the test waits for the name before checking
        // the other fields; an expertise with nothing stored shows the dash placeholder.
        TestApp.waitUntil(() -> text(details, R.id.studentNameTextView).equals("Maria Papadopoulou"));
        assertEquals("Business Computing", text(details, R.id.studentCourseTextView));
        assertEquals("maria.p@mail.example", text(details, R.id.email2ValueTextView));
        assertEquals("S-2026-0417", text(details, R.id.referenceNumberValueTextView));
        assertEquals("Ermou 24", text(details, R.id.addressStreetValueTextView));
        assertEquals("Attica", text(details, R.id.addressAreaValueTextView));
        assertEquals("6912345678", text(details, R.id.mobileValueTextView));
        assertEquals("2026-2027", text(details, R.id.academicYearValueTextView));
        assertEquals("-", text(details, R.id.expertiseValueTextView));
        assertEquals(View.VISIBLE, details.findViewById(R.id.registrationDetailsLinearLayout).getVisibility());

        details.findViewById(R.id.editButton).performClick();
        // Peeked rather than taken, so next() can still start the edit screen; the intent is kept
        // to hand the result back at the end.
        Intent request = shadowOf(details).peekNextStartedActivityForResult().intent;
        Activity edit = TestApp.next();
        assertTrue(edit instanceof ProfileDetailsEditActivity);
        assertEquals("Ermou 24", text(edit, R.id.addressStreetEditTextView));
        type(edit, R.id.addressStreetEditTextView, "Athinas 10");
        type(edit, R.id.addressPostalCodeEditTextView, "10551");
        // Typed with spaces, yet stored as ten digits without them, so the spaces are removed
        // before sending.
        type(edit, R.id.mobileEditTextView, "697 000 0001");
        type(edit, R.id.email2EditTextView, "maria@bar-d.example");
        edit.findViewById(R.id.saveButton).performClick();

        // The confirmation dialog appears only after the update has been answered, so the backend
        // data can be checked as soon as the dialog shows.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        synchronized (TestApp.backends().data()) {
            assertEquals("Athinas 10", info.get("Address").getAsString());
            assertEquals("6970000001", info.get("MobilePhone").getAsString());
            assertEquals("10551", info.get("ZipCode").getAsString());
            assertEquals("maria@bar-d.example", info.get("Email2").getAsString());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.personal_details_edit_confirmation),
                ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        // Confirming finishes the edit screen with RESULT_OK.
        dialog.findViewById(R.id.confirmationButton).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Robolectric does not pass results between activities, so the edit screen's result intent
        // is delivered to the details screen by hand; its fields must then show the new values.
        shadowOf(details).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Athinas 10", text(details, R.id.addressStreetValueTextView));
        assertEquals("10551", text(details, R.id.addressPostalCodeValueTextView));
        assertEquals("6970000001", text(details, R.id.mobileValueTextView));
        assertEquals("maria@bar-d.example", text(details, R.id.email2ValueTextView));
        assertEquals("Maria Papadopoulou", text(details, R.id.studentNameTextView));
    }

    @Test
    public void invalidMobileIsRejected() {
        // A ten-digit number is still rejected here, so the check is not on length alone.
        assertRejected(R.id.mobileEditTextView, "2101234567", R.id.mobileTextInputLayout);
    }

    @Test
    public void emptyPostalCodeIsRejected() {
        // A single space counts as empty.
        assertRejected(R.id.addressPostalCodeEditTextView, " ", R.id.postalCodeTextInputLayout);
    }

    @Test
    public void emptyCountryIsRejected() {
        assertRejected(R.id.addressCountryEditTextView, "", R.id.countryTextInputLayout);
    }

    @Test
    public void emptyCityIsRejected() {
        assertRejected(R.id.addressCityEditTextView, "", R.id.cityTextInputLayout);
    }

    @Test
    public void emptyAreaIsRejected() {
        assertRejected(R.id.addressAreaEditTextView, "", R.id.areaTextInputLayout);
    }

    @Test
    public void emptyStreetIsRejected() {
        assertRejected(R.id.addressStreetEditTextView, "", R.id.streetTextInputLayout);
    }

    @Test
    public void badSecondEmailIsRejected() {
        // An address with "(at)" in place of the at sign is rejected.
        assertRejected(R.id.email2EditTextView, "maria.p(at)mail.example", R.id.email2InputLayout);
    }

    /** A field with nothing stored shows the dash placeholder: saving it is rejected as empty. */
    @Test
    public void areaLeftAtThePlaceholderIsRejected() {
        assertRejected(R.id.addressAreaEditTextView, "-", R.id.areaTextInputLayout);
    }

    /** An update that the portal refuses (here for an expired login) ends the loading with the generic error. */
    @Test
    public void refusedUpdateShowsTheGenericError() {
        // openEdit stores a valid token; overwriting it afterwards makes only the save request use
        // the refused token.
        Activity edit = openEdit();
        SharedPreferencesUtils.setUserOAuthToken(TestApp.app(), "expired");
        edit.findViewById(R.id.saveButton).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(edit.getString(R.string.global_error_generic),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.descriptionTextView)).getText().toString());
        // The loading view must be hidden again after the error.
        assertEquals(View.GONE, edit.findViewById(R.id.loadingView).getVisibility());
    }

    /** Opens the edit screen of the signed-in student as the details screen does. */
    private static Activity openEdit() {
        // Logs in through the API and stores the token, as an earlier session would leave it in
        // shared preferences.
        TestApp.storeToken(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        // The user details are fetched synchronously and passed as the extra the edit screen
        // reads.
        Intent intent = new Intent(TestApp.app(), ProfileDetailsEditActivity.class)
                .putExtra(TestApp.app().getString(R.string.bundle_edit_activity), BcaClient.getUserDetails().blockingFirst());
        return TestApp.start(intent);
    }

    /** Opens the edit screen, types one bad value, saves: only its field errs, nothing is sent. */
    private void assertRejected(int field, String value, int layout) {
        Activity edit = openEdit();
        type(edit, field, value);
        edit.findViewById(R.id.saveButton).performClick();
        // A condition that already holds idles the main looper just once, running the posted
        // validation work before the checks.
        TestApp.waitUntil(() -> true);

        // The edit screen's seven field layouts: only the targeted one may show the error, and
        // every other one must have none.
        int[] layouts = {R.id.mobileTextInputLayout, R.id.postalCodeTextInputLayout, R.id.countryTextInputLayout,
                R.id.cityTextInputLayout, R.id.areaTextInputLayout, R.id.streetTextInputLayout, R.id.email2InputLayout};
        for (int each : layouts) {
            CharSequence error = ((TextInputLayout) edit.findViewById(each)).getError();
            if (each == layout) {
                assertEquals(edit.getString(R.string.personal_details_edit_error_message), String.valueOf(error));
            } else {
                assertNull(error);
            }
        }
        assertEquals(View.GONE, edit.findViewById(R.id.loadingView).getVisibility());
        // No dialog at all, neither the confirmation nor an error, so the save never got a reply.
        assertNull(ShadowDialog.getLatestDialog());
        synchronized (TestApp.backends().data()) {
            // The backend user still equals the snapshot, so nothing was written.
            assertEquals(saved, info);
        }
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Fails with a cast or null error if the view is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
