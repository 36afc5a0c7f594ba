/*
 * Dislike listener that RewardOverlayCallback passes to AdLoader. On error it hides the divider,
 * the ad container and the background light, so the overlay stays open without its ad. On success
 * it does nothing. The callback passed in is stored, but this class never reads it.
 */
package com.ch.xiaolonglong.views.overlay.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.base.helper.ViewHelper;
import com.meltezo.adsdkgroup.callback.AdStatusListener;

 class RewardAdListener implements AdStatusListener{

     final RewardOverlayCallback callback;
     final ViewGroup divider;
     final ViewGroup adContainer;
     final ImageView bgLight;

     RewardAdListener(RewardOverlayCallback callback,ViewGroup divider,ViewGroup adContainer,ImageView bgLight) {
         this.callback = callback;
         this.divider = divider;
         this.adContainer =adContainer;
         this.bgLight = bgLight;
     }

     @Override
     public void onError(int type, String msg) {
         ViewHelper.hide(new View[]{divider, adContainer,bgLight});
     }

     @Override
     public void onSuccess() {

     }

 }
