// Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD: loadAD asks the stand-in server for the slot's creative;
// showAD plays it (no screen of its own), rewards and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.ads.AdUnion;

public class RewardVideoAD {
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private AdUnion.Creative creative;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdUnion.fetch("gdt", appId, posId, "reward", 1, new AdUnion.Callback() {
            @Override
            public void onLoaded(List<AdUnion.Creative> list) {
                if (list.isEmpty()) {
                    listener.onError(new AdError(5004, "no ad"));
                    return;
                }
                creative = list.get(0);
                listener.onADLoad();
                listener.onVideoCached();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onError(new AdError(code, msg));
            }
        });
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
