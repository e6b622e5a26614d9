package gr.fenvomex.bca;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.network.client.BcaClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backends;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, shared by the tests and the start command: the
 * stand-in backends (started once per JVM, since BcaClient builds its services once), the start from the
 * manifest's LAUNCHER intent, following the activities that the app starts, and waiting for the work that
 * RxJava hands back to the main looper.
 */
public final class TestApp {

    public static final String STUDENT = "student";
    public static final String TEACHER = "teacher";
    public static final String STUDENT_PASSWORD = "student123";
    public static final String TEACHER_PASSWORD = "teacher123";

    private static Backends backends;
    private static Application tokenIssuedTo;

    private TestApp() {}

    public static synchronized Backends backends() {
        if (backends == null) {
            backends = Backends.start();
            System.setProperty("bca.portal.url", backends.portalUrl());
            System.setProperty("bca.vendor.url", backends.vendorUrl());
        }
        return backends;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app as a launcher does, from the manifest's MAIN/LAUNCHER intent. On the first start of an
     * install the push services issue a token first, starting the app's INSTANCE_ID_EVENT service.
     */
    public static Activity launch() {
        backends();
        if (tokenIssuedTo != app()) {
            tokenIssuedTo = app();
            issueToken();
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    private static void issueToken() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app().getPackageName());
        for (ResolveInfo service : app().getPackageManager().queryIntentServices(event, 0)) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.serviceInfo.name);
                Robolectric.buildService(type, event).create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Activity start(Intent intent) {
        enableClicks();
        clockToNow();
        // Robolectric starts no provider of the manifest by itself; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The framework's clock (DateUtils.isToday, for one) starts in 1970 under Robolectric: a device shows today. */
    public static void clockToNow() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
    }

    /**
     * ButterKnife turns clicks back on with a post to the main looper after each click; Robolectric drops
     * that post when a test ends, which would leave the next test's clicks ignored.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the token of a login at the stand-in, as an earlier session of the app leaves it. */
    public static void storeToken(String userName, String password) {
        backends();
        BcaClient.createApi(app());
        // createApi keeps the context of its first call; this one hands the client the current application.
        BcaClient.createOAuthApi(app());
        SharedPreferencesUtils.setUserOAuthToken(app(), BcaClient.userLogin(userName, password).blockingFirst().getToken());
    }

    /** Logs in through the login screen from the app's start and returns the home screen it opens. */
    public static Activity signIn(String userName, String password) {
        Activity login = launch();
        if (!login.getClass().getSimpleName().equals("LoginActivity")) {
            login = next();
        }
        ((EditText) login.findViewById(R.id.inputUserNameEditText)).setText(userName);
        ((EditText) login.findViewById(R.id.inputPasswordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        final Activity from = login;
        waitUntil(from::isFinishing);
        return next();
    }
}
