/*
 * Lets the user build bills for a plan from its accounts, shown in an ExpandableListView driven by
 * BillListAdapter. onCreate needs a "plan" in the intent's bundle and finishes otherwise;
 * attachTouchListener wires the list, the adapter's item, create and edit callbacks and the
 * phone-type note keyboard, then posts a PlanBillRefreshRunnable. collapseGroup and expandGroup
 * keep the adapter's selected array and the list in step. createBill sends the plan id, note and
 * accounts to the server behind a loading dialog, and accounts reload through a WorkTask that
 * aborts any earlier one.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.os.Bundle;
import android.text.InputType;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.adapter.BillListAdapter;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.view.InputKeyBoardLayout;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;

/*
 * 计划新建账单界面
 */
public class PlanBillCreateActivity extends BaseActivity {
    private ExpandableListView billList;
    Plan plan;
    StatusViewHolder loadingDialog;
    InputKeyBoardLayout inputLayout;
    BillListAdapter billAdapter;
    /**
     * childIndex is set by reloadAccounts before its loader starts.
     */
    int childIndex, groupIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_bill_create);

        plan = (Plan) getIntent().getBundleExtra("bundle").getSerializable("plan");
        if (plan == null) {
            finish();
            // Returning here stops setup when there is no plan, since every later step reads it.
            return;
        }
        attachTouchListener();
    }

    private void attachTouchListener() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.create_bill, plan.getPlantitle()));
        loadingDialog = new StatusViewHolder(this);

        inputLayout = (InputKeyBoardLayout) findViewById(R.id.layoutInput);
        inputLayout.setInputType(InputType.TYPE_CLASS_PHONE);
        billList = (ExpandableListView) findViewById(R.id.elistview);
        billAdapter = new BillListAdapter(this);
        billList.setAdapter(billAdapter);
        billList.setOnGroupClickListener(new PlanBillGroupClickBlocker(this));

        // Each adapter callback is an OnGroupClickListener: item taps go to
        // BillGroupClickListener, create-bill taps to PlanBillGroupClickListener and edit taps to
        // GroupSelectListener.
        billAdapter.setOnItemClickListener(groupCollapseListener);
        billAdapter.setOnCreateBillClickListener(groupClickListener);
        billAdapter.setOnEditClickListener(groupExpandListener);

        inputLayout.setResultListener(inputResultListener);
        // The first load is posted, so it runs after this setup has finished.
        billList.post(new PlanBillRefreshRunnable(this));
    }

    public void getActivityLayout() {
        loadingDialog.showLoading();
        Tasks.runWork(new PlanBillRateLoader(this));
    }

    private ExpandableListView.OnGroupClickListener groupCollapseListener = new BillGroupClickListener(this);

    public void collapseGroup(int position) {
        // selected changes together with the list; position must lie within the adapter's selected
        // array.
        this.billAdapter.selected[position] = false;
        this.billList.collapseGroup(position);
    }

    private ExpandableListView.OnGroupClickListener groupExpandListener = new GroupSelectListener(this);

    final void expandGroup(int position) {
        this.billAdapter.selected[position] = true;
        this.billList.expandGroup(position);
        // setSelectedGroup moves the list so the expanded group is in view.
        this.billList.setSelectedGroup(position);
    }

    private ExpandableListView.OnGroupClickListener groupClickListener = new PlanBillGroupClickListener(this);
    private ResultCallback inputResultListener = new PlanBillNoteCallback(this);

    /**
     * Two accounts match when DisplayNames gives both the same owner display text; index and
     * accountIndex must both be valid positions in accountList.
     */
    boolean sameAccount(ArrayList<Account> accountList, int index, int accountIndex) {
        return DisplayNames.getOwnerDisplay(accountList.get(index)).equals(DisplayNames.getOwnerDisplay(accountList.get(accountIndex)));
    }

    void createBill(String planId, String note, ArrayList<Account> accounts) {
        // The loading dialog is shown before the request; PlanBillCreateCallback receives the
        // reply along with the same accounts.
        DialogUtils.showLoading(this);
        ServerApi.createBillData(planId, note, accounts, new PlanBillCreateCallback(this, accounts));
    }

    final void reloadAccounts(int index) {
        loadingDialog.showLoading();
        childIndex = index;
        // Only the newest account load runs: any earlier task is aborted before a new one starts
        // with loaderCallback.
        if (accountLoader != null) {
            accountLoader.abort();
        }
        accountLoader = null;
        accountLoader = new WorkTask<>(loaderCallback);
        accountLoader.start();
    }

    private Work<ArrayList<Account>> loaderCallback = new PlanBillAccountLoader(this);
    /**
     * reloadAccounts replaces this task on each call, and onDestroy aborts the one still held.
     */
    private WorkTask<ArrayList<Account>> accountLoader;

    @Override
    protected void onDestroy() {
        // A load still running is aborted, so it cannot reach the closed screen.
        if (accountLoader != null) {
            accountLoader.abort();
        }
        super.onDestroy();
    }
}
