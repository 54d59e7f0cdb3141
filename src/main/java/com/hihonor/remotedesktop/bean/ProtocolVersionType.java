/*
 * Constants for the privacy policy and the user agreement: integer type codes, string keys for
 * each current version, and the new version string for each.
 */
package com.hihonor.remotedesktop.bean;

/**
 * Holds only static constants; numerically, VERSION_ALL equals VERSION_PRIVACY |
 * VERSION_AGREEMENT.
 */
public class ProtocolVersionType {
    /**
     * 协议类型：隐私政策
     */
    public static final int VERSION_PRIVACY = 1;

    /**
     * 协议类型：用户协议
     */
    public static final int VERSION_AGREEMENT = 2;

    /**
     * 协议类型：用户协议与隐私政策
     */
    public static final int VERSION_ALL = 3;

    /**
     * 当前版本号：隐私政策
     */
    public static final String KEY_VERSION_PRIVACY = "current_privacy_version";

    /**
     * 当前版本号：用户协议
     */
    public static final String KEY_VERSION_AGREEMENT = "current_protocol_version";

    /**
     * 新版本：隐私政策
     */
    public static final String NEW_PRIVACY_VERSION = "1.0.0";

    /**
     * 新版本：用户协议
     */
    public static final String NEW_AGREEMENT_VERSION = "1.0.0";
}
