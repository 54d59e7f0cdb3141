// Stand-in for the Zego Express RTC SDK (im.zego.zegoexpress), which no registry serves: only the
// members the app calls.
package im.zego.zegoexpress.constants;

public enum ZegoVideoConfigPreset {
    PRESET_180P, PRESET_270P, PRESET_360P, PRESET_540P, PRESET_720P, PRESET_1080P
}
