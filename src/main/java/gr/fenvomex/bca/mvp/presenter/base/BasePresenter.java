package gr.fenvomex.bca.mvp.presenter.base;

import android.core.networking.error.RetrofitException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import gr.fenvomex.bca.mvp.view.base.BaseView;
import gr.fenvomex.bca.network.response.common.ICommonResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Holds the view through a weak reference so a pending request never keeps it from being
 * collected. Every subscription passed to makeRequest is disposed on detach.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;
    private CompositeDisposable compositeDisposable;

    /**
     * Private so that every presenter is created with a view attached.
     */
    private BasePresenter() {
        compositeDisposable = new CompositeDisposable();
    }

    public BasePresenter(V view) {
        this();
        attachView(view);
    }

    /**
     * Call this when the view goes away. Afterwards getView returns null and isViewAttached is
     * false, but new requests can still be made.
     */
    public void detach() {
        detachView();
        detachDisposables();
    }

    /**
     * Get the attached view. You should always call {@link #isViewAttached()} to check if the
     * view is actually attached before calling {@link #getView()}
     *
     * @return the view or null
     */
    protected V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Performs a safety check for both the view and if the view is attached or not
     *
     * @return boolean indicating if the view is attached or not
     */
    protected boolean isViewAttached() {
        // True only while the referent still exists and reports itself attached. Callbacks check
        // this before touching the view.
        return viewRef != null && viewRef.get() != null && viewRef.get()
                .isAttached();
    }

    private void attachView(@NonNull V view) {
        viewRef = new WeakReference<>(view);
    }

    private void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    private void detachDisposables() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
            // A disposed CompositeDisposable immediately disposes anything added later, so
            // requests made after detach need a fresh container.
            compositeDisposable = new CompositeDisposable();
        }
    }

    protected void makeRequest(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public boolean isNetworkError(@NonNull Throwable throwable) {

        // A CompositeException counts as a network error only if its first inner exception is a
        // RetrofitException of kind NETWORK.
        if (throwable instanceof RetrofitException || throwable instanceof CompositeException) {
            RetrofitException exception = getRetrofitException(throwable);
            if (exception != null && exception.getKind() != null && exception.getKind()
                    .equals(RetrofitException.Kind.NETWORK)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the no-internet message for a network error and the generic one for any other failure.
     */
    protected void showNetworkOrGenericError(@NonNull Throwable throwable) {
        if (isNetworkError(throwable)) {
            getView().showNoInternetError();
        } else {
            getView().showGenericError();
        }
    }

    public String getErrorMessage(ICommonResponse response) {
        // Returns null for a null response, a successful response, or an empty error message.
        if (response != null && !response.isSuccess() && !TextUtils.isEmpty(response.getErrorMessage())) {
            return response.getErrorMessage();
        }
        return null;
    }

    public RetrofitException getRetrofitException(@NonNull Throwable throwable) {
        if (throwable instanceof CompositeException) {
            // Only the first inner exception is read; anything but a RetrofitException gives null.
            // The others are ignored.
            Throwable first = ((CompositeException) throwable).getExceptions().get(0);
            return first instanceof RetrofitException ? (RetrofitException) first : null;
        } else if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }

        return null;
    }

    public <T extends ICommonResponse> String getErrorMessage(Throwable throwable, Class<T> responseClass) {
        return getErrorMessage(parseRetrofitException(throwable, responseClass));
    }

    /**
     * Returns null when no RetrofitException is found or when the error body cannot be read as
     * clazz. Parse failures are logged, not rethrown.
     */
    public <T extends ICommonResponse> T parseRetrofitException(Throwable throwable, Class<T> clazz) {
        RetrofitException retrofitException = getRetrofitException(throwable);

        if (retrofitException == null) {
            return null;
        }

        try {
            return retrofitException.getErrorBodyAs(clazz);
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }

        return null;
    }


}
