// Stand-in for the Zego Express RTC SDK (im.zego.zegoexpress), which no registry serves: only the
// members the app calls.
package im.zego.zegoexpress.constants;

public enum ZegoNetworkMode {
    OFFLINE, UNKNOWN, WIRED, WIFI, MODE_2G, MODE_3G, MODE_4G, MODE_5G
}
