// Stand-in: the interface of the device's OAID service (HMS Core), which no registry serves.
package com.uodis.opendevice.aidl;

interface OpenDeviceIdentifierService {
    String getOaid();
    boolean isOaidTrackLimited();
}
