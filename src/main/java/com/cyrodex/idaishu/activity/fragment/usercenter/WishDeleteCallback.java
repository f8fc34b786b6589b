package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.TaskResult;
import com.cyrodex.idaishu.utils.ToastUtils;

/**
 * The row is removed only when rspCode is 0. On success a non-empty server message shows a fixed
 * wish-deleted toast instead of the server text; a refusal shows the server's message, or the
 * delete-error toast when it has none.
 */
class WishDeleteCallback implements ResultCallback
{
    final MyWishProductFragment owner;
    private final int position;

    WishDeleteCallback(MyWishProductFragment owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(Object res)
    {
        // Loading is hidden first, on every path.
        owner.loadingView3.hideAll();
        if (res instanceof TaskResult)
        {
            TaskResult taskResult = (TaskResult) res;
            if (taskResult.rspCode == 0)
            {
                owner.adapter.removeItem(position);
                if (taskResult.rspDesc != null && !taskResult.rspDesc.equals(""))
                    ToastUtils.showLongToastRes(R.string.toast_wish_delete);
            }
            else if (taskResult.rspDesc != null && !taskResult.rspDesc.equals(""))
            {
                ToastUtils.showLongToast(taskResult.rspDesc);
            }
            else
            {
                ToastUtils.showLongToastRes(R.string.toast_del_err);
            }
        }
        else
        {
            ToastUtils.showLongToastRes(R.string.toast_del_err);
        }
    }
}
