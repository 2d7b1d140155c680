// Stand-in for the billing client's implementation (BillingClientImpl): binds to the store's billing
// service (com.android.vending.billing.IInAppBillingService), runs the calls (z, o, n, m, p, d0) on a
// background executor and answers their listeners on the main thread.
package c.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d extends c_2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BillingClient");
        thread.setDaemon(true);
        return thread;
    });

    /** Connection state: 0 none, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version, sent to the service as playBillingLibraryVersion. */
    public String b = "2.1.0";
    public final x d_3;
    public final Context e;
    public a_2 g;
    /** Service supports: h subscriptions, i subscription update, j extra params, l API 9 (acknowledge). */
    public boolean h, i, j, l;
    /** Pending purchases enabled. */
    public final boolean p;
    /** Account name, if any. */
    public String r;
    /** Hears ProxyBillingActivity's result: a response code and the purchase data. */
    public final ResultReceiver s;
    final Handler handler = new Handler(Looper.getMainLooper());
    volatile IInAppBillingService service;

    public d(boolean enablePendingPurchases, Context context, i listener) {
        p = enablePendingPurchases;
        e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        d_3 = new x(e, listener);
        s = new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                d_3.b.deliver(resultCode, resultData);
            }
        };
    }

    @Override
    public boolean a() {
        return a == 2 && service != null;
    }

    /** Tells the purchases listener a result, with no purchases. */
    public void b(g result) {
        d_3.b.a.a(result, null);
    }

    /**
     * Runs call on the background executor and returns its Future, or null if it can't start.
     * If it has not finished after (about) timeoutMs, it is cancelled and onTimeout runs on the
     * main thread.
     */
    public Future<?> c(Callable<?> call, long timeoutMs, final Runnable onTimeout) {
        final Future<?> future;
        try {
            future = EXECUTOR.submit(call);
        } catch (RuntimeException ex) {
            c.b.b.a.e.e.b_2.h("BillingClient", "Async task couldn't start: " + ex);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                c.b.b.a.e.e.b_2.h("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null)
                    onTimeout.run();
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    /** The result to report when no call could start. */
    public g e() {
        return a == 0 || a == 3 ? v.l : v.j;
    }

    /** Runs on the main thread (calls use it to answer their listeners). */
    void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** The connection to the billing service; answers the state listener once connected. */
    public final class a_2 implements ServiceConnection {
        private final e listener;

        public a_2(e listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Here the isBillingSupported calls run straight on the main thread inside
            // onServiceConnected, whereas the Play Billing library's client runs this check on its
            // background executor with a time-out.
            IInAppBillingService connected = IInAppBillingService.Stub.asInterface(binder);
            g result = v.c_4;
            if (connected != null) {
                try {
                    String packageName = e.getPackageName();
                    int apiVersion = 9;
                    while (apiVersion >= 3 && connected.isBillingSupported(apiVersion, packageName, "inapp") != 0)
                        apiVersion--;
                    if (apiVersion >= 3) {
                        l = apiVersion >= 9;
                        j = apiVersion >= 6;
                        h = connected.isBillingSupported(3, packageName, "subs") == 0;
                        i = connected.isBillingSupported(5, packageName, "subs") == 0;
                        service = connected;
                        a = 2;
                        result = v.k;
                    }
                } catch (RemoteException ex) {
                    c.b.b.a.e.e.b_2.h("BillingClient", "Exception while checking if billing is supported: " + ex);
                }
            }
            if (a != 2)
                a = 0;
            c.b.b.a.e.e.b_2.e("BillingClient", "Billing service connected: " + result);
            listener.a(result);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            c.b.b.a.e.e.b_2.h("BillingClient", "Billing service disconnected.");
            service = null;
            a = 0;
        }
    }
}
