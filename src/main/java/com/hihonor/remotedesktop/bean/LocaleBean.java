/*
 * Lombok data holder for two lists: CountryBean entries with country, code and opta strings, and
 * SupportCountryBean entries pairing a country with a dataController string.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

import java.util.List;

@Data
public class LocaleBean {
    public List<CountryBean> countryList;
    public List<SupportCountryBean> supportCountryList;

    /**
     * Lombok's generated equals calls canEqual, so equality holds only between LocaleBean
     * instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof LocaleBean;
    }

    @Data
    public static class CountryBean {
        public String country;
        public String code;
        public String opta;

        public boolean canEqual(Object o) {
            return o instanceof CountryBean;
        }
    }

    @Data
    public static class SupportCountryBean {
        public String country;
        public String dataController;

        public boolean canEqual(Object o) {
            return o instanceof SupportCountryBean;
        }
    }
}
