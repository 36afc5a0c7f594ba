/*
 * Generic load result callback: onSuccess delivers the loaded ad of type AD, and onError delivers
 * a text reason.
 */
package com.meltezo.adsdkgroup.callback;

public interface AdListener<AD> {
    void onSuccess(AD ad);
    void onError(String errMsg);
}
