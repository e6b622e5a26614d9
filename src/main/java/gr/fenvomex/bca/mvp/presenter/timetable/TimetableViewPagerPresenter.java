/*
 * Asks the backend whether an exams period is active and passes the yes/no answer to the attached
 * view, showing loading first. The request is subscribed on the IO scheduler and observed on the
 * Android main thread, and both callbacks return early if the view has detached. A null response
 * returns without any view callback after showLoading. Errors go to showNetworkOrGenericError.
 */
package gr.fenvomex.bca.mvp.presenter.timetable;

import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.timetable.TimetableViewPagerView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.response.timeTable.IsExamsPeriodResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TimetableViewPagerPresenter extends BasePresenter<TimetableViewPagerView> {

    public TimetableViewPagerPresenter(TimetableViewPagerView view) {
        super(view);
    }


    // region PUBLIC METHODS

    public void isExamsPeriod() {
        if (!isViewAttached()) return;

        getView().showLoading();

        makeRequest(BcaClient.isExamsPeriod()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<IsExamsPeriodResponse>() {
                             @Override
                             public void accept(IsExamsPeriodResponse isExamsPeriodResponse) {
                                 if (!isViewAttached() || isExamsPeriodResponse == null) {
                                     return;
                                 }

                                 getView().onIsExamsPeriodSuccess(isExamsPeriodResponse.isExamsPeriod());
                             }
                         }
                      , new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) {
                              if (!isViewAttached()) return;

                              showNetworkOrGenericError(throwable);
                          }
                      }
              ));
    }
}
