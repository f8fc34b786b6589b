/*
 * Saves a product through the owning OwnFragment in run(), then in onDone() closes the loading
 * dialog, shows a success toast, clears the editor, marks the activity result and schedules the
 * fragment's refresh.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.app.Activity;

import com.cyrodex.idaishu.task.Job;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

//商品添加：保存后提示并刷新
class ProductAddCallback implements Job {
    final OwnFragment fragment;

    ProductAddCallback(OwnFragment ownfragment) {
        super();
        fragment = ownfragment;
    }
    @Override
    public void run() {
        fragment.saveProduct();
    }
    @Override
    public void onDone() {
        DialogUtils.hideLoading();
        ToastUtils.showShortToast("商品添加成功");
        fragment.commonActivity.clearEditor();
        ((Activity) fragment.getContext()).setResult(-1);
        // The refresh task runs 400 ms later through the root view.
        fragment.rootView.postDelayed(fragment.refreshTask,400L);
    }


}
