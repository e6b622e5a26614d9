package gr.fenvomex.bca.callbacks.home;

/**
 * Implemented by the activity that hosts the dashboard.
 */
public interface HomeCallback {

    void onProgramClicked();
}
