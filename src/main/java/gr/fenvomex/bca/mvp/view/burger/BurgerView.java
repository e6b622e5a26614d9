/*
 * View contract for the burger menu screen, which receives the menu entries as one list of
 * responses.
 */
package gr.fenvomex.bca.mvp.view.burger;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.burger.BurgerMenuResponse;

import java.util.List;

public interface BurgerView extends BaseView {

    void showBurgerMenu(final List<BurgerMenuResponse> responses);

}
