package com.ch.xiaolonglong.component.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.base.helper.LogHelper;
import com.ch.xiaolonglong.common.util.KeepAliveHelper;
import com.ch.xiaolonglong.wakeup.ProcessService;

/**
 * One of the two keep-alive services, LocalService (main process) and RemoteService (":remote").
 * Each binds the other through ProcessService and starts it again through ServiceLauncher when
 * the other's process dies.
 */
public abstract class PairedService extends Service {
    /**
     * The interface token written before each call. It has to match the one ProcessService's stub
     * expects.
     */
    private static final String DESCRIPTOR = "com.ch.xiaolonglong.wakeup.ProcessService";

    /**
     * True only when bindService succeeded, so onDestroy never unbinds a connection that was not
     * registered.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogHelper.debug(getName(), "linked to", readProcessName(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogHelper.debug(getName(), "lost", name);
            // Called when the peer's process dies. startPeer asks it to start again right away
            // instead of waiting for the binding to recreate it.
            startPeer();
        }
    };

    protected abstract Class<? extends PairedService> peer();

    /** Starts the peer again, by ServiceLauncher's rule for this platform. */
    protected abstract void startPeer();

    @Override
    public void onCreate() {
        super.onCreate();
        // BIND_AUTO_CREATE creates the peer if it is not running. BIND_IMPORTANT raises the peer's
        // process to this one's importance.
        bound = bindService(new Intent(this, peer()), connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    }

    /** The name this service answers through ProcessService.getProcessName(). */
    String getName() {
        // Gives "LocalService" or "RemoteService". It is used both in the logs and in what the
        // peer reads back.
        return getClass().getSimpleName();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start records which service ran last and when.
        KeepAliveHelper.KeepAlivePrefs.setStatus(getName());
        KeepAliveHelper.KeepAlivePrefs.setLastTime(System.currentTimeMillis());
        // Sticky: the system restarts this service after killing its process.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new stub for each bind, answering getProcessName with this service's class name.
        return new ProcessService.ProcessServiceStub() {
            @Override
            public String getProcessName() {
                return getName();
            }
        };
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }

    /** Calls ProcessService.getProcessName() (FIRST_CALL_TRANSACTION) on the peer's binder. */
    static String readProcessName(IBinder binder) {
        // Without a binder there is no name to read.
        if (binder == null) return null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 make this a blocking two-way call, so reply holds the answer once it
            // returns.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // The remote side writes its exception status before the string, so this has to be
            // read first.
            reply.readException();
            return reply.readString();
        } catch (RemoteException e) {
            // The peer died during the call; the name is just left out of the log.
            return null;
        } finally {
            // Parcels come from a pool and go back to it whether the call worked or not.
            data.recycle();
            reply.recycle();
        }
    }
}
