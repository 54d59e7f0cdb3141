// Stand-in for the Zego Express RTC SDK (im.zego.zegoexpress), which no registry serves: only the
// members the app calls.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN, AUX
}
