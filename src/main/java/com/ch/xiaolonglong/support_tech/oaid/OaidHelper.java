/*
 * Singleton that starts the identifier SDK through MdidSdkHelper.InitSdk and receives its answer
 * as the IIdentifierListener. When OnSupport delivers a supplier, the OAID is kept in the field,
 * written synchronously to preferences under "oaid", the supplier is shut down, and a registered
 * callback, if any, is notified. The value stays empty until that answer arrives.
 */
package com.ch.xiaolonglong.support_tech.oaid;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.base.helper.Pref;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {


    private String oaid = "";

    public interface OaidCallback {
        void onOaidResult(@NonNull String oaid);
    }

    private OaidCallback callback;

    public static OaidHelper getInstance() {
        return InstanceHolder.instance;
    }

    public int init(Context context) {
      // Returns InitSdk's int result code unchanged for the caller to check.
      return initSdk(context);
    }

    private int initSdk(Context context) {
      // Passing this registers the helper to receive the SDK's OnSupport answer.
      return   MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // With no supplier nothing is stored and the callback is not called, so the oaid field
        // stays as it was.
        if (idSupplier == null) {
            return;
        }
        try {
            oaid = idSupplier.getOAID();
            // commit writes synchronously, so the stored value is in place before the callback
            // runs.
            Pref.edit().putString("oaid", oaid).commit();
            idSupplier.shutDown();
            if (callback != null) {
                callback.onOaidResult(oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder's static field is created on first access, giving one shared instance to every
     * getInstance call.
     */
    public static class InstanceHolder {
        static OaidHelper instance = new OaidHelper();
    }
}
