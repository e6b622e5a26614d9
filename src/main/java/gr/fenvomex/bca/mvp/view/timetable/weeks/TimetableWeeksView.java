/*
 * View contract that adds one callback, showContent, to the shared BaseView ones.
 */
package gr.fenvomex.bca.mvp.view.timetable.weeks;

import gr.fenvomex.bca.mvp.view.base.BaseView;

public interface TimetableWeeksView extends BaseView {

    void showContent();

}
