/*
 * Processes purchase updates for the remove_ads product. Purchases are handled only when the
 * result's code a is 0. For each one it reads productId, purchaseState, acknowledged and the token
 * from the purchase's c field. It acknowledges only purchases that are not in state 4 and not yet
 * acknowledged. The outcome goes to one callback that disables ads in Menu and shows a
 * congratulation toast when the code is 0. That callback is either handed to d0 and h0 or called
 * directly with a response taken from v.
 */
package app.bible.ui;

import android.text.TextUtils;
import android.widget.Toast;

import c.a.a.a.d0;
import c.a.a.a.h0;

import com.zenbedor.castellino.bible_swahili.Menu;
import com.zenbedor.castellino.bible_swahili.R;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Called when there is an update in the state of a purchase event.
 */
public class PurchaseUpdateListener implements c.a.a.a.i {
    public final Menu menu;

    public PurchaseUpdateListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void a(c.a.a.a.g billingResult, List<c.a.a.a.h> purchases) {
        int responseCode = billingResult.a;
        // Any other code, or a null purchase list, does nothing.
        if (responseCode == 0) {
            if (purchases != null) {
                for (c.a.a.a.h purchase : purchases) {
                    String purchaseData = purchase.c.optString("productId");

                    // Only purchases whose productId equals remove_ads are handled; all others are
                    // passed over.
                    if (purchaseData.equals("remove_ads")) {
                        c.a.a.a.b_2 acknowledgePurchaseResponseListener =
                                new c.a.a.a.b_2() {
                                    @Override
                                    public void a(c.a.a.a.g billingResult) {
                                        // handle acknowledgment here
                                        if (billingResult.a == 0) {
                                            Menu.disableAds(menu);
                                            Toast.makeText(menu, menu.getString(R.string.congrats_ad_free), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };

                        // A missing purchaseState defaults to 1; only the value 4 sets
                        // mIsAccountHold.
                        final boolean mIsAccountHold = purchase.c.optInt("purchaseState", 1) == 4;
                        int signatureValid;

                        if (mIsAccountHold) {
                            // signatureValid becomes 2 for state 4 and 1 otherwise. Only 1 goes
                            // on, so a state-4 purchase is never acknowledged here.
                            signatureValid = 2;
                        } else {
                            signatureValid = 1;
                        }

                        // A missing acknowledged flag counts as true, so only a purchase
                        // explicitly marked false is acknowledged.
                        if (signatureValid == 1 && !purchase.c.optBoolean("acknowledged", true)) {
                            // Acknowledge purchase and grant the item to the user
                            final String mToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));

                            if (mToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            final c.a.a.a.a_2 acknowledgePurchaseParams =
                                    new c.a.a.a.a_2(null);
                            acknowledgePurchaseParams.a = mToken;

                            final c.a.a.a.d mBillingClient = (c.a.a.a.d) this.menu.billingClient;

                            c.a.a.a.g returnResponse;

                            // The checks run in order and the first failing one picks
                            // returnResponse: a() false gives v.l, an empty token gives v.i after
                            // a log line, and a false l gives v.b.
                            if (!mBillingClient.a()) {
                                returnResponse = c.a.a.a.v.l;
                            } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                                c.b.b.a.e.e.b_2.h("BillingClient", "Please provide a valid purchase token.");

                                returnResponse = c.a.a.a.v.i;
                            } else if (!mBillingClient.l) {
                                returnResponse = c.a.a.a.v.b;
                            } else {

                                Future<?> future = mBillingClient.c(new d0(
                                                mBillingClient, acknowledgePurchaseParams,
                                                acknowledgePurchaseResponseListener),
                                        30000L, new h0(
                                                acknowledgePurchaseResponseListener));

                                // A non-null future skips the direct call below through continue.
                                // The callback was handed to d0 and h0 instead, and the loop moves
                                // on to the next purchase.
                                if (future != null) {
                                    continue;
                                } else {
                                    // A null future falls back to the response from e(), which
                                    // then goes to the callback.
                                    returnResponse = mBillingClient.e();
                                }
                            }

                            // Every branch that did not continue ends here, so the callback always
                            // receives a result. It disables ads only when that result's a is 0.
                            acknowledgePurchaseResponseListener.a(returnResponse);
                        }
                    }
                }
            }
        }
    }
}
