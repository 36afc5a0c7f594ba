package com.meltezo.adsdkgroup.loader;

import b.a.k;

/**
 * Observer that hands one result or failure to subclasses and then removes itself from the shared
 * disposable container.
 */
public abstract class BaseObserver<VM> implements k<VM> {

    @Override
    public final void a_(VM vm) {
        onResult(vm);
        dispose();
    }

    @Override
    public final void a(Throwable e) {
        // Subclasses always receive the error wrapped in a RuntimeException, never the original
        // type.
        onFailure(new RuntimeException(e));
        e.printStackTrace();
        dispose();

    }

    @Override
    public final void i_() {
        dispose();
    }

    @Override
    public final void a(b.a.b.b_2 d) {
        // onStart runs only when the subscription is accepted; a second subscription is rejected
        // and reported.
        if (b.a.e.h.b_2.a(this.disposable, d, getClass())) {
            if (compositeDisposable != null) {
                compositeDisposable.a(d);
            }
            disposable = d;
            onStart();
        }
    }

    /**
     * Runs at most once: clearing the container reference makes later calls do nothing.
     */
    private void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.b(disposable);
            this.compositeDisposable = null;
            this.disposable = null;
        }
    }

    b.a.b.a_2 compositeDisposable;
    private b.a.b.b_2 disposable;

    public BaseObserver(b.a.b.a_2 compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void onStart() {
    }

    public void onFailure(Throwable t) {
    }

    public abstract void onResult(VM vm);

}
