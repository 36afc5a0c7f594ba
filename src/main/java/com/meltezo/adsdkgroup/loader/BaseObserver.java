/*
 * Base RxJava observer that handles one result per subscription. Each next, error or complete
 * signal runs the subclass hook and then detaches the subscription from the supplied
 * CompositeDisposable. onSubscribe rejects a second subscription through EndConsumerHelper and
 * calls onStart only for the first.
 */
package com.meltezo.adsdkgroup.loader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class BaseObserver<VM> implements Observer<VM> {

    @Override
    public final void onNext(VM vm) {
        onResult(vm);
        dispose();
    }

    @Override
    public final void onError(Throwable e) {
        // Errors reach onFailure wrapped in a RuntimeException, so subclasses find the original
        // through getCause.
        onFailure(new RuntimeException(e));
        e.printStackTrace();
        dispose();

    }

    @Override
    public final void onComplete() {
        dispose();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (EndConsumerHelper.validate(this.disposable, d, getClass())) {
            if (compositeDisposable != null) {
                compositeDisposable.add(d);
            }
            disposable = d;
            onStart();
        }
    }

    /**
     * CompositeDisposable.remove also disposes the subscription. Clearing the composite makes any
     * later call a no-op.
     */
    private void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.remove(disposable);
            this.compositeDisposable = null;
            this.disposable = null;
        }
    }

    CompositeDisposable compositeDisposable;
    private Disposable disposable;

    public BaseObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void onStart() {
    }

    public void onFailure(Throwable t) {
    }

    public abstract void onResult(VM vm);

}
