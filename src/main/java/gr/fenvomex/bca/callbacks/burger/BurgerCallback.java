package gr.fenvomex.bca.callbacks.burger;

import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;

/**
 * Clicks on the side-menu rows.
 */
public interface BurgerCallback {

    void onProfileClicked();

    /**
     * A row that opens the given menu item's page.
     */
    void onAboutBCAClicked(BurgerMenuResponse response);

    void onNewsClicked();

    void onAttendanceClicked();

    void onChangedLanguage();
}
