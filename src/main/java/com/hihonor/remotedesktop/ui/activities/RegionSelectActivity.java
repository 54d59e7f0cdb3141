/*
 * Runs the country/region picker: it checks a stored privacy-notice flag and hands off to the
 * connect or privacy screen, then fills a list of distinct countries parsed from a country JSON
 * and wires an alphabetic indexer to it. A row tap or the device locale in onResume sets
 * selectedRegion and calls updateSelection. That method highlights the row, saves its index under
 * "app_region_index" and enables the "next" button. onClick then opens the privacy screen for the
 * simplified-Chinese country code, or the overseas screen with that country's data-controller
 * value.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import app.widget.index.IndexController;
import app.desktop.share.AppConfigStore;
import app.region.CountryUrlTask;
import app.region.RegionListAdapter;
import app.remote.desktop.ui.activity.BaseActivity;
import app.dialog.DialogHelper;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.LocaleBean;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 国家区域选择页面
 */
public class RegionSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag
     */
    private static final String TAG = "RegionSelectActivity";

    /**
     * 国家区域列表-UI控件
     */
    public ListView regionList;

    /**
     * 国家区域列表适配器
     */
    public RegionListAdapter regionAdapter;

    /**
     * 国家区域列表
     */
    public List<HashMap<String, String>> regionData;

    /**
     * 拼音列表控件
     */
    public HwAlphaIndexerListView alphaIndexerList;

    /**
     * "下一步"按钮
     */
    public HwButton nextButton;

    /**
     * 用户当前选择的国家区域，默认为空(国家简码)
     */
    public String selectedRegion = "";

    /**
     * 区域语言包
     */
    public LocaleBean localeBean;

    /**
     * 国家区域列表副本
     */
    public List<HashMap<String, String>> allRegions;

    @Override
    public void initView() {
        // The flag defaults to false when absent, so a first launch takes the privacy-notice
        // branch and stores the default region index before leaving. Both branches call
        // navigateTo, which also finishes this activity.
        SharedPreferences appPrefs = AppConfigStore.getInstance().getPrefs();
        boolean isAcceptNotice = appPrefs.getBoolean("is_privacy_notice_accepted", false);
        if (isAcceptNotice) {
            // 已同意隐私声明，直接跳转连接页面
            navigateTo(ConnectActivity.class, "");
        } else {
            // 未同意隐私声明，保存默认区域索引并跳转隐私声明页面
            AppConfigStore.getInstance().getPrefs().edit().putInt("app_region_index", 5)
                .commit();
            CommonUtils.reportEvent(1, null, null);
            navigateTo(PrivacyNoticeActivity.class, "");
        }
        HwButton cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        alphaIndexerList = findViewById(R.id.alpha);
        regionList = findViewById(R.id.list);
        // A tap stores the tapped row's country code and refreshes the highlight without
        // scrolling, because the row is already on screen.
        regionList.setOnItemClickListener((parent, view, position, id) -> {
            selectedRegion = CommonUtils.getCountryCode(position, regionData);
            updateSelection(false, position);
        });
        Optional<LocaleBean> localeBeanOptional = CommonUtils.parseJsonOptional(
            CountryUrlTask.readCountryJson(), LocaleBean.class);
        // If the JSON is missing or cannot be parsed, localeBean is null and the country list is
        // built from that null.
        localeBean = localeBeanOptional.orElse(null);
        regionData = CommonUtils.getDistinctCountries(localeBean);
        // A separate copy taken before any selection; getAlphaIndexerRealPosition searches it by
        // "country_key".
        allRegions = new ArrayList<>(regionData);
        regionAdapter = new RegionListAdapter(RegionSelectActivity.this,
            R.layout.listview_region_select_item, R.id.list_view_item_text,
            regionData, "country_key");
        regionList.setAdapter(regionAdapter);
        // 初始化拼音index位置
        boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        alphaIndexerList.a(isLandscape, false);
        // Registers the controller's scroll and click listeners so that scrolling the list and
        // tapping the indexer act on each other.
        IndexController indexController = new IndexController(regionList, alphaIndexerList);
        indexController.listView.setOnScrollListener(indexController.scrollListener);
        indexController.indexerListView.setOnItemClickListener(indexController.indexerClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_region_select;
    }

    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId == R.id.cancel) {
            finish();
        } else if (itemId == R.id.next) {
            CommonUtils.reportEvent(1, null, null);
            // Guards against a null code from the tap handler; an empty code falls through to the
            // overseas branch.
            if (selectedRegion == null) {
                CommonUtils.logErrorIfEnabled(TAG, "mSelectedRegion is null");
                return;
            }
            String controllerDomain = "";
            Class redirectActivity;
            if (selectedRegion.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                redirectActivity = PrivacyNoticeActivity.class;
            } else {
                redirectActivity = OverseasPrivacyFirstActivity.class;
                // Takes the data controller of the first entry whose country equals the selection;
                // with no match or no list the empty string is passed on.
                List<LocaleBean.SupportCountryBean> supportCountryList = localeBean.getSupportCountryList();
                if (supportCountryList != null) {
                    for (LocaleBean.SupportCountryBean supportCountryBean : supportCountryList) {
                        String country = supportCountryBean.getCountry();
                        if (!TextUtils.isEmpty(country) && country.equals(selectedRegion)) {
                            controllerDomain = supportCountryBean.getDataController();
                            break;
                        }
                    }
                }
            }
            navigateTo(redirectActivity, controllerDomain);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取当前列表中该国家区域的索引位置，并更新当前状态并跳转到对应列表位置
        Locale currentLocale = getResources().getConfiguration().getLocales().get(0);
        // Matches the row by the locale's display name against any value in each row map, not by
        // country code. Example: a display name found as a value in row 7 gives position 7; with
        // no match, or a null row first, position stays -1 and the button is disabled.
        if (currentLocale != null) {
            selectedRegion = currentLocale.getCountry();
            String displayCountry = currentLocale.getDisplayCountry();
            int position = -1;
            for (int i = 0; i < regionData.size(); i++) {
                HashMap<String, String> item = regionData.get(i);
                if (item == null) {
                    break;
                }
                if (!TextUtils.isEmpty(displayCountry) && item.containsValue(displayCountry)) {
                    position = i;
                    break;
                }
            }
            updateSelection(true, position);
        } else {
            setNextButtonEnabled(false);
        }
        // 非荣耀设备，在此提示该机型暂不支持
        if (!Build.MANUFACTURER.equals("HONOR")) {
            // The check compares the exact, case-sensitive manufacturer string; the dialog cannot
            // be dismissed except by its button, which finishes the activity.
            DialogHelper.createBuilder(RegionSelectActivity.this)
                .setMessage(getText(R.string.not_support_model))
                .setNegativeButton(R.string.dialog_share_confirm, (dialog, which) -> finish())
                .setCancelable(false)
                .create()
                .show();
        }
    }

    /**
     * Pushes the position into the adapter before validating it, so -1 clears any highlight. For a
     * valid row the saved index is the row's position in allRegions. An out-of-range position is
     * only logged: it is still saved and the button is still enabled.
     */
    public final void updateSelection(boolean updateListView, int position) {
        if (selectedRegion == null) {
            CommonUtils.logErrorIfEnabled(TAG, "mSelectedRegion is null");
            return;
        }

        if (updateListView) {
            regionList.setSelection(position);
        }
        regionAdapter.regionList = regionData;
        regionAdapter.selectedPosition = position;
        regionAdapter.notifyDataSetChanged();
        if (position == -1) {
            setNextButtonEnabled(false);
            return;
        }
        AppConfigStore appConfig = AppConfigStore.getInstance();
        if (position >= 0 && position < regionData.size()) {
            HashMap<String, String> countryLocaleMap = regionData.get(position);
            if (countryLocaleMap != null) {
                position = getAlphaIndexerRealPosition(position, countryLocaleMap);
            }
        } else {
            CommonUtils.logErrorIfEnabled(TAG, "position is illegal");
        }

        // 将position保存到配置中
        SharedPreferences appPrefs = appConfig.getPrefs();
        appPrefs.edit().putInt("app_region_index", position).commit();
        setNextButtonEnabled(true);
    }

    /**
     * Returns the index of the first allRegions entry with the same non-empty "country_key".
     * Example: position 3 whose key appears first at index 3 of allRegions returns 3. With no
     * match, or an empty key, the input position is returned unchanged.
     */
    private int getAlphaIndexerRealPosition(int position, HashMap<String, String> countryLocaleMap) {
        // 在完整列表中查找相同国家编码的位置
        for (int i = 0; i < allRegions.size(); i++) {
            HashMap<String, String> allItemRegion = allRegions.get(i);
            String realCountryCode = countryLocaleMap.get("country_key");
            if (!TextUtils.isEmpty(realCountryCode) && allItemRegion != null
                && realCountryCode.equals(allItemRegion.get("country_key"))) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * The extra is always set, as an empty string when there is no controller; finishing removes
     * this screen from the back stack.
     */
    public final void navigateTo(Class redirectActivity, String controllerDomain) {
        startActivity(new Intent(RegionSelectActivity.this, redirectActivity)
            .putExtra("data_controller", controllerDomain));
        finish();
    }

    /**
     * Toggles clickability and swaps the background drawable instead of calling setEnabled, so a
     * disabled button keeps its normal enabled state.
     */
    public final void setNextButtonEnabled(boolean enabled) {
        nextButton.setClickable(enabled);
        if (enabled) {
            nextButton.setBackground(getDrawable(R.drawable.hwbutton_emphasize_emui));
        } else {
            nextButton.setBackground(getDrawable(R.drawable.hwbutton_default_emui));
        }
    }
}
