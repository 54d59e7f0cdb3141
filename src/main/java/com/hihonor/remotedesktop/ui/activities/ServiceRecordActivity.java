/*
 * Lists the user's service records through a presenter–model pair. initView attaches this activity
 * as the presenter's view, and onDestroy detaches it. Each onResume asks the model to reload,
 * passing a callback built from the presenter and view. Results arrive in showRecords, which fills
 * the adapter or shows the empty layout. Tapping an item opens the detail screen with that record
 * serialized to JSON.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ServicePresenter;
import app.service.ServiceRecordCallback;
import app.service.ServiceRecordModel;
import app.service.ServiceView;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.ServiceRecordAdapter;
import app.remote.desktop.ui.activity.BaseActivity;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;
import com.hihonor.remotedesktop.dataservice.base.BaseMvpPresenter;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 服务记录列表页
 */
public class ServiceRecordActivity extends BaseActivity implements ServiceView<List<ServiceRecordBean>>,
    ItemClickListener<ServiceRecordBean> {
    public ServiceRecordAdapter recordAdapter;
    public ServicePresenter presenter;
    public LinearLayout noDataLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_record;
    }

    @Override
    public void initView() {
        HwTextView title = findViewById(R.id.appbar_title);
        title.setText(R.string.service_record);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> finish());
        noDataLayout = findViewById(R.id.no_data_layout);
        RecyclerView recyclerView = findViewById(R.id.rcv_service_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new ServicePresenter(new ServiceRecordModel());
        // The view must be attached here, before onResume, or the check there throws.
        presenter.mView = this;
        recordAdapter = new ServiceRecordAdapter(this,null);
        recordAdapter.clickListener = this;
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's reference to this activity once it is destroyed.
        presenter.mView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reached only if the view was detached, which in this class happens only in onDestroy.
        if (presenter.mView == null) {
            throw new BaseMvpPresenter.MvpViewNotAttachedException();
        }
        // Reloads on every resume, so returning from the detail screen refreshes the list.
        presenter.model.loadServiceRecords(new ServiceRecordCallback(presenter, presenter.mView));
    }

    @Override
    public void showRecords(List<ServiceRecordBean> serviceRecordBeans) {
        // A null or empty result shows the no-data layout; the adapter still receives the same
        // list, null included.
        noDataLayout.setVisibility((serviceRecordBeans == null || serviceRecordBeans.size() == 0) ? View.VISIBLE
            : View.GONE);
        recordAdapter.items = serviceRecordBeans;
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * This screen shows no loading state.
     */
    @Override
    public void showLoading(String message) {
    }

    @Override
    public void onItemClick(ServiceRecordBean item) {
        CommonUtils.reportEvent(22, null, null);
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        // The key matches the one ServiceDetailActivity reads, and the value is the JSON it parses
        // back.
        intent.putExtra("ServiceRecordBean", item.toJsonString());
        startActivity(intent);
    }
}
