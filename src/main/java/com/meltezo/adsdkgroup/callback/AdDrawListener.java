/*
 * Callbacks for an ad's display lifecycle: shown, failed with a message, clicked and closed.
 */
package com.meltezo.adsdkgroup.callback;

public interface AdDrawListener {
   void onAdShow();
   void onAdError(String errMsg);
   void onAdClick();
   void onAdClose();
}
