// Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD: loadAD asks the stand-in server for the slot's creative;
// showAD plays it (no screen of its own), rewards and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.ads.AdUnion;

public class RewardVideoAD extends AdUnion.Slot<RewardVideoADListener> {
    private AdUnion.Creative creative;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        super("gdt", appId, posId, AdError.NO_AD, listener);
    }

    public void loadAD() {
        load("reward", 1, c -> c, list -> {
            creative = list.get(0);
            listener.onADLoad();
            listener.onVideoCached();
        }, (code, msg) -> listener.onError(new AdError(code, msg)));
    }

    public void showAD() {
        if (creative == null) {
            listener.onError(new AdError(4014, "ad not loaded"));
            return;
        }
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onEnd() {
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }
}
