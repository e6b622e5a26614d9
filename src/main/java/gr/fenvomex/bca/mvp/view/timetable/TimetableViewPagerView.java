/*
 * View contract that receives whether an exams period is active.
 */
package gr.fenvomex.bca.mvp.view.timetable;

import gr.fenvomex.bca.mvp.view.base.BaseView;

public interface TimetableViewPagerView extends BaseView {

    void onIsExamsPeriodSuccess(final boolean isExamsPeriod);

}
