package com.obvovik.yida.choice;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConsultActivity activity;

    ImageItemLongClickListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long paramLong) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View localView = inflater.inflate(R.layout.common_dialog_ios, null);
        CommonDialogBuilder localiOSDialogBuilder = new CommonDialogBuilder(this.activity, 2);
        localiOSDialogBuilder.setContentView(localView).setMessage("确定删除?").setPositiveButton("确定", new ImageDeleteConfirmListener(this, position, localiOSDialogBuilder)).setNegativeButton("取消", new ImageDeleteCancelListener(this, localiOSDialogBuilder)).create();
        return true;
    }
}
