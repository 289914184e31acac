// Stand-in for the ad network SDK's fallback request to one network (not served by any registry).
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

public class GDTATRequestInfo extends ATMediationRequestInfo {
    protected final String appId;
    protected final String slotId;

    public GDTATRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
