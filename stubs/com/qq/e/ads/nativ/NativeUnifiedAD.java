// Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedAD: loadData asks the stand-in server for the slot's creatives.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdUnion;

public class NativeUnifiedAD {
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdUnion.fetch("gdt", appId, posId, "native", count, new AdUnion.Callback() {
            @Override
            public void onLoaded(List<AdUnion.Creative> list) {
                if (list.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (AdUnion.Creative c : list) {
                    ads.add(new NativeUnifiedADData(c));
                }
                listener.onADLoaded(ads);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }
}
