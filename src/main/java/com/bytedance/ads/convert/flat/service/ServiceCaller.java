/*
 * Runs one call on a bound Android service synchronously: execute binds with BIND_AUTO_CREATE,
 * blocks on a one-count latch until BoundConnection reports a connect, disconnect or null binding,
 * then passes the typed service from ServiceAction.toService to ServiceAction.invoke and unbinds.
 * The caller and its connection share the latch and the callback, and every failure path calls
 * unbind and returns null.
 */
package com.bytedance.ads.convert.flat.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class ServiceCaller<SERVICE, RESULT> {

    public final Context context;
    public final Intent intent;
    public final ServiceAction<SERVICE, RESULT> callback;
    /**
     * Made with a count of one and never reset, so only the first execute on an instance waits; a
     * later call passes await at once.
     */
    public final CountDownLatch latch;

    public ServiceCaller(Context context, Intent intent, ServiceAction<SERVICE, RESULT> callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
        this.latch = new CountDownLatch(1);
    }

    // Binds the service, waits until it is connected and runs the action on it; null on any failure.
    public RESULT execute() {
        BoundConnection boundConnection = null;
        try {
            boundConnection = new BoundConnection(latch, callback);
            boolean success = context.bindService(intent, boundConnection, Context.BIND_AUTO_CREATE);
            if (!success) {
                unbind(boundConnection);
                return null;
            }
            // Waits with no timeout; connection callbacks are delivered on the app's main thread,
            // so this wait has to run on another thread.
            latch.await();
        } catch (Throwable t) {
            t.getMessage();
            unbind(boundConnection);
            return null;
        }
        try {
            // service is still null here when toService threw or the latch opened through a
            // disconnect or null binding; invoke then receives null.
            return callback.invoke(boundConnection.service);
        } catch (Throwable t) {
            t.getMessage();
            return null;
        } finally {
            unbind(boundConnection);
        }
    }

    public final void unbind(BoundConnection boundConnection) {
        if (boundConnection != null) {
            try {
                // Exceptions from unbindService, such as for a connection that was never
                // registered, are caught so cleanup cannot fail execute.
                context.unbindService(boundConnection);
            } catch (Throwable t) {
                t.getMessage();
            }
        }
    }

    public class BoundConnection implements ServiceConnection {

        public final CountDownLatch latch;
        public final ServiceAction<SERVICE, RESULT> callback;

        @Nullable
        public SERVICE service;

        public BoundConnection(CountDownLatch latch, ServiceAction<SERVICE, RESULT> callback) {
            this.latch = latch;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Objects.toString(name);
            try {
                this.service = callback.toService(service);
            } catch (Throwable t) {
                t.getMessage();
            } finally {
                try {
                    // Counted down in finally so the waiting caller wakes even when toService
                    // throws.
                    latch.countDown();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Objects.toString(name);
            try {
                latch.countDown();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {

        }

        @Override
        public void onNullBinding(ComponentName name) {
            // Opens the latch when the service returns no binder, so execute goes on with a null
            // service.
            latch.countDown();
        }
    }

    public interface ServiceAction<T, RESULT> {

        T toService(IBinder binder);

        RESULT invoke(T it) throws RemoteException;
    }

}
