// Stand-in for the consent SDK: one instance per process; the status is kept in the
// SharedPreferences file "consent_sdk" (key "consent_status"); no server is asked.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;

    private Context context;
    /** Providers and location, as the last update task left them. */
    private final ConsentData data = new ConsentData();

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null)
            instance = new ConsentInformation();
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    /** The stored consent data; the status is read from storage on each call. */
    public synchronized ConsentData f() {
        data.consentStatus = ConsentStatus.valueOf(
                prefs().getString("consent_status", ConsentStatus.UNKNOWN.name()));
        return data;
    }

    /** Stores a consent status; source is where it came from (e.g. "programmatic"). */
    public synchronized void h(ConsentStatus status, String source) {
        prefs().edit().putString("consent_status", status.name()).apply();
        data.consentStatus = status;
    }

    /** No test devices are registered here. */
    public boolean e() {
        return false;
    }

    /** MD5 of the device's ANDROID_ID, in upper-case hex. */
    public String b() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null)
            id = "emulator";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8")))
                hex.append(String.format("%02X", x));
            return hex.toString();
        } catch (Exception ex) {
            return id;
        }
    }

    /**
     * Consent info update. With no server the location is unknown (counted as EEA or unknown) and
     * the providers are those of the publisher ids; the listener hears the stored status on the
     * main thread.
     */
    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, Void> {
        private final ConsentInformation info;
        private final List<String> publisherIds;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation info, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.info = info;
            this.publisherIds = publisherIds;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... unused) {
            List<AdProvider> providers = new ArrayList<>();
            for (String id : publisherIds)
                providers.add(new AdProvider("Ad network " + id, "https://ads.example/" + id + "/privacy"));
            synchronized (info) {
                info.data.adProviders = providers;
                info.data.isRequestLocationInEeaOrUnknown = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The failure callback is never called here, because nothing is fetched, whereas the
            // SDK's task reports a failed request through onFailedToUpdateConsentInfo.
            listener.onConsentInfoUpdated(info.f().consentStatus);
        }
    }
}
