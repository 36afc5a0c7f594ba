/*
 * Result callback without a payload: onSuccess, or onError with a numeric code and a message.
 */
package com.meltezo.adsdkgroup.callback;

public interface AdStatusListener {

    void onSuccess();

    void onError(int code, String msg);

}
