/*
 * Shows one plan: a header with its name, date range and region picture, and below it a pager
 * holding one ExeListFragment with the plan's products. onCreate runs readArguments, initViews,
 * bindPlanInfo, setupPager and setupAnimation in that order, then after 500 ms
 * PlanProductInitRunnable binds the adapter and loads products, from the server when netRequest is
 * set and from the local database otherwise. Helper classes in this package read and write the
 * package-visible fields (storeAdapter, plan, netRequest, clickedPosition, loadingView,
 * titleOffset, regionPicUrl). Returning screens are told apart in onActivityResult by request
 * codes 16 (plan edit), 288 (reload local products) and 256 (product edit).
 */
package com.cyrodex.idaishu.activity.executplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.adapter.ExeListPagerAdapter;
import com.cyrodex.idaishu.activity.executplan.layout.ExeListFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.MProStoreAdapter;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.StatusViewHolder;
import com.cyrodex.idaishu.widget.StickyNavLayout;

import java.util.ArrayList;

/** 商品单列表页 */
public class PlanProductActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the plan editor; onActivityResult stores the edited plan only for this
     * code.
     */
    private final int editPlanRequestCode = 16;
    /**
     * Request code for screens that, on RESULT_OK, make this screen reload its products from the
     * local database.
     */
    public final int exeRequestCode = 288;

    /**
     * Created in setupPager; onDeleteItem in PlanProductStoreAdapter reads back through this same
     * field.
     */
    MProStoreAdapter storeAdapter;

    private Animation fadeInAnimation;

    /**
     * The bundle this screen was started with; it is saved in onSaveInstanceState, updated after a
     * plan edit and forwarded unchanged to the bill and plan editor screens.
     */
    private Bundle argsBundle;

    public Plan plan;
    public String currentUserId;
    /**
     * True for a plan fetched from the server: products then come from ServerApi, the QA view is
     * hidden, and the plan and its products cannot be edited.
     */
    public boolean netRequest;
    private ViewPager viewPager;
    private RelativeLayout titleLayout;
    TextView titleView;
    private ImageView planImageView;
    TextView planNameView;
    TextView planTimeView;
    /**
     * Address of the header picture, set by showRegionImage and opened full screen by
     * PlanProductImageClickListener.
     */
    String regionPicUrl;
    /**
     * Tracks which title state is on screen so updateTitleVisibility changes the views only when
     * the state flips.
     */
    private boolean titleShown;
    /**
     * Holds only the one fragment added in setupPager; attachTouchListener reads index 0.
     */
    private ArrayList<ExeListFragment> fragments = new ArrayList<ExeListFragment>();
    StatusViewHolder loadingView;
    /**
     * Row index saved by PlanProductItemClickListener before it opens the product editor;
     * updateProductUser reads it when the editor returns.
     */
    int clickedPosition;

    /**
     * The local load currently running, kept so a newer load or onDestroy can abort it.
     */
    private WorkTask<ArrayList<ProductUserExe>> productExeTask;
    /**
     * Stays 0 until PlanProductInitRunnable sets it to the activity_h dimension, so scroll checks
     * made earlier compare against 0.
     */
    int titleOffset = 0;
    /**
     * Reused on every scroll callback to receive the on-screen x and y of the plan name.
     */
    private int[] locationBuffer = new int[2];
    private AdapterView.OnItemClickListener itemClickListener = new PlanProductItemClickListener(this);
    private StickyNavLayout.ScrollListener scrollListener = new PlanProductScrollListener(this);

    /**
     * One Work instance shared by each WorkTask that loadLocalProducts creates.
     */
    private Work<ArrayList<ProductUserExe>> loaderCallback = new PlanProductExeLoader(this);

    /**
     * The 500 ms delay posted on planNameView defers binding and loading until after the first
     * layout pass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plan_product);
        
        readArguments(savedInstanceState);

        initViews();
        bindPlanInfo();
        setupPager();

        setupAnimation();
        
        planNameView.postDelayed(new PlanProductInitRunnable(this), 500L);
    }
    
    /**
     * A saved bundle takes precedence over the intent, so a recreated screen keeps a plan edited
     * earlier, since onActivityResult writes edits into argsBundle.
     */
    private void readArguments(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
    		argsBundle = savedInstanceState.getBundle("bundle");
    	} else {
    		argsBundle = getIntent().getBundleExtra("bundle");
    	}
    	
    	plan = (Plan) argsBundle.getSerializable("plan");
    	// When the key is absent netRequest keeps its default false, so the plan is treated as
    	// local and editable.
    	if (argsBundle.containsKey("isNetRequest")) {
    		netRequest = argsBundle.getBoolean("isNetRequest");
    	}
    	currentUserId = UserSession.getUserId();
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("bundle", argsBundle);
	}

	@Override
    protected void onResume() {
        ProPlanSyncService.startIfMainActivity(this);
        super.onResume();
    }

    /**
     * Must run after setupPager has added the fragment; PlanProductInitRunnable calls it before
     * starting any load so results reach a bound adapter.
     */
    final void attachTouchListener() {
        fragments.get(0).bindAdapter(storeAdapter, itemClickListener);
    }

    private void initViews() {
        loadingView = new StatusViewHolder(this);

        titleLayout = (RelativeLayout) findViewById(R.id.layoutRT);
        titleView = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.btnGoto).setOnClickListener(this);
        findViewById(R.id.layoutPlan).setOnClickListener(this);

        planImageView = (ImageView) findViewById(R.id.ivPlanImg);
        planNameView = (TextView) findViewById(R.id.tvPlanName);
        planTimeView = (TextView) findViewById(R.id.tvPlanTime);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        ((StickyNavLayout) findViewById(R.id.navLayout)).setScrollStateListener(scrollListener );

    	// Read after readArguments has set netRequest, which is why onCreate calls readArguments
    	// first.
    	if(netRequest) {
    		findViewById(R.id.exeplanQA).setVisibility(View.GONE);
    	}
    }

    /**
     * Also called after a plan edit to refresh the header with the new plan.
     */
    private void bindPlanInfo() {
    	planNameView.setText(plan.getPlantitle());
        planTimeView.setText(buildPlanDateRange(plan));
        // Posting to the image view queues the region lookup on the UI thread after the current
        // work instead of running it during onCreate.
        planImageView.post(new PlanProductRegionPostRunnable(this));
    }

    /**
     * Takes the first region that has a picture; the loop stops at that match.
     */
    void showRegionImage(ArrayList<Region> regions) {
        // 只获取第一个区域封面
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getRegionPic() != null) {
                regionPicUrl = DisplayNames.getRegionPicUrl(regions.get(i));
                break;
            }
        }
        // regionPicUrl is not cleared between calls, so when a later call finds no pictured region
        // it keeps the previous address and only a never-set field falls back to the bundled asset
        // image.
        if (regionPicUrl == null) {
            regionPicUrl = CommonUtils.getAssetImageUri("bg_user_center.png");
        }
    	ImageDisplay.displayUrl(this, regionPicUrl, planImageView,
    			CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.ARGB_8888, false, false, 0));
    	
        // The click listener is attached only here, once an address exists, so the picture cannot
        // be opened before a region list has been applied.
        planImageView.setOnClickListener(new PlanProductImageClickListener(this));
    }

    public void getActivityLayout() {
        Tasks.runWork(new PlanProductRegionLoader(this));
    }

    /**
     * Joins the converted start and end dates with "~", for example start A and end B give
     * convert(A) + "~" + convert(B).
     */
    private String buildPlanDateRange(Plan plan) {
        String dateFrom = plan.getPlandatefrom();
        String dateTo = plan.getPlandateto();
        return DateUtils.convertToChineseDate(dateFrom) + "~" + DateUtils.convertToChineseDate(dateTo);
    }

    private void setupPager() {
        storeAdapter = new PlanProductStoreAdapter(this, this);
        ExeListFragment fragment = new ExeListFragment();
        fragments.add(fragment);
        ExeListPagerAdapter adapter = new ExeListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Compares the plan name's on-screen y with the title bar height plus the name's own height.
     * For example, with titleOffset 100 and height 40, a y below 140 means the name has slid under
     * the bar, so the bar shows the plan title on the deep background; at 140 or more it shows the
     * default title on the gradient.
     */
    final void updateTitleVisibility() {
        planNameView.getLocationOnScreen(locationBuffer);
        if (locationBuffer[1] < titleOffset + planNameView.getHeight()) {
            if (!titleShown) {
            	titleView.setText(plan.getPlantitle());
                titleLayout.setBackgroundResource(R.color.translucent_back_click_deep);
                titleShown = true;
            }
        } else {
            if (titleShown) {
            	titleView.setText(R.string.title_execut_plan);
                titleLayout.setBackgroundResource(R.drawable.gradient_title);
                titleShown = false;
            }
        }
    }

    /**
     * PlanProductAnimationListener switches the title and plan name visibility when this animation
     * starts and ends.
     */
    private void setupAnimation() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new PlanProductAnimationListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoto : // 下单
            	// The bill screen receives the same bundle, so it sees the plan as last edited
            	// here.
            	Intent intent = new Intent(this, PlanBillCreateActivity.class);
            	intent.putExtra("bundle", argsBundle);
            	startActivity(intent);
                break;
            case R.id.layoutPlan :
            	// Past plans from the server are blocked with a toast and the editor is never
            	// opened.
            	if (netRequest) {
            		ToastUtils.showShortToast("过去的计划不能修改");
            		break;
            	}
                intent = new Intent(this, CreatePlanActivity.class);
                intent.putExtra("bundle", argsBundle);
                intent.putExtra("EditPlan", true);
                startActivityForResult(intent, editPlanRequestCode);
            default :
                break;
        }
    }

    /**
     * Copies the edited fields onto the ProductUser object already held by the adapter row, so the
     * list shows the change after notifyDataSetChanged without swapping the row object.
     */
    public void updateProductUser(ProductUser productUser) {
        ProductUserExe productExe = storeAdapter.getProductAt(clickedPosition);
        ProductUser oldProduct = productExe.getProductUser();
        oldProduct.setUpid(productUser.getUpid());
        oldProduct.setBrandname(productUser.getBrandname());
        oldProduct.setUpname(productUser.getUpname());
        oldProduct.setUppic(productUser.getUppic());
        oldProduct.setRegionid(productUser.getRegionid());
        oldProduct.setRegionname(productUser.getRegionname());
        oldProduct.setUpaddrref(productUser.getUpaddrref());
        oldProduct.setUppriceref(productUser.getUppriceref());
        oldProduct.setUpnote(productUser.getUpnote());
        oldProduct.setCrtuser(productUser.getCrtuser());
        oldProduct.setCrttm(productUser.getCrttm());
        // Marks the changed product in the local database; onActivityResult then starts the
        // product sync.
        ProductUserExeDao.markProductUserUpdated(this, oldProduct);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned plan replaces the one in argsBundle so later saves and the
        // bill screen see the edit, and the header is bound again.
        if (requestCode == editPlanRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
            	// The editor works on its own copy of the plan and returns it.
            	argsBundle.putSerializable("plan", data.getSerializableExtra("plan"));
            	this.plan = (Plan) argsBundle.getSerializable("plan");
            	bindPlanInfo();
            }
        } else if (requestCode == exeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
            	loadLocalProducts();
            }
        } else if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                ProductUser productUser = (ProductUser) data.getSerializableExtra("product");
                updateProductUser(productUser);
                storeAdapter.notifyDataSetChanged();
                ProPlanSyncService.startProductSync(getApplicationContext());
            }
        }
    }

    /**
     * The request carries the plan id and session token; PlanProductLoadCallback fills the adapter
     * and picks the status view.
     */
    final void loadProducts() {
        loadingView.showLoading();
        ServerApi.getProduct(plan.getPlanid(), UserSession.getToken(), new PlanProductLoadCallback(this));
    }

    /**
     * Each call aborts the task still held and starts a fresh WorkTask with the shared
     * loaderCallback, so at most one local load is tracked at a time.
     */
    final void loadLocalProducts() {
		loadingView.showLoading();
		if (productExeTask != null) {
			productExeTask.abort();
		}
		productExeTask = null;
		productExeTask = new WorkTask<ArrayList<ProductUserExe>>(loaderCallback );
		productExeTask.start();
	}

	@Override
	protected void onDestroy() {
		// A load still running is aborted, so it cannot reach the closed screen.
		if (productExeTask != null) {
			productExeTask.abort();
		}
		super.onDestroy();
	}
}
