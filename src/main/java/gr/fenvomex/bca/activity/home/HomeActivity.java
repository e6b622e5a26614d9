/*
 * Hosts the main screen, where a four-tab bottom bar swaps dashboard, timetable, inbox and menu
 * fragments in one container. onCreate reads the starting tab from the intent, attaches a
 * HomePresenter, registers for EventBus and then builds the layout. Building the layout also
 * starts the version check, device token registration and the beacon flow. The beacon flow runs
 * triggerBLE, then getAllBeaconsTags, and onRetrieveTags starts scanning for non-teachers. Each
 * BeaconEvent received on the main thread asks the presenter to create attendance, and a
 * successful check-in shows both a notification and a dialog.
 */
package gr.fenvomex.bca.activity.home;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.base.BaseActivity;
import gr.fenvomex.bca.callbacks.home.HomeCallback;
import gr.fenvomex.bca.common.application.BcaApplication;
import gr.fenvomex.bca.common.beacons.BeaconEvent;
import gr.fenvomex.bca.common.beacons.BeaconService;
import gr.fenvomex.bca.common.delegates.permissions.PermissionDelegate;
import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.fragment.burger.BurgerFragment;
import gr.fenvomex.bca.fragment.dashboard.DashboardFragment;
import gr.fenvomex.bca.fragment.inbox.InboxFragment;
import gr.fenvomex.bca.fragment.timetable.SemesterAndExamsTimetableFragment;
import gr.fenvomex.bca.mvp.presenter.home.HomePresenter;
import gr.fenvomex.bca.mvp.view.home.HomeView;
import gr.fenvomex.bca.network.response.beacons.ModuleClass;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Acts as tab listener, callback target and presenter view at once, so the bottom bar, the
 * presenter and the fragments all reach it through these interfaces.
 */
public class HomeActivity extends BaseActivity<HomePresenter>
        implements BottomNavigationBar.OnTabSelectedListener, HomeCallback, HomeView {

    //    region Views
    @BindView(R.id.homeRelativeLayout)
    RelativeLayout homeRelativeLayout;
    @BindView(R.id.navigationBottom)
    BottomNavigationBar bottomNavigationBar;
//    endregion

    //    region Variables
    private int selectedPosition = 0;
//    endregion

    //    region Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView so the ids resolve against the inflated layout; until
        // then both view fields are null.
        ButterKnife.bind(this);

        // Runs before initLayout so initBottomNavigation selects the requested tab.
        getPassData();

        // Must be set before initLayout, which calls getPresenter() three times.
        setPresenter(new HomePresenter(this));

        // Paired with the unregister in onDestroy; EventBus keeps a reference to every registered
        // subscriber until it is unregistered.
        initEventBus();

        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the beacon service along with the home screen, so scanning does not go on after it
        // is destroyed.
        stopService(new Intent(getApplicationContext(), BeaconService.class));

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initLayout() {
        initBottomNavigation();
        // Three startup tasks follow: the version check, push registration using the stored
        // registration id, and the beacon flow.
        getPresenter().getVersion();
        getPresenter().registerDeviceToken(SharedPreferencesUtils.getAzureRegistrationId(getApplicationContext()));
        triggerBLE();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the permission settings screen
        switch (requestCode) {
            // Retries the whole beacon flow, which re-checks Bluetooth and the permission; the
            // result code is not read, so the retry happens however the user left that screen, and
            // other request codes are ignored.
            case 2:
                triggerBLE();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BeaconEvent event) {
        // Events arriving while the view is not attached, or null events, are dropped without
        // creating attendance.
        if (isAttached() && event != null) {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService " +
                    "-> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found -> createAttendance()");
            getPresenter().createAttendance(event.getBeacons());
        }
    }
//    endregion

    //    region BottomNavigationBar.OnTabSelectedListener
    @Override
    public void onTabSelected(int position) {
        // Positions follow the order of the items added in initBottomNavigation; any value other
        // than 0–3 does nothing.
        switch (position) {
            case 0:
                setDashboardFragmentContainer();
                break;
            case 1:
                setTimetableFragmentContainer();
                break;
            case 2:
                setInboxFragmentContainer();
                break;
            case 3:
                setBurgerFragmentContainer();
                break;
        }
    }

    /**
     * Leaving or reselecting a tab needs no work, because the fragment is replaced only on
     * selection.
     */
    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }
//    endregion

    //    region callbacks
    @Override
    public void onProgramClicked() {
        // Moves the bar to position 1, the timetable tab.
        bottomNavigationBar.selectTab(1);
    }

    @Override
    public void versionStatus(int versionStatus, String message) {
        // Status 1 gives a dismissable update notice, status 2 a blocking one whose button opens
        // the store page; any other status shows nothing.
        switch (versionStatus) {
            case 1:
                initVersionDialog(true, message);
                break;
            case 2:
                initVersionDialog(false, message);
                break;
        }
    }

    @Override
    public void onCheckedInSuccess(ModuleClass moduleClass) {
        // Nothing is shown while the activity is finishing, because a dialog cannot be attached to
        // a window that is going away.
        if (!isFinishing()) {
            createNotification(moduleClass);
            createDialog(moduleClass);
        }
    }

    @Override
    public void onRetrieveTags() {
        // Only non-teachers start beacon scanning through the application object; for teachers the
        // flow ends here with a log.
        if (!SharedPreferencesUtils.getUserIsTeacher(this)) {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons");
            ((BcaApplication) getApplication()).initBeacons();
        } else {

            Timber.e("-------------------------------------------------");
            Timber.e("triggerBLE -> onRetrieveTags -> User is teacher");
            Timber.e("-------------------------------------------------");
        }
    }

    //    endregion

    //    region FragmentActivity
    @Override
    public void onBackPressed() {

        // The current fragment decides what back does; the default back action is never called, so
        // the activity closes only through the exit dialog.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // With no fragment in the container, the press is swallowed.
        if (fragment == null) return;

        // On the dashboard, back asks for confirmation instead of closing.
        if (fragment instanceof DashboardFragment) {
            initCloseApp();
        }

        // Inbox, timetable and menu each go back to the dashboard and move the bar to tab 0; any
        // other fragment type leaves back doing nothing.
        if (fragment instanceof InboxFragment) {
            setDashboardFragmentContainer();

            if (bottomNavigationBar != null) {
                bottomNavigationBar.selectTab(0);
            }

        }

        if (fragment instanceof SemesterAndExamsTimetableFragment) {
            setDashboardFragmentContainer();

            if (bottomNavigationBar != null) {
                bottomNavigationBar.selectTab(0);
            }
        }

        if (fragment instanceof BurgerFragment) {
            setDashboardFragmentContainer();

            if (bottomNavigationBar != null) {
                bottomNavigationBar.selectTab(0);
            }
        }
    }


    //    endregion

    //    region private methods

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches getPermissionRequestCode in triggerBLE; on a grant the flow reruns and
        // finds the permission held, while a denial or an empty result array stops here.
        switch (requestCode) {
            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    triggerBLE();
                }
                break;
        }
    }

    private void getPassData() {
        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            // Bundle.getInt returns 0 when the key is missing, which selects the dashboard.
            selectedPosition = extra.getInt(getString(R.string.bundle_selected_pos));
        }
    }

    /**
     * Each call replaces the container with a new instance, and only the dashboard gets a tag so
     * it can be found later. commitAllowingStateLoss lets the swap run even after state is saved,
     * at the cost of losing it if the activity is restored.
     */
    private void setDashboardFragmentContainer() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, DashboardFragment.newInstance(), DashboardFragment.DASHBOARD_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private void setTimetableFragmentContainer() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, SemesterAndExamsTimetableFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void setBurgerFragmentContainer() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, BurgerFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void setInboxFragmentContainer() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, InboxFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void initBottomNavigation() {
        // The listener is set first, so the selectTab call at the end reaches onTabSelected and
        // fills the otherwise empty container.
        bottomNavigationBar.setTabSelectedListener(this);

        // The order of the items fixes the positions used by onTabSelected: 0 dashboard, 1
        // timetable, 2 inbox, 3 menu. Icons only, no titles.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_dashboard_active, null).setActiveColor(ContextCompat.getColor(this, R.color.black)).setInActiveColor(ContextCompat.getColor(this, R.color.gray_light_1)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_program_active, null).setActiveColor(ContextCompat.getColor(this, R.color.black)).setInActiveColor(ContextCompat.getColor(this, R.color.gray_light_1)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_dashboard_notification, null).setActiveColor(ContextCompat.getColor(this, R.color.black)).setInActiveColor(ContextCompat.getColor(this, R.color.gray_light_1)))
                .addItem(new BottomNavigationItem(R.mipmap.ic_burger_menu_active, null).setActiveColor(ContextCompat.getColor(this, R.color.black)).setInActiveColor(ContextCompat.getColor(this, R.color.gray_light_1)))
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setMode(BottomNavigationBar.MODE_FIXED_NO_TITLE)
                .initialise();

        bottomNavigationBar.selectTab(selectedPosition);
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * isCancelable sets both back and outside-touch cancel. When it is false, the button opens the
     * store page without dismissing, so the dialog keeps blocking the app on return.
     */
    private void initVersionDialog(boolean isCancelable, String message) {
        final View view = getLayoutInflater().inflate(R.layout.layout_pop_up_info, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(view, false).canceledOnTouchOutside(isCancelable).cancelable(isCancelable).build();
        // A transparent window background lets the custom layout's own shape show; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatTextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getString(R.string.update_app_dialog_title));

        AppCompatTextView messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setText(message);

        AppCompatButton confirmationButton = view.findViewById(R.id.confirmationButton);
        confirmationButton.setOnClickListener(v -> {
            if (isCancelable) {
                dialog.dismiss();
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=gr.fenvomex.bca")));
            }
        });

        dialog.show();
    }

    /**
     * Exit dismisses the dialog before finishing, so the dialog does not outlive its window;
     * cancel only dismisses.
     */
    private void initCloseApp() {
        final View view = getLayoutInflater().inflate(R.layout.layout_pop_up_close_app, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(view, false).build();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatButton exitButton = view.findViewById(R.id.confirmationButton);
        exitButton.setOnClickListener(v -> {
            dialog.dismiss();
            this.finish();
        });

        AppCompatButton cancelButton = view.findViewById(R.id.rejectButton);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Bluetooth off ends the flow with a log. It restarts only through onActivityResult code 2 or
     * a later permission grant.
     */
    private void triggerBLE() {
        if (BcaAppUtils.isBluetoothEnabled()) {

            if (BcaAppUtils.isMarshmallow()) {
                // From Marshmallow on, location is a runtime permission that BLE scanning needs,
                // so the delegate asks for it first. Older devices hold it from install and go
                // straight to fetching tags.
                executeActionWithPermission(new PermissionDelegate.PermissionAction() {
                    @Override
                    public String[] getRequestedPermissions() {
                        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                    }

                    @Override
                    public int getPermissionRequestCode() {
                        // Must match case 1 in onRequestPermissionsResult.
                        return 1;
                    }

                    @Override
                    public void onPermissionGranted() {
                        Timber.d("-------------------------------------------------");
                        Timber.d("triggerBLE -> onPermissionGranted");
                        Timber.d("triggerBLE -> getPresenter -> getAllBeaconsTags");
                        Timber.d("-------------------------------------------------");
                        // Same next step as the pre-Marshmallow branch below.
                        getPresenter().getAllBeaconsTags();
                    }

                    @Override
                    public void onPermissionRejected() {

                        // Rejection and never-ask-again only log; neither requests again.
                        Timber.e("-------------------------------------------------");
                        Timber.e("triggerBLE -> onPermissionRejected");
                        Timber.e("-------------------------------------------------");
                    }

                    @Override
                    public void onPermissionNeverAskAgainChecked() {

                        Timber.e("-------------------------------------------------");
                        Timber.e("triggerBLE -> onPermissionNeverAskAgainChecked");
                        Timber.e("-------------------------------------------------");
                    }
                });
            } else {
                Timber.d("-------------------------------------------------");
                Timber.d("triggerBLE -> Device is not Marshmallow");
                Timber.d("triggerBLE -> getPresenter -> getAllBeaconsTags");
                Timber.d("-------------------------------------------------");
                getPresenter().getAllBeaconsTags();
            }
        } else {

            Timber.e("-------------------------------------------------");
            Timber.e("triggerBLE -> BLUETOOTH IS NOT ENABLED");
            Timber.e("-------------------------------------------------");
        }
    }

    private void createDialog(ModuleClass selectedModuleClass) {
        // Light-themed OK dialog whose text matches the notification's.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(getResources().getString(R.string.app_name))
                .content(getNotificationText(selectedModuleClass))
                .positiveText(android.R.string.ok)
                .onPositive((materialDialog, dialogAction) -> materialDialog.dismiss())
                .build()
                .show();
    }

    private void createNotification(ModuleClass selectedModuleClass) {
        // A fixed id means each check-in replaces the previous notification rather than stacking.
        final int NOTIFICATION_ID = 1;

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id must match the channel created below; on Android O and later a
        // notification on a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "gr.fenvomex.bca")
                .setSmallIcon(R.mipmap.ic_launcher_)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getNotificationText(selectedModuleClass))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // Creating a channel that already exists does nothing, so calling this on every
                // check-in is harmless.
                NotificationChannel channel = new NotificationChannel("gr.fenvomex.bca", "BCA College", importance);
                manager.createNotificationChannel(channel);

            }
            // With a null manager no notification is posted at all.
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private String getNotificationText(ModuleClass selectedModuleClass) {
        // A null module, or a null or empty name, gives the bare check-in text; a name of Math
        // gives the same text followed by 'Math' in single quotes.
        if (selectedModuleClass == null || selectedModuleClass.getName() == null || TextUtils.isEmpty(selectedModuleClass.getName())) {
            return getResources().getString(R.string.home_check_in);
        }

        return getResources().getString(R.string.home_check_in) + " '" + selectedModuleClass.getName() + "'";
    }
    //    endregion
}
