// Stand-in for the GDT (Tencent) ad SDK's NativeExpressAD: loadAD asks the stand-in server for the slot's
// creatives and hands back one template view per creative.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdUnion;

public class NativeExpressAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdUnion.fetch("gdt", appId, posId, "template", count, new AdUnion.Callback() {
            @Override
            public void onLoaded(List<AdUnion.Creative> list) {
                if (list.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (AdUnion.Creative c : list) {
                    views.add(new NativeExpressADView(context, c, listener));
                }
                listener.onADLoaded(views);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }
}
