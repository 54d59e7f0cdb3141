package com.hihonor.remotedesktop.ui.activities;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ServiceDetailAdapter;
import app.main.core.ui.base.BaseActivity;
import app.main.core.ui.widget.ListDividerDecoration;

import app.util.z;
import b.f.b.a_2;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 单条服务记录详情页
 */
public class ServiceDetailActivity extends BaseActivity {

    /**
     * The record arrives as a JSON string under "ServiceRecordBean", the same key that
     * ServiceRecordActivity.onItemClick writes. If reading or parsing yields nothing, the adapter
     * keeps its null data.
     */
    @Override
    public void initView() {
        HwTextView title = findViewById(R.id.appbar_title);
        title.setText(R.string.service_detail_title);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> finish());
        RecyclerView recyclerView = findViewById(R.id.rcv_service_record_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDividerDecoration beautyDivider = new ListDividerDecoration(ServiceDetailActivity.this,
                1, a_2.b(this, R.drawable.list_divider_bg));
        beautyDivider.divHeight = 1;
        recyclerView.a(beautyDivider);
        ServiceDetailAdapter adapter = new ServiceDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        z.a(getIntent(), "ServiceRecordBean")
            .flatMap(recordInfo -> z.a(recordInfo, ServiceRecordBean.class))
            .ifPresent(serviceRecordBean -> {
                // The list is assigned straight to the field, so the adapter must be notified
                // afterwards.
                adapter.dataList = serviceRecordBean.getServiceDetailBeans();
                adapter.a.a();
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_detail;
    }
}
