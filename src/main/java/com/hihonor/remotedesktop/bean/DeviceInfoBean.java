/*
 * Holds a snapshot of device status as plain string fields. RAM, internal storage and external
 * storage are nested beans, each an available/total pair. Lombok's @Data generates accessors,
 * equals, hashCode and toString for the outer class and each nested class, and the generated
 * equals calls the explicit canEqual methods.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

/**
 * 设备信息实体类
 */
@Data
public class DeviceInfoBean {
    public String deviceName;
    public String emuiVersion;
    public String romVersion;
    public String batteryPercent;
    /**
     * 内存总量和可用量
     */
    public RamInfoBean ramInfo;

    public InternalStorageBean internalStorage;

    public ExternalStorageBean externalStorage;

    /**
     * 网络信息
     */
    public String cellularInfo;
    public String wifiInfo;
    /**
     * 屏幕宽和高
     */
    public String screenResolution;
    /**
     * 系统语言
     */
    public String systemLanguage;
    public String muteInfo;
    /**
     * 漫游状态
     */
    public String roaming;
    public String ringtoneValue;

    public String speakerValue;

    public String appVersion;

    /**
     * Lombok's generated equals checks canEqual on the other object, so this bean can only be
     * equal to an instance of this class or a subclass with the same field values.
     */
    public boolean canEqual(Object o) {
        return o instanceof DeviceInfoBean;
    }

    @Data
    public static class InternalStorageBean{
        public String available;
        public String total;

        public boolean canEqual(Object o) {
            return o instanceof InternalStorageBean;
        }
    }
    @Data
    public static class ExternalStorageBean{
        public String available;
        public String total;

        public boolean canEqual(Object o) {
            return o instanceof ExternalStorageBean;
        }
    }
    @Data
    public static class RamInfoBean{
        public String available;
        public String total;

        public boolean canEqual(Object o) {
            return o instanceof RamInfoBean;
        }
    }
}
