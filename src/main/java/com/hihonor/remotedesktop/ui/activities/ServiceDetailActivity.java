/*
 * Shows the details of one service record: it parses the JSON passed in the "ServiceRecordBean"
 * intent extra and lists that record's detail entries in a divided RecyclerView.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ServiceDetailAdapter;
import app.remote.desktop.ui.activity.BaseActivity;
import app.ui.widget.DividerItemDecoration;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 单条服务记录详情页
 */
public class ServiceDetailActivity extends BaseActivity {

    @Override
    public void initView() {
        HwTextView title = findViewById(R.id.appbar_title);
        title.setText(R.string.service_detail_title);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> finish());
        RecyclerView recyclerView = findViewById(R.id.rcv_service_record_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(ServiceDetailActivity.this,
                LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.list_divider_bg));
        // Sets the divider spacing on the decoration before it is attached.
        divider.spacing = 1;
        recyclerView.addItemDecoration(divider);
        // Starts with no items; the list is filled only if the extra exists and parses.
        ServiceDetailAdapter adapter = new ServiceDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        // If the extra is absent or its JSON cannot be parsed, the chain yields empty and the
        // adapter keeps its null item list.
        CommonUtils.getStringExtraOptional(getIntent(), "ServiceRecordBean")
            .flatMap(recordInfo -> CommonUtils.parseJsonOptional(recordInfo, ServiceRecordBean.class))
            .ifPresent(serviceRecordBean -> {
                adapter.items = serviceRecordBean.getServiceDetailBeans();
                adapter.notifyDataSetChanged();
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_detail;
    }
}
