package com.android.base.controller;

/**
 * The result a closed controller hands back to whoever opened it with
 * {@link BaseController#withResultListener(OnResultListener)}.
 */
public final class ResultController {
    /**
     * The default code of every Result, so a page closed without setResult() reports canceled.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = 1;

    private ResultController() {
    }

    public interface OnResultListener {
        void back(Result result);
    }

    /**
     * Code and data are public fields set by setResult().
     */
    public static class Result {
        public int code = RESULT_CANCELED;
        public Object data;
    }
}
