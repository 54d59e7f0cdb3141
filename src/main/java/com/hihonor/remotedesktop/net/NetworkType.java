package com.hihonor.remotedesktop.net;

/**
 * Network type
 *
 */
public enum NetworkType {
    // NONE
    NONE,
    // WIFI network
    WIFI,
    // Cellular network
    CELLULAR;
}
