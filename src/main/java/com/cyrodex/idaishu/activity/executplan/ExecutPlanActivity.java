/*
 * Runs a shopping plan: a header shows the plan's title, dates and image, and a two-page pager
 * lists the plan's products still to buy and the accounts already bought. onCreate takes the plan
 * from the saved state or the intent bundle, wires views and listeners, creates both
 * ExeListFragment pages, and 500 ms later runs a LayoutInitializer. Products and accounts load
 * through WorkTasks, where each new start aborts the older task. Buying writes an Account and
 * moves the row from the product adapter to the account adapter, and removing an account can
 * return its product to the unbought state; both start the product sync service.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.adapter.ExeAccountAdapter;
import com.cyrodex.idaishu.activity.executplan.adapter.ExeListPagerAdapter;
import com.cyrodex.idaishu.activity.executplan.adapter.ExePlanAdapter;
import com.cyrodex.idaishu.activity.executplan.layout.ExeListFragment;
import com.cyrodex.idaishu.activity.executplan.layout.ExePlanEditLayout;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.db.dao.PendingAccountDao;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.dialog.SeqProPopup;
import com.cyrodex.idaishu.gps.LoactionInfo;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.service.syncdata.DataSyncManager;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.StickyNavLayout;

import java.util.ArrayList;

/**
 * 购物计划执行
 */
public class ExecutPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for editing the plan in CreatePlanActivity; an OK result rebinds the header
     * with the returned plan.
     */
    private final int requestCode = 0x10;
    /**
     * Request code whose OK result reloads the plan products; it is public, so code outside this
     * class can use it for the same reload.
     */
    public final int syncRequestCode = 0x120;

    // title
    private RelativeLayout titleLayout;
    /**
     * True while the title bar shows the plan title on the deep background; it keeps each scroll
     * event from setting the same title and background again.
     */
    private boolean titleDeep;
    TextView titleView, planNameView, planTimeView, sortView;
    ImageView planImage;
    /**
     * Created by showSortDialog and opened from the sort text in onClick.
     */
    SeqProPopup sortDialog;

    //已买/未买
    private CheckBox notBuyBox;
    private CheckBox haveBuyBox;

    public Plan plan;
    ViewPager pager;
    /**
     * Index 0 is the to-buy page and index 1 the bought page; attachTouchListener relies on this
     * order.
     */
    private ArrayList<ExeListFragment> fragments = new ArrayList<>();

    ExePlanAdapter planAdapter;
    ExeAccountAdapter accountAdapter;
    Bundle bundle;

    /**
     * Screen offset compared with the plan name's position in updateTitleOnScroll; starts at 0.
     */
    int scrollOffset = 0;
    /**
     * Reused buffer for getLocationOnScreen, so scrolling does not allocate a new array.
     */
    private int[] location = new int[2];
    String planTag;

    ExePlanEditLayout editLayout;
    private Animation fadeInAnim;
    private WorkTask<ArrayList<ProductUserExe>> productLoader;
    private WorkTask<ArrayList<Account>> accountLoader;
    int sortIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execut_plan);

        // A recreated activity reuses the bundle saved in onSaveInstanceState, which can hold a
        // plan returned by the editor; otherwise the intent's bundle is used.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = getIntent().getBundleExtra("bundle");
        }
        // The plan is read from the bundle, so the bundle is where an edited plan is kept.
        plan = (Plan) bundle.getSerializable("plan");
        initViews();
        bindPlan();
        initPager();
        initAnimation();
        // LayoutInitializer runs 500 ms after creation, through the plan name view.
        planNameView.postDelayed(new LayoutInitializer(this),500L);

    }

    final void getActivityLayout() {
        DataSyncManager.syncIfNeeded(this, new RegionSelectListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the bundle keeps an edited plan across recreation, since onCreate prefers it over
        // the intent.
        outState.putBundle("bundle", bundle);
    }

    final void attachTouchListener() {
        // Page 0 gets the product adapter with its click handler and page 1 the account adapter;
        // initPager must already have added both pages.
        fragments.get(0).bindAdapter(planAdapter, planItemClick);
        fragments.get(1).bindAdapter(accountAdapter, accountItemClick);
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.layoutRT);
        titleView = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.btnGoto).setOnClickListener(this);
        findViewById(R.id.layoutPlan).setOnClickListener(this);

        planImage = (ImageView) findViewById(R.id.ivPlanImg);
        planNameView = (TextView) findViewById(R.id.tvPlanName);
        planTimeView = (TextView) findViewById(R.id.tvPlanTime);

        sortView = (TextView) findViewById(R.id.tvSort);

        notBuyBox = (CheckBox) findViewById(R.id.tvNotBuy);
        haveBuyBox = (CheckBox) findViewById(R.id.tvHaveBuy);

        pager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        ((StickyNavLayout) findViewById(R.id.navLayout)).setScrollStateListener(scrollStateListener);

        editLayout = (ExePlanEditLayout) findViewById(R.id.layoutExePlanEdit);
        editLayout.setResultListener(resultListener);

        sortView.setOnClickListener(this);
        pager.setOnPageChangeListener(pageListener);
        findViewById(R.id.layoutNo).setOnClickListener(clickListener);
        findViewById(R.id.layoutHave).setOnClickListener(clickListener);
        notBuyBox.setOnClickListener(clickListener);
        haveBuyBox.setOnClickListener(clickListener);
    }

    /**
     * Tab 0 checks "not bought" and any other value checks "bought", so exactly one box is
     * checked.
     */
    void updateFilterCheck(int tab) {
        if (tab == 0) {
            notBuyBox.setChecked(true);
            haveBuyBox.setChecked(false);
        } else {
            notBuyBox.setChecked(false);
            haveBuyBox.setChecked(true);
        }
    }

    private void bindPlan() {
        planNameView.setText(plan.getPlantitle());
        planTimeView.setText(formatDateRange(plan));
        planImage.post(new ExecutPlanRefresher(this));
    }

    final void refreshPlans() {
        Tasks.runWork(new RegionBackgroundTask(this));
    }

    public void filterPlans(String userId) {
        Tasks.runWork(new ImageLoadTask(this, userId));
    }

    private String formatDateRange(Plan plan) {
        String from = plan.getPlandatefrom();
        String to = plan.getPlandateto();
        // Gives "<from>~<to>", each side converted by DateUtils.convertToChineseDate.
        return new StringBuilder(String.valueOf(DateUtils.convertToChineseDate(from))).append("~").append(DateUtils.convertToChineseDate(to)).toString();
    }

    final void showSortDialog(int tab) {
        // Each call builds a new popup for the given tab; its selections go to
        // TabItemClickListener.
        sortDialog = new SeqProPopup(this, tab, new TabItemClickListener(this));
    }

    /**
     * Turns a product entry into a bought Account: new key, plan id parsed as a long from the plan
     * product, bought flag 1, real number 0, requester and owner copied, creator and updater set
     * to the current user and time. After the insert the product's buy state is set to number 0
     * with that flag, and the product sync service is started.
     */
    private Account markBought(ProductUserExe entry) {
        Account account = (Account) entry.getProductUser();
        account.setAccountid(UniqueIds.generateKey());
        account.setPlanid(Long.parseLong(entry.getPlanProduct().getPlanid()));
        account.setUpisbuy(1);
        account.setRealnum(0L);
        account.setReqid(entry.getPlanProduct().getReqid());
        account.setOwner(entry.getPlanProduct().getOwner());
        account.setOwnerName(entry.getPlanProduct().getOwnerName());
        account.setCrttm(DateUtils.currentTimestampLong());
        account.setCrtuser(UserSession.getUserId());
        account.setUpdtm(DateUtils.currentTimestampLong());
        account.setUpduser(UserSession.getUserId());
        AccountDao.insert(getApplicationContext(), account);
        updateBuyState(entry.getProductUser().getUpid(), 0L, account.getUpisbuy());
        ProPlanSyncService.startProductSync(getApplicationContext());
        return account;
    }

    private void updateBuyState(String productid, long num, int status) {
        ProductUserExeDao.setProductUserNum(this, productid, num, status);
    }

    private void initPager() {
        planAdapter = new PlanAdapterListener(this, this);
        // Products sort with mode -1 and accounts with mode 1; what each mode means is decided
        // inside the adapters.
        planAdapter.setSortMode(-1);
        ExeListFragment fragmentExecut = new ExeListFragment();
        fragments.add(fragmentExecut);

        accountAdapter = new AccountAdapterListener(this, this);
        accountAdapter.setSortMode(1);
        ExeListFragment fragmentBills = new ExeListFragment();
        fragments.add(fragmentBills);

        ExeListPagerAdapter pagerAdapter = new ExeListPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        // The to-buy page and its checkbox start selected together.
        updateFilterCheck(0);
        pager.setCurrentItem(0);
    }

    private ExePlanEditLayout.ResultListener resultListener = new PlanEditEventHandler(this);
    private AdapterView.OnItemClickListener planItemClick = new PlanItemClickListener(this);
    private AdapterView.OnItemClickListener accountItemClick = new AccountItemClickListener(this);
    private ViewPager.OnPageChangeListener pageListener = new PlanPageChangeListener(this);
    private View.OnClickListener clickListener = new TabClickListener(this);

    /**
     * The entry is read before removeItem shifts the adapter's positions; the new Account is then
     * appended to the bought page.
     */
    final void buyAccount(int position) {
        ProductUserExe entry = planAdapter.getEntry(position);
        Account account = markBought(entry);
        planAdapter.removeItem(position);
        accountAdapter.addAccount(account);
    }

    final void editPlanItem(int position) {
        ProductUserExe entry = planAdapter.getEntry(position);
        String address = LoactionInfo.getAddress();
        // The edit layout is filled with the entry and the current address from LoactionInfo, then
        // shown; its result comes back through resultListener.
        editLayout.bindProductUser(entry, address);
        editLayout.show();
    }

    final void editAccountItem(int position) {
        Account account = accountAdapter.getAccount(position);
        String address = LoactionInfo.getAddress();
        editLayout.bindAccount(account, address);
        editLayout.show();
    }

    final void removeAccount(int position) {
        Account account = accountAdapter.getAccount(position);
        // The account id is passed to AccountDao.markDeleted before the row leaves the adapter.
        AccountDao.markDeleted(this, account.getAccountid());
        accountAdapter.removeAccount(position);

        // When PendingAccountDao reports the product removable, its buy state goes back to 0 with
        // the account's number, and the product page reloads to show the change.
        if (PendingAccountDao.isRemovable(this, account.getUpid())) {
            updateBuyState(account.getUpid(), account.getUpnum(), 0);
            loadPlanProducts();
        }
        ProPlanSyncService.startProductSync(getApplicationContext());
    }

    private StickyNavLayout.ScrollListener scrollStateListener = new StickyScrollListener(this);

    final void updateTitleOnScroll() {
        planNameView.getLocationOnScreen(location);
        // The title switches once the plan name's top is above scrollOffset plus its height. With
        // offset 0 and a 48-pixel name, a top at y=40 switches to the plan title on the deep
        // background, and a later top at y=60 switches back.
        if (location[1] < scrollOffset + planNameView.getHeight()) {
            if (!titleDeep) {
                titleView.setText(plan.getPlantitle());
                titleLayout.setBackgroundResource(R.color.translucent_back_click_deep);
                titleDeep = true;
            }
        } else if (titleDeep) {
            titleView.setText(R.string.title_execut_plan);
            titleLayout.setBackgroundResource(R.drawable.gradient_title);
            titleDeep = false;
        }
    }

    private void initAnimation() {
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnim.setAnimationListener(new ExecutPlanAnimationListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible edit layout; the default back handling runs only when
        // nothing was dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK && editLayout.dismissIfShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvSort:
                sortDialog.showDropDown(v);
                break;
            case R.id.btnGoto:
                Intent intentBill = new Intent(this, PlanBillCreateActivity.class);
                // Both target screens get the whole bundle, so they see the plan currently bound
                // here.
                intentBill.putExtra("bundle", bundle);
                startActivity(intentBill);
                break;
            case R.id.layoutPlan:
                Intent intent = new Intent(this, CreatePlanActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("EditPlan", true);
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // The editor works on its own copy of the plan and returns it.
                bundle.putSerializable("plan", data.getSerializableExtra("plan"));
                // Reading the plan back from the bundle keeps the field and the saved bundle on
                // the same object.
                plan = (Plan) bundle.getSerializable("plan");
                bindPlan();
            }
        } else if (requestCode == syncRequestCode) {
            if (resultCode == RESULT_OK) {
                // An OK result from the sync screen reloads the products.
                loadPlanProducts();
            }
        }
    }

    final void loadPlanProducts() {
        // Only the newest product load runs: any earlier task is aborted before a new WorkTask
        // starts with planLoadCallback.
        if (productLoader != null) {
            productLoader.abort();
        }
        productLoader = null;
        productLoader = new WorkTask<>(planLoadCallback);
        productLoader.start();
    }

    private Work<ArrayList<ProductUserExe>> planLoadCallback = new ProductUserLoadTask(this);

    final void loadAccounts() {
        // Same abort-then-start order as loadPlanProducts, for the bought page.
        if (accountLoader != null) {
            accountLoader.abort();
        }
        accountLoader = null;
        accountLoader = new WorkTask<>(accountLoadCallback);
        accountLoader.start();
    }

    private Work<ArrayList<Account>> accountLoadCallback = new AccountLoadTask(this);

    @Override
    protected void onDestroy() {
        // A load still running is aborted, so it cannot reach the closed screen.
        if (productLoader != null) {
            productLoader.abort();
        }
        if (accountLoader != null) {
            accountLoader.abort();
        }
        super.onDestroy();
    }
}
