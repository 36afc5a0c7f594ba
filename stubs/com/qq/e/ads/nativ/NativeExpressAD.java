// Stand-in for the GDT (Tencent) ad SDK's NativeExpressAD: loadAD asks the stand-in server for the slot's
// creatives and hands back one template view per creative.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.ads.AdUnion;

public class NativeExpressAD extends AdUnion.Slot<NativeExpressAD.NativeExpressADListener> {
    private final Context context;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    /**
     * The size is ignored here; the GDT SDK sizes the template views by it.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        super("gdt", appId, posId, AdError.NO_AD, listener);
        this.context = context;
    }

    public void loadAD(int count) {
        load("template", count, c -> new NativeExpressADView(context, c, listener),
                listener::onADLoaded, (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
