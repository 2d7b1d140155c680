// Stand-in for the consent SDK's stored consent data.
package com.google.ads.consent;

import java.util.ArrayList;
import java.util.List;

public class ConsentData {
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    public List<AdProvider> adProviders = new ArrayList<>();
    public boolean isRequestLocationInEeaOrUnknown;
}
