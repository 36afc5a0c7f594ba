/*
 * Adapts an RxJava Observer for single-result network calls: subclasses implement onSuccess, while
 * errors are converted to a NetError, passed to ErrorHandler and printed. On subscribe the
 * Disposable is added to the shared CompositeDisposable. It is removed again after the first
 * value, an error or completion, so the observer detaches from the composite once any of these
 * ends the call.
 */
package com.ch.xiaolonglong.remote.callback;

import com.android.base.net.error.NetError;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseObserver<VM> implements Observer<VM> {
    CompositeDisposable disposables;
    private Disposable disposable;

    public BaseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void handleError(NetError error) {
        ErrorHandler.handle(error);

        logError(error);
    }

    @Override
    public final void onNext(VM vm) {
        onSuccess(vm);
        // Removing the subscription from the composite also disposes it, so this observer is built
        // for one value per subscription.
        dispose();
    }

    @Override
    public final void onError(Throwable throwable) {
        handleError(NetError.from(throwable));
        throwable.printStackTrace();
        dispose();
    }

    @Override
    public final void onComplete() {
        dispose();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate rejects a second Disposable while one is already held, so onSubscribed runs
        // once per observer.
        if (EndConsumerHelper.validate(this.disposable, d, getClass())) {
            if (disposables != null)
                disposables.add(d);
            this.disposable = d;
            onSubscribed();
        }
    }

    /**
     * 成功返回的回调
     */
    public abstract void onSuccess(VM vm);

    /**
     * Nulling the fields makes later calls do nothing, so onNext followed by onComplete removes
     * the subscription only once. When no composite was given, nothing is removed or cleared.
     */
    private void dispose() {
        if (disposables != null) {
            disposables.remove(disposable);
            disposables = null;
            disposable = null;
        }
    }

    public void onSubscribed() {
    }

    protected void logError(NetError error) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            error.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
