// Stand-in for the Zego Express RTC SDK (im.zego.zegoexpress), which no registry serves: only the
// members the app calls.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

public class ZegoVideoConfig {
    public int captureWidth = 360;

    public int captureHeight = 640;

    public int encodeWidth = 360;

    public int encodeHeight = 640;

    public int fps = 15;

    public int bitrate = 600;

    /**
     * The preset is ignored, so every config starts at 360x640, 15 fps and 600 kbps, while the SDK
     * sets these from the preset.
     */
    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
    }

    public void setEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }
}
