/*
 * Works out a service country and then fetches a root url for it in the background. The country
 * comes from the bundled country list JSON, matched first against the optb system property code
 * and then against the opta code. If neither matches, the first device locale's country is used.
 * The country is then written into grsBaseInfo, and a HihonorGrsClient queries the url
 * synchronously. The task state lives in the fields country, grsBaseInfo and grsClient, which are
 * written on the worker thread. onPostExecute then passes the result to listener as a UrlPresenter
 * on the UI thread.
 */
package app.region;

import android.content.Context;
import android.os.AsyncTask;
import android.os.LocaleList;
import android.text.TextUtils;

import app.util.CommonUtils;

import com.hihonor.common.grs.HihonorGrsBaseInfo;
import com.hihonor.common.grs.HihonorGrsClient;
import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.bean.LocaleBean;
import com.huawei.android.os.SystemPropertiesEx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Resolves the service country and fetches the GRS root url in the background.
 */
public class CountryUrlTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "GetUrlTask";

    public PresenterMarker listener;

    public HihonorGrsBaseInfo grsBaseInfo;

    public HihonorGrsClient grsClient;
    public String country;

    @Override
    protected String doInBackground(Void... voids) {
        // If the task was cancelled, AsyncTask calls onCancelled instead of onPostExecute, so this
        // empty string never reaches the listener.
        if (isCancelled()) {
            CommonUtils.logInfoIfEnabled(TAG, "GrsUrlTask has cancelled");
            return "";
        }
        String json = readCountryJson();

        Optional<LocaleBean> countryOptional = CommonUtils.parseJsonOptional(json, LocaleBean.class);
        LocaleBean countryListBean = countryOptional.orElse(null);

        // When parsing yields nothing, the list stays empty rather than null. Both loops then find
        // nothing, and the locale fallback sets the country. Only a null from getCountryList skips
        // the lookup and leaves country at its prior value, which is null on a new task.
        List<LocaleBean.CountryBean> countryList = Collections.emptyList();
        if (countryListBean != null) {
            countryList = countryListBean.getCountryList();
        }
        if (countryList == null) {
            CommonUtils.logErrorIfEnabled(TAG, "countryListBean is null");
        } else {
            // Try the optb code first, then the opta code, then fall back to the device locale.
            boolean isCountryFound = false;
            // "999" is the default returned when the property is absent, so matching is skipped
            // for an unset code.
            String optb = SystemPropertiesEx.get("ro.config.hw_optb", "999");
            if (!optb.equals("999")) {
                for (LocaleBean.CountryBean countryListItem : countryList) {
                    if (countryListItem.getCode().equals(optb)) {
                        country = countryListItem.getCountry();
                        CommonUtils.logInfoIfEnabled(TAG, "initCountry by optb");
                        isCountryFound = true;
                        break;
                    }
                }
            }
            if (!isCountryFound) {
                String code = SystemPropertiesEx.get("ro.config.hw_opta", "999");
                if (!code.equals("999")) {
                    for (LocaleBean.CountryBean countryListItem : countryList) {
                        // Some entries may have no opta, so empty values are excluded before the
                        // comparison.
                        boolean isCodeSame = !TextUtils.isEmpty(countryListItem.getOpta())
                                && countryListItem.getOpta().equals(code);
                        if (isCodeSame) {
                            country = countryListItem.getCountry();
                            CommonUtils.logInfoIfEnabled(TAG, "initCountry by opta");
                            isCountryFound = true;
                            break;
                        }
                    }
                }
            }
            if (!isCountryFound) {
                Context context = DesktopApp.getCachedContext();
                LocaleList localeList = context.getResources().getConfiguration().getLocales();
                // Only the first preferred locale is consulted; if it is null, the JVM default
                // locale supplies the country instead.
                if (localeList.get(0) != null) {
                    CommonUtils.logInfoIfEnabled(TAG, "initCountry by locale ");
                    country = localeList.get(0).getCountry();
                } else {
                    country = Locale.getDefault().getCountry();
                    CommonUtils.logErrorIfEnabled(TAG, "code is none");
                }
            }
        }

        // A grsBaseInfo assigned before execution is reused, but its app name and country are
        // always overwritten below.
        if (grsBaseInfo == null) {
            grsBaseInfo = new HihonorGrsBaseInfo();
        }

        grsBaseInfo.setAppName("RemoteDesktop");
        grsBaseInfo.setSerCountry(country);
        grsClient = new HihonorGrsClient(DesktopApp.getCachedContext(), grsBaseInfo);

        if (grsClient != null) {
            // This is a blocking network lookup of the "Root" key for the service, which is why it
            // runs in doInBackground.
            return grsClient.synGetGrsUrl("com.hihonor.remotedesktop", "Root");
        } else {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String urlString) {
        if (listener != null) {
            ((UrlPresenter) listener).setBaseUrl(urlString);
        }
    }

    /**
     * Reads the bundled country list asset as a single string.
     */
    public static String readCountryJson() {
        // Lines are appended without separators, which does not matter for JSON. On an
        // IOException, whatever was read so far is returned, possibly an empty string.
        Context context = DesktopApp.getCachedContext();
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = context.getAssets().open("country_list.json");
             InputStreamReader inputStreamReader = new InputStreamReader(
                     inputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)
        ) {
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(readLine);
            }
        } catch (IOException e) {
            CommonUtils.logErrorIfEnabled(TAG, "read fileStream exception when getParseJsonString()");
        }
        return stringBuilder.toString();
    }
}
