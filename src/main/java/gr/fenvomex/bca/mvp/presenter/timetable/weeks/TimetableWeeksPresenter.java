/*
 * Presenter for the timetable weeks screen: getContent tells the view to show its content only
 * when isViewAttached reports an attached view, and otherwise does nothing.
 */
package gr.fenvomex.bca.mvp.presenter.timetable.weeks;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.timetable.weeks.TimetableWeeksView;

public class TimetableWeeksPresenter extends BasePresenter<TimetableWeeksView> {

    public TimetableWeeksPresenter(TimetableWeeksView view) {
        super(view);
    }

    public void getContent() {
        if (!isViewAttached()) {
            return;
        }

        getView().showContent();
    }

}
