// Stand-in for the ads SDK's rewarded-ad holder: b the context, a the ad. Without a network every
// load succeeds; a loaded ad shown by G4 counts as watched: it grants its reward and closes.
package c.b.b.a.e.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class xh {
    public final Ad a;
    public final Context b;

    public xh(Context context, String adUnitId) {
        b = context;
        a = new Ad();
    }

    public static class Ad {
        private boolean loaded;
        private zh showCallback;

        /** Loads: answers the callback's b() on the main thread. */
        public void S3(rk2 request, final ei callback) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                callback.a.b();
            });
        }

        public boolean P() throws RemoteException {
            return loaded;
        }

        public void w4(zh callback) throws RemoteException {
            showCallback = callback;
        }

        /** Shows a loaded ad: it is used up, then reward a() and close b(). */
        public void G4(c.b.b.a.c.b_2<Activity> activity) throws RemoteException {
            if (!loaded)
                return;
            loaded = false;
            // Reward and close run at once inside G4 on the caller's thread, while the Mobile Ads
            // SDK calls them later, after the full-screen ad is watched and dismissed.
            if (showCallback != null) {
                showCallback.a.a();
                showCallback.a.b();
            }
        }
    }
}
