// Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedAD: loadData asks the stand-in server for the slot's creatives.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.ads.AdUnion;

public class NativeUnifiedAD extends AdUnion.Slot<NativeADUnifiedListener> {

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        super("gdt", appId, posId, AdError.NO_AD, listener);
    }

    public void loadData(int count) {
        load("native", count, NativeUnifiedADData::new, listener::onADLoaded,
                (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
