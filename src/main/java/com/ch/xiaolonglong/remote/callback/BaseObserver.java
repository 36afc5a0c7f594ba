package com.ch.xiaolonglong.remote.callback;

import b.a.k;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseObserver<VM> implements k<VM> {
    b.a.b.a_2 disposables;
    private b.a.b.b_2 disposable;

    public BaseObserver(b.a.b.a_2 disposables) {
        this.disposables = disposables;
    }

    public void handleError(com.android.base.net.b.a_2 error) {
        ErrorHandler.handle(error);

        logError(error);
    }

    /**
     * Success disposes right after onSuccess, so this observer expects a single value.
     */
    @Override
    public final void a_(VM vm) {
        onSuccess(vm);
        dispose();
    }

    @Override
    public final void a(Throwable throwable) {
        // The throwable is converted to the net error type before the shared handling runs.
        handleError(com.android.base.net.b.b_2.a(throwable));
        throwable.printStackTrace();
        dispose();
    }

    @Override
    public final void i_() {
        dispose();
    }

    @Override
    public final void a(b.a.b.b_2 d) {
        // Only the first subscription is accepted; it is tracked in the container so it can be
        // removed on completion.
        if (b.a.e.h.b_2.a(this.disposable, d, getClass())) {
            if (disposables != null)
                disposables.a(d);
            this.disposable = d;
            onSubscribed();
        }
    }

    /**
     * 成功返回的回调
     */
    public abstract void onSuccess(VM vm);

    /**
     * Guarded by the container reference, so repeated terminal calls do nothing after the first.
     */
    private void dispose() {
        if (disposables != null) {
            disposables.b(disposable);
            disposables = null;
            disposable = null;
        }
    }

    public void onSubscribed() {
    }

    /**
     * The trace is written to a buffer that is then discarded; override to report it.
     */
    protected void logError(com.android.base.net.b.a_2 error) {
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
