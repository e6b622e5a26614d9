/*
 * Runs the side menu screen. On view creation it binds views, attaches a BurgerPresenter, asks it
 * for the menu list and prepares a logout dialog. The presenter answers through the BurgerView
 * methods, which fill the RecyclerView and stop the refresh spinner. The adapter reports taps
 * through the BurgerCallback methods, and most of them open another activity with a right-to-left
 * slide. The initial setup and pull-to-refresh both call getBurgerList, so every reload replaces
 * the adapter. Logging out replaces the stored OAuth token, opens LoginActivity and finishes the
 * hosting activity.
 */
package gr.fenvomex.bca.fragment.burger;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.burger.attendacne.student.StudentAttendanceActivity;
import gr.fenvomex.bca.activity.burger.attendacne.teacher.TeacherAttendanceCurrentDayLessonsActivity;
import gr.fenvomex.bca.activity.burger.news.NewsActivity;
import gr.fenvomex.bca.activity.burger.profile.details.ProfileDetailsActivity;
import gr.fenvomex.bca.activity.content.ContentActivity;
import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.activity.login.LoginActivity;
import gr.fenvomex.bca.adapter.burger.BurgerMenuRecyclerViewAdapter;
import gr.fenvomex.bca.callbacks.burger.BurgerCallback;
import gr.fenvomex.bca.common.utils.preferences.SharedPreferencesUtils;
import gr.fenvomex.bca.fragment.base.BaseFragment;
import gr.fenvomex.bca.mvp.presenter.burger.BurgerPresenter;
import gr.fenvomex.bca.mvp.view.burger.BurgerView;
import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;

import java.util.List;
import java.util.Objects;

public class BurgerFragment extends BaseFragment<BurgerPresenter> implements
        BurgerView, BurgerCallback, SwipeRefreshLayout.OnRefreshListener {

    // Views
    @BindView(R.id.burgerRecyclerView)
    RecyclerView burgerRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built once in initLogoutDialog during onViewCreated and shown only from the logout click. It
     * therefore exists before any click can reach it, and onDestroy dismisses it.
     */
    private MaterialDialog logoutDialog;
    
    /**
     * Takes no arguments, because all state is set up in onViewCreated.
     */
    public static BurgerFragment newInstance() {
        return new BurgerFragment();
    }

    @OnClick(R.id.logoutLinearLayout)
    void onLogoutClicked() {
        logoutDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_burger, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initLayout and the logout click read the bound
        // swipeRefreshLayout and logout view.
        ButterKnife.bind(this, view);

        // The presenter is set before initLayout, because initLayout immediately calls
        // getPresenter().getBurgerList().
        setPresenter(new BurgerPresenter(this));
        initLayout();
        initLogoutDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog window from outliving the fragment. The null check
        // covers a fragment destroyed before onViewCreated ran.
        if (logoutDialog != null) logoutDialog.dismiss();
    }

    @Override
    public void showBurgerMenu(List<BurgerMenuResponse> menuItems) {
        // Runs on each menu response, so every load installs a fresh layout manager and adapter
        // with the new list. The fragment is passed as the BurgerCallback that receives item taps.
        burgerRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        burgerRecyclerView.setAdapter(new BurgerMenuRecyclerViewAdapter(getBaseActivity(), menuItems, this));
    }

    @Override
    public void onProfileClicked() { startNewActivity(ProfileDetailsActivity.class); }

    @Override
    public void onAboutBCAClicked(BurgerMenuResponse response) {
        // Passes three string extras keyed by resource strings: the item title, its URL, and a
        // screen name made by appending the title to the screen_name_burger_content prefix. For
        // example, a title "Contact" gives the prefix followed by "Contact".
        Intent intent = new Intent(getBaseActivity(), ContentActivity.class);
        intent.putExtra(getBaseActivity().getResources().getString(R.string.bundle_content_title), response.getTitle());
        intent.putExtra(getBaseActivity().getResources().getString(R.string.bundle_content_url), response.getUrl());
        intent.putExtra(getBaseActivity().getResources().getString(R.string.bundle_content_url_title), getBaseActivity().getString(R.string.screen_name_burger_content) + response.getTitle());
        startActivity(intent);
        getBaseActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    @Override
    public void onNewsClicked() {
        startNewActivity(NewsActivity.class);
    }

    @Override
    public void onAttendanceClicked() {
        // The teacher flag stored in shared preferences picks the attendance screen. Teachers go
        // to the current day's lessons, and everyone else goes to their own attendance.
        if (SharedPreferencesUtils.getUserIsTeacher(getBaseActivity()))
            startNewActivity(TeacherAttendanceCurrentDayLessonsActivity.class);
        else
            startNewActivity(StudentAttendanceActivity.class);
    }

    @Override
    public void onChangedLanguage() {
        // Starts HomeActivity with position 3 and the permission bypass flag set to true, then
        // finishes the current activity.
        Intent intent = new Intent(getBaseActivity(), HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.bundle_selected_pos), 3);
        bundle.putBoolean(getString(R.string.bundle_by_pass_permission), true);
        intent.putExtras(bundle);
        startActivity(intent);
        getBaseActivity().finish();

        // The event is still tracked after finish is requested, because finish does not stop this
        // method from completing.
        trackEvent(getBaseActivity().getString(R.string.event_change_language));
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showData() {
        // The presenter may answer after the fragment has been detached, and this guard skips
        // touching the views in that case.
        if (!isAttached()) return;

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        if (!isAttached()) return;

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The gesture's own spinner is turned off before the reload, and the loading state is left
        // to the BurgerView callbacks.
        swipeRefreshLayout.setRefreshing(false);
        getPresenter().getBurgerList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded on every start, so returning to this screen counts as a new screen view.
        trackScreen(getBaseActivity(), getBaseActivity().getResources().getString(R.string.screen_name_burger));
    }

    private void initLayout() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Sets the spinner's start and end offsets from the refresher_offset and
        // refresher_offset_end dimensions, then loads the menu once during setup.
        swipeRefreshLayout.setProgressViewOffset(false, getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset), getBaseActivity().getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
        getPresenter().getBurgerList();
    }

    private void initLogoutDialog() {
        // Inflated with no parent because MaterialDialog hosts it as a custom view. The
        // transparent window background lets the layout's own shape show.
        View content = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_pop_up_logout, null);
        logoutDialog = new MaterialDialog.Builder(getBaseActivity())
                .customView(content, false)
                .cancelable(true)
                .build();
        Objects.requireNonNull(logoutDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both buttons live in the inflated dialog content rather than the fragment view, so they
        // are looked up here instead of being bound.
        AppCompatButton rejectLogoutButton = content.findViewById(R.id.rejectLogoutButton);
        AppCompatButton confirmationLogoutButton = content.findViewById(R.id.confirmationLogoutButton);

        rejectLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });

        confirmationLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters here. The dialog is dismissed and the event tracked while the
                // activity is still alive, and the token is replaced in application-context
                // preferences. Only then is LoginActivity started and this activity finished.
                logoutDialog.dismiss();
                trackEvent(getBaseActivity().getString(R.string.event_log_out));
                SharedPreferencesUtils.setUserOAuthToken(getBaseActivity().getApplicationContext(), "");
                startActivity(new Intent(getBaseActivity(), LoginActivity.class));
                getBaseActivity().finish();
            }
        });
    }

    /**
     * Shared by the menu callbacks, so each screen opened through it uses the same slide-in-right,
     * slide-out-left transition.
     */
    private void startNewActivity(Class<?> cls) {
        startActivity(new Intent(getBaseActivity(), cls));
        getBaseActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }
}
