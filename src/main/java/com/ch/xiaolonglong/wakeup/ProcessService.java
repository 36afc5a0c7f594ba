/*
 * Defines a Binder interface with one call that returns a process name across processes. The stub
 * answers the interface descriptor query and the first call transaction. For that call it checks
 * the descriptor, calls getProcessName, and writes no-exception followed by the name into the
 * reply. Any other code goes to the default Binder handling.
 */
package com.ch.xiaolonglong.wakeup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProcessService extends IInterface {

    String getProcessName() throws RemoteException;

    abstract class ProcessServiceStub extends Binder implements ProcessService {

        public ProcessServiceStub() {
            // Attaching the interface under this descriptor lets queryLocalInterface return the
            // stub itself when the caller is in the same process.
            this.attachInterface(this, "com.ch.xiaolonglong.wakeup.ProcessService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.ch.xiaolonglong.wakeup.ProcessService");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface("com.ch.xiaolonglong.wakeup.ProcessService");
                    String processName = getProcessName();
                    reply.writeNoException();
                    reply.writeString(processName);
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
