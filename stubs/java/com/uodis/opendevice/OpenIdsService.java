// Stand-in for the device's OAID service, which HMS Core serves on a device; the host side
// registers it for the intent com.uodis.opendevice.OPENIDS_SERVICE.
package com.uodis.opendevice;

import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import java.util.UUID;

public class OpenIdsService extends OpenDeviceIdentifierService.Stub {
    private final String oaid = UUID.randomUUID().toString();
    /** Whether the user limited ad tracking; the host side sets it. */
    public boolean trackLimited;

    @Override
    public String getOaid() {
        return oaid;
    }

    @Override
    public boolean isOaidTrackLimited() {
        return trackLimited;
    }
}
