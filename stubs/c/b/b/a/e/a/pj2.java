// Stand-in for the ads SDK's manager: only records what the set-up hands it.
package c.b.b.a.e.a;

import android.os.RemoteException;

public class pj2 {
    public yk2.a_2 listener;
    public ua adapterCreator;
    /** Set by G0(). */
    public boolean initialized;
    public vl2 requestConfiguration;

    public void T1(yk2.a_2 listener) throws RemoteException {
        this.listener = listener;
    }

    public void d2(ua adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    public void G0() throws RemoteException {
        initialized = true;
    }

    /** Nothing to hand over without a service. */
    public void s7(String adUnitId, c.b.b.a.c.b_2<?> task) throws RemoteException {
    }

    public void Z6(vl2 requestConfiguration) throws RemoteException {
        this.requestConfiguration = requestConfiguration;
    }
}
