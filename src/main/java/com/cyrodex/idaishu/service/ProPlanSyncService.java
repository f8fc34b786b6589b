/*
 * Uploads local data and downloads server data for the logged-in user. The LoadUpState extra
 * chooses the work, and NoWidowDialog chooses whether a wait dialog shows. The static starters
 * launch the service from new threads, or from a View post, through small Runnable tasks that set
 * those extras. onStartCommand reads the extras and calls dispatchSyncState. Each of the three
 * downloads reports back through its callback into onSyncStepDone, which dismisses the dialog
 * after the third. Uploads pass no callbacks and never count as steps.
 */
package com.cyrodex.idaishu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.cyrodex.idaishu.LauncherActivity;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.dialog.SyncWaitDialog;
import com.cyrodex.idaishu.service.syncdata.LocalDataUploader;
import com.cyrodex.idaishu.service.syncdata.SyncDataLoader;
import com.cyrodex.idaishu.utils.UserSession;

public class ProPlanSyncService extends Service {
    /**
     * Package-private, unlike the other states; it is also the loadState that onCreate sets before
     * any extra is read.
     */
    static final int STATE_ALL = 1;
    public static final int STATE_PARTIAL = 2;
    public static final int STATE_PRODUCTS = 3;
    public static final int STATE_FULL = 4;

    /**
     * Must equal the number of callbacks that runDataSyncs registers. STATE_FULL presets
     * completedSteps to 2, so one more call reaches it.
     */
    private final int syncStepCount = 3;// 同步步骤
    private int completedSteps;
    /**
     * Kept between starts of the same instance: an intent without LoadUpState reruns the previous
     * state, or STATE_ALL right after onCreate.
     */
    private int loadState;
    private boolean silentMode;

    /**
     * An instance field, but as a final int with a constant initializer it is still a compile-time
     * constant, so it can serve as a case label.
     */
    public final int STATE_NONE = 0;


    private SyncWaitDialog waitDialog;


    /**
     * Only a MainActivity context that is not a LauncherActivity starts a background STATE_ALL
     * sync; any other context does nothing.
     */
    public static void startIfMainActivity(Context context) {
        if (!(context instanceof LauncherActivity)) {
            if (context instanceof MainActivity) {
                startBackgroundSync(context);
            }
        }
    }

    public static void postStartSync(View view) {
        // The sync starts only when the view's message queue runs SyncStartTask, which uses the
        // view's context.
        view.post(new SyncStartTask(view));
    }

    public static void startSilentSync(Context context) {
        new Thread(new SilentSyncTask(context)).start();
    }

    public static void startBackgroundSync(Context context) {
        new Thread(new BackgroundSyncTask(context)).start();
    }

    public static void startFullDataSync(Context context) {
        new Thread(new FullDataSyncTask(context)).start();
    }

    public static void startProductSync(Context context) {
        new Thread(new ProductSyncTask(context)).start();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadState = STATE_ALL;
        silentMode = false;
        waitDialog = new SyncWaitDialog(this);
    }

    private void showWaitDialog() {
        if (!silentMode) {
            waitDialog.show();
        }
    }

    private void hideWaitDialog() {
        waitDialog.dismiss();
    }

    // 读取 intent extras 信息
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("NoWidowDialog")) {// 是否不显示对话框给用户看
                // The default true applies only if the extra holds another type, because hasExtra
                // has already confirmed that it exists.
                silentMode = intent.getBooleanExtra("NoWidowDialog", true);
            }
            if (intent.hasExtra("LoadUpState")) {// 1 全部同步上传 2 部分数据同步 3 方案上传 4 图片上传
                loadState = intent.getIntExtra("LoadUpState", STATE_ALL);
            }
        }
    }

    final void onSyncStepDone() {// 每一个步骤完成后调用的方法
        completedSteps++;
        // Uses >= so that any call after the third dismisses the dialog again and causes no other
        // effect.
        if (completedSteps >= syncStepCount) {// 判断同步步骤是否完成
            hideWaitDialog();
        }
    }

    //根据同步状态确定同步
    private void dispatchSyncState() {
        // Reset on each dispatch, so a start that arrives while earlier callbacks are pending
        // shares the count with them.
        completedSteps = 0;
        switch (loadState) {
            case STATE_NONE:// 不做操作
                break;
            case STATE_ALL:
                showWaitDialog();
                // Uploads run before downloads, and only the three downloads advance
                // completedSteps.
                runProductSyncs();
                runDataSyncs();
                break;
            case STATE_PARTIAL:// 只有同步的状态的
                showWaitDialog();
                runDataSyncs();
                break;
            case STATE_PRODUCTS:
                // No dialog is shown, since none of these uploads calls back to dismiss one.
                runProductSyncs();
                break;
            case STATE_FULL:
                showWaitDialog();
                // Presetting 2 and then calling onSyncStepDone once gives 3, which dismisses the
                // dialog right after uploadAllImages returns.
                completedSteps = 2; //一共三步只有下面一步
                LocalDataUploader.uploadAllImages(getApplicationContext());
                onSyncStepDone();
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readIntentExtras(intent);// 读取 intent extras 信息

        // When logged out, the extras are still stored for later starts, but no sync runs.
        if (UserSession.isLoggedIn()) {//判断是否登陆
            dispatchSyncState();//根据同步状态确定同步
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void runDataSyncs() {// 同步数据
        SyncDataLoader.syncPlans(getApplicationContext(), new ProPlanSyncCallbackOne(this));//同步计划
        SyncDataLoader.syncProducts(getApplicationContext(), new ProPlanSyncCallbackTwo(this));//同步产品
        SyncDataLoader.syncAccounts(getApplicationContext(), new ProPlanSyncCallbackThree(this));//同步收支
    }

    private void runProductSyncs() {// 上传本地数据
        // Null callbacks: these uploads do not report completion to the service.
        LocalDataUploader.uploadPlans(getApplicationContext(), null);//上传计划
        LocalDataUploader.uploadPlanProducts(getApplicationContext(), null);//上传方案产品
        LocalDataUploader.uploadAccounts(getApplicationContext(), null);//上传收支数据
        LocalDataUploader.uploadAllImages(getApplicationContext());//上传图片数据
    }
}
