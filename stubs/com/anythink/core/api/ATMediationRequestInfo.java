// Stand-in for the ad network SDK's fallback request info (not served by any registry).
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
