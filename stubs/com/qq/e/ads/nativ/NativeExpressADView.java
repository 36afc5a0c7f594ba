// Stand-in for the GDT (Tencent) ad SDK's NativeExpressADView: render() lays out the creative; its close mark closes.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.ads.AdUnion;

public class NativeExpressADView extends FrameLayout {
    private final AdUnion.Creative creative;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, AdUnion.Creative creative, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.creative = creative;
        this.listener = listener;
    }

    public void render() {
        removeAllViews();
        LinearLayout layout = creative.createView(getContext());
        TextView close = new TextView(getContext());
        close.setText("\u00d7");
        close.setOnClickListener(v -> {
            if (listener != null) listener.onADClosed(this);
        });
        layout.addView(close);
        layout.setOnClickListener(v -> {
            if (listener != null) listener.onADClicked(this);
        });
        addView(layout);
        // Exposure follows rendering here even off screen, unlike the GDT SDK.
        AdUnion.MAIN.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
