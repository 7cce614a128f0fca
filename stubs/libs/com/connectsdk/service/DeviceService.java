// Stand-in for Connect SDK (not served): casting devices are not rebuilt; discovery finds none, so no device is
// ever connected or played to.
package com.connectsdk.service;

public class DeviceService {

    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE }
}
