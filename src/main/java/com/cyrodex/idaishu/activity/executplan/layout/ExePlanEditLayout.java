/*
 * A bottom panel that slides up over a dimmed background to record a purchase. bindProductUser
 * binds it to a planned product and shows only the submit button; bindAccount binds it to an
 * account record and shows buy or agent-buy plus modify. The user enters price, currency unit,
 * quantity and note, and an action button saves an Account through AccountDao, adjusts the
 * product's remaining count, starts ProPlanSyncService and reports to ResultListener. Helper
 * listeners in this package read and write its package-private fields. Closing from inside the
 * panel goes through hideAndReset: it animates out, then after 200 ms HideRunnable notifies,
 * clears and hides the panel.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.helper.RateConverter;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.dialog.UnitSelectPopup;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

public class ExePlanEditLayout extends RelativeLayout {

	/**
	 * A release on the background within this many milliseconds of touching counts as a tap and
	 * closes the panel.
	 */
	private static final int TAP_TIMEOUT = 200;
	private static final int ANIM_DURATION = 200;
	/**
	 * Downward drag distance in pixels beyond which a release closes the panel instead of snapping
	 * it back.
	 */
	private float dragThreshold = 200 ;
	private View backgroundView;
	private LinearLayout contentLayout;

	private ImageView proImage;
	private TextView proNameText;
	private TextView brandText;
	private EditText numberEdit;
	private TextView numberSubText;
	private TextView numberAddText;
	private TextView gpsText;
	private EditText noteEdit;
	
	/**
	 * Package-private so that ButtonClickListener and UnitItemClickListener can read and rewrite
	 * the unit and the price.
	 */
	TextView priceUnitText;
	EditText priceEdit;

	private Button submitButton, buyButton;
	private Button modifyButton;
	private View linearView;

	/**
	 * Sum of three dimension resources. The content slides by this distance when shown or hidden,
	 * and BottomDragListener applies only drags shorter than it.
	 */
	float panelHeight;
	BottomListener bottomListener;
	private ResultListener resultListener;

	UnitSelectPopup unitDialog;

	ProductUserExe productUserExe;
	Account account;

	/**
	 * Rate factor (mf) of the unit that was selected when the price was last typed. Together with
	 * priceInput it is the source of every conversion, so a unit switch converts from the user's
	 * own entry rather than from an earlier converted value.
	 */
	double exchangeRate;
	StringBuilder priceInput = new StringBuilder();
	TextWatcher priceWatcher = new PriceTextWatcher(this);
	private OnClickListener clickListener = new ButtonClickListener(this);
	private OnTouchListener touchListener = new BottomDragListener(this);

	/**
	 * Modes for saveAccount: 1 and 2 insert a new record, 3 and 4 update the bound one.
	 */
	private final int SUBMIT_TYPE = 1;
	private final int AGENT_BUY_TYPE = 2;
	private final int MODIFY_TYPE = 3;
	private final int BUY_TYPE = 4;

	public ExePlanEditLayout(Context context) {
		super(context);
		initViews();
	}

	public ExePlanEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ExePlanEditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_exe_plan_edit,
				this, true);

		findViewById(R.id.tabContent).setOnClickListener(new ContentClickListener(this));

		contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
		backgroundView = findViewById(R.id.viewBackGround);
		backgroundView.setOnTouchListener(touchListener);

		proImage = (ImageView) findViewById(R.id.ivProImg);
		proNameText = (TextView) findViewById(R.id.tvProName);
		brandText = (TextView) findViewById(R.id.tvbrand);
		priceUnitText = (TextView) findViewById(R.id.tvPriceUnit);
		priceEdit = (EditText) findViewById(R.id.tvPrice);
		numberSubText = (TextView) findViewById(R.id.tvNumberSub);
		numberAddText = (TextView) findViewById(R.id.tvNumberAdd);
		numberEdit = (EditText) findViewById(R.id.tvNumber);
		noteEdit = (EditText) findViewById(R.id.etNote);
		gpsText = (TextView) findViewById(R.id.tvGps);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		buyButton = (Button) findViewById(R.id.btnBuy);
		modifyButton = (Button) findViewById(R.id.btnModify);
		
		linearView = findViewById(R.id.vLinear);
		
		

		priceUnitText.setOnClickListener(clickListener);
		numberSubText.setOnClickListener(clickListener);
		numberAddText.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);
		modifyButton.setOnClickListener(clickListener);

		panelHeight = getContext().getResources().getDimension(
				R.dimen.fragment_height)
				+ getContext().getResources().getDimension(
						R.dimen.execut_fragment_bottom_btn_h)
				+ getContext().getResources().getDimension(
						R.dimen.pro_deal_title_h);

		// The popup is created here, before any text change can reach PriceTextWatcher, which
		// calls unitDialog.
		createUnitDialog();
		priceEdit.addTextChangedListener(priceWatcher);
	}

	public void createUnitDialog() {
		// The popup width is the unit background width plus the input height; item clicks go to
		// UnitItemClickListener.
		unitDialog = new UnitSelectPopup(getContext(), (int) (getResources()
				.getDimension(R.dimen.execut_input_unit_bg_w) + getResources()
				.getDimension(R.dimen.execut_input_h)),new UnitItemClickListener(this));
	}

	/**
	 * 提交
	 */
	final void onSubmitClick() {
		// All three save actions validate alike: an empty price shows a hint toast and a
		// non-decimal price shows an error toast, and in either case nothing is saved or closed.
		if (priceEdit.getText().toString().trim().equals("")) {
			ToastUtils.showLongToastRes(R.string.toast_input_price_hint);
		}else if (!ValidateUtils.isDecimal(priceEdit.getText().toString().trim())) {
			ToastUtils.showLongToastRes(R.string.toast_price_error);
		} else {
			saveAccount((Account) productUserExe.getProductUser(), SUBMIT_TYPE);
			ProPlanSyncService.startProductSync(getContext()
					.getApplicationContext());
			if (resultListener != null) {
				// An empty quantity counts as 1, as it does in saveAccount.
				resultListener.onSubmit(Long.parseLong((numberEdit.getText().toString()
						.equals("") ? "1" : numberEdit.getText().toString())));
			}
			hideAndReset();
		}
	}

	/**
	 * Fills the given Account in three steps: mode-specific identity and creation fields, then
	 * fields shared by all modes from the plan, the unit and the inputs, then an insert or update
	 * followed by the remaining-count change. Returns the same object it was given.
	 */
	private Account saveAccount(Account account, int type) {
		switch (type) {
		case SUBMIT_TYPE:// 提交
		case AGENT_BUY_TYPE:// 代采
			// New records get a fresh key, upisbuy 2 and the creation time and user. BUY_TYPE sets
			// the same fields except the key, so the existing row is updated in place.
			account.setAccountid(UniqueIds.generateKey());
			account.setUpisbuy(2);
			account.setCrttm(DateUtils.currentTimestampLong());
			account.setCrtuser(UserSession.getUserId());
			break;
		case MODIFY_TYPE:// 修改
			 long realnum = Long.parseLong((numberEdit.getText().toString()
					 .equals("") ? "1" : numberEdit.getText().toString()));
			break;
		case BUY_TYPE:
			account.setUpisbuy(2);
			account.setCrttm(DateUtils.currentTimestampLong());
			account.setCrtuser(UserSession.getUserId());
			break;
		}

		// productUserExe is set by bindProductUser and cleared by resetViews; when it is null the
		// account keeps its existing plan fields.
		if (productUserExe != null) {
			account.setPlanid(Long.parseLong(productUserExe.getPlanProduct()
					.getPlanid()));
			account.setReqid(productUserExe.getPlanProduct().getReqid());
			account.setOwner(productUserExe.getPlanProduct().getOwner());
			account.setOwnerName(productUserExe.getPlanProduct().getOwnerName());
		}
		// With rates loaded, the stored price is the typed amount converted from its typed rate to
		// factor 1, and the selected currency is recorded. Without rates, the price text is stored
		// as typed.
		if (unitDialog.hasRates()) {
			account.setCurrencyid(unitDialog.getSelectedRate().getMcode()+ "");
			account.setCurrencyname(unitDialog.getSelectedRate().getNnamecn());
			account.setCurrencymf(unitDialog.getSelectedRate().getMf());
			account.setRealprice(RateConverter.convertAmount(
					priceInput.toString(), exchangeRate, 1));

		} else {
			account.setRealprice(priceEdit.getText().toString().trim());
		}

		account.setRealnum(Long.parseLong((numberEdit.getText().toString()
				.equals("") ? "1" : numberEdit.getText().toString())));
		account.setRealaddr(gpsText.getText().toString());
		account.setRealnote(noteEdit.getText().toString().trim());
		account.setUpdtm(DateUtils.currentTimestampLong());
		account.setUpduser(UserSession.getUserId());

		switch (type) {
		case SUBMIT_TYPE:// 提交
		case AGENT_BUY_TYPE:// 代采
			AccountDao.insert(getContext(), account);
			break;

		case MODIFY_TYPE:// 修改
		case BUY_TYPE:
			AccountDao.update(getContext(), account);
			break;
		}

		updateDbRecord(type, account.getUpid(), account.getRealnum());
		return account ;
	}

	private void updateDbRecord(int type, String upid, long realnum) {
		// A modification has ProductUserExeDao recompute the product's count. Every other mode
		// subtracts the saved quantity; for example, saving 3 reduces the count by 3.
		if (type == MODIFY_TYPE) {
			ProductUserExeDao.recalculateProductUserNum(getContext(), upid);
		} else {
			ProductUserExeDao.reduceProductUserNum(getContext(), upid, realnum);
		}
	}

	/**
	 * 代采
	 */
	final void onBuyClick() {
		if (priceEdit.getText().toString().trim().equals("")) {
			ToastUtils.showLongToastRes(R.string.toast_input_price_hint);
		}else if (!ValidateUtils.isDecimal(priceEdit.getText().toString().trim())) {
			ToastUtils.showLongToastRes(R.string.toast_price_error);
		}  else {
			// An account already marked upisbuy 1 is updated in place as BUY_TYPE. Otherwise a new
			// agent-buy record with a fresh key is inserted from the bound account.
			int type = AGENT_BUY_TYPE;
			if(account.getUpisbuy()==1){
				type = BUY_TYPE ;
			}
			Account acnt = saveAccount(account, type);
			// 触发service同步计划数据
			ProPlanSyncService.startProductSync(getContext()
					.getApplicationContext());
			if (resultListener != null) {
				resultListener.onBuy(acnt);
			}
			hideAndReset();
		}
	}

	/**
	 * 修改
	 */
	final void onModifyClick() {
		if (priceEdit.getText().toString().trim().equals("")) {
			ToastUtils.showLongToastRes(R.string.toast_input_price_hint);
		} else if (!ValidateUtils
				.isDecimal(priceEdit.getText().toString().trim())) {
			ToastUtils.showLongToastRes(R.string.toast_price_error);
		} else {
			Account acnt =saveAccount(account, MODIFY_TYPE);
			// 触发service同步计划数据
			ProPlanSyncService.startProductSync(getContext()
					.getApplicationContext());
			if (resultListener != null) {
				resultListener.onModify(acnt);
			}
			hideAndReset();
		}
	}

	/**
	 * 减
	 */
	final void onNumberSubClick() {
		// An empty field counts as 1, so one press gives 0, and the count never goes below 0.
		int num = Integer.parseInt((numberEdit.getText().toString()
				.equals("") ? "1" : numberEdit.getText().toString()));
		if (num > 0) {
			num--;
			numberEdit.setText("" + num);
		}
	}

	/**
	 * 加
	 */
	final void onNumberAddClick() {
		// An empty field counts as 0, so one press gives 1. The count stops at 1000: "999" becomes
		// "1000", which then stays.
		int num = Integer.parseInt((numberEdit.getText().toString()
				.equals("") ? "0" : numberEdit.getText().toString()));
		if (num < 1000) {
			num++;
			numberEdit.setText("" + num);
		}
	}

	/**
	 * Called by HideRunnable. Clearing productUserExe and account makes the next bind call choose
	 * the panel's mode afresh; the quantity restarts at "0".
	 */
	final void resetViews() {
		brandText.setText("") ;
		proNameText.setText("") ;
		priceEdit.setText("") ;
		numberEdit.setText("0") ;
		noteEdit.setText("") ;
		proImage.setImageResource(0) ;
		
		unitDialog.clearSelection() ;
		productUserExe = null ;
		account = null ;
	}

	/**
	 * 初始化货币
	 * 
	 * @param region
	 */
	public void setRegion(String region) {
		// Until rates are loaded, bindProductUser shows no unit and saveAccount stores the price
		// unconverted.
		unitDialog.loadRates(region);
	}

	/**
	 * 绑定采购项目信息
	 * 
	 * @param productUserExe
	 * @param gpsAddress
	 */
	public void bindProductUser(ProductUserExe productUserExe, String gpsAddress) {
		// A missing product user leaves the panel's previous contents and mode untouched.
		if (productUserExe.getProductUser() == null) {
			return;
		}
		this.productUserExe = productUserExe;
		final ProductUser productUser = productUserExe.getProductUser();

		if (productUser.getBrandname() != null) {
			brandText.setText(productUser.getBrandname());
		}
		if (productUser.getUpname() != null) {
			proNameText.setText(productUser.getUpname());
		}
		// The reference price goes in as a hint, not as text.
		priceEdit.setHint(productUser.getUppriceref());
		numberEdit.setText(productUser.getRenum() + "");
		if (productUser.getUpnote() != null) {
			noteEdit.setText(productUser.getUpnote());
		}
		ImageDisplay.displayProductImageDefault(getContext(), productUser,
				proImage);

		if (unitDialog.hasRates()) {
			priceUnitText.setText(unitDialog.getDefaultRate().getMcode() + "");
		}

		submitButton.setVisibility(View.VISIBLE);
		buyButton.setVisibility(View.GONE);
		linearView.setVisibility(View.GONE);
		modifyButton.setVisibility(View.GONE);

		if (gpsAddress != null) {
			gpsText.setText(gpsAddress);
		}
	}
	
	/**
	 * Unlike the bind methods, a null address clears the text, and a non-null address also makes
	 * the label visible.
	 */
	public void setGPSAddr(String gpsAddress){
		if (gpsAddress != null) {
			gpsText.setVisibility(View.VISIBLE);
			gpsText.setText(gpsAddress);
		}else{
			gpsText.setText("");
		}
	}
	
	/**
	 * 绑定代采商品信息
	 * @param account
	 * @param gpsAddress
	 */
	public void bindAccount(Account account, String gpsAddress){
		if (account == null) {
			return;
		}
		this.account = account;
		if (this.account.getBrandname() != null) {
			brandText.setText(this.account.getBrandname());
		}
		if (this.account.getUpname() != null) {
			proNameText.setText(this.account.getUpname());
		}
		priceEdit.setHint(this.account.getUppriceref());
		if (this.account.getRealprice() != null) {
			priceEdit.setText(this.account.getRealprice());
		}
		numberEdit.setText(this.account.getUpnum() + "");
		if (this.account.getUpnote() != null) {
			noteEdit.setText(this.account.getUpnote());
		}
		ImageDisplay.displayProductImageDefault(getContext(), this.account, proImage);

		priceUnitText.setText(unitDialog.getDefaultRate().getMcode() + "");
		// upisbuy 1 shows a single buy button; any other value shows the agent-buy button together
		// with the divider and the modify button.
		if(account.getUpisbuy()==1){
			buyButton.setText(R.string.buy);
			submitButton.setVisibility(View.GONE);
			buyButton.setVisibility(View.VISIBLE);
			linearView.setVisibility(View.GONE);
			modifyButton.setVisibility(View.GONE);
		}else{
			buyButton.setText(R.string.agen_buy);
			submitButton.setVisibility(View.GONE);
			buyButton.setVisibility(View.VISIBLE);
			linearView.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
		}
		
		if (gpsAddress != null) {
			gpsText.setText(gpsAddress);
		}
	}

	/**
	 * Fades the background linearly with the drag and moves the content down by the same amount;
	 * for example, panelHeight 600 and dragY 150 give alpha 0.75.
	 */
	void setDragOffset(float dragY) {

		float alpha = 1 - dragY * 1f / panelHeight;
		ViewHelper.setAlpha(backgroundView, alpha);
		ViewHelper.setTranslationY(contentLayout, dragY);
	}

	void onDragRelease(float dragDistance, long downTime) {
		// Closes when dragged more than 200 px or released within 200 ms of the touch. For
		// example, 250 px closes, while 120 px held for 600 ms animates back to the open position.
		// A slow release with no downward drag changes nothing.
		if (dragDistance > dragThreshold
				|| System.currentTimeMillis() - downTime < TAP_TIMEOUT) {
			hideAndReset() ;
		} else {
			if (dragDistance > 0) {
				ViewPropertyAnimator.animate(backgroundView).setDuration(200)
						.alpha(1);
				ViewPropertyAnimator.animate(contentLayout).setDuration(200)
						.translationY(0) ;
			}
		}
	}

	public void show() {
		// BottomListener.onShow runs before the view becomes visible and slides in.
		if (bottomListener != null) {
			bottomListener.onShow();
		}
		setVisibility(VISIBLE);
		animateIn();
	}

	private void animateIn() {
		// Starts with the background fully transparent and the content pushed down by panelHeight,
		// then animates both back over 200 ms.
		ViewHelper.setAlpha(backgroundView, 0f);
		ViewPropertyAnimator.animate(backgroundView).setDuration(200)
				.alpha(1);

		ViewHelper.setTranslationY(contentLayout, panelHeight);
		ViewPropertyAnimator.animate(contentLayout).setDuration(200)
				.translationY(0);
	}

	private void animateOut() {

		ViewPropertyAnimator.animate(backgroundView).setDuration(200)
				.alpha(0);

		ViewPropertyAnimator.animate(contentLayout).setDuration(200)
				.translationY(panelHeight);
	}

	/**
	 * Returns true when a hide was started. During the 200 ms hide delay the view is still
	 * VISIBLE, so a second call starts another hide.
	 */
	public boolean dismissIfShowing() {
		if (getVisibility() == VISIBLE) {
			hideAndReset();
			return true;
		} else {

			return false;
		}
	}

	private void hideAndReset() {
		animateOut();
		// The delay equals the out animation's length, so HideRunnable resets and hides the view
		// only after it has slid away.
		postDelayed(new HideRunnable(this), 200);
	}

	/**
	 * onShow fires from show() before the panel appears; onHide fires from HideRunnable after the
	 * out animation.
	 */
	public interface BottomListener {
		void onShow();

		void onHide();
	}

	/**
	 * Get the bottom listener
	 */
	public BottomListener getBottomListener() {
		return bottomListener;
	}

	/**
	 * Set bottom listener
	 * 
	 * @param listener
	 */
	public void setBottomListener(BottomListener listener) {
		this.bottomListener = listener;
	}

	/**
	 * Called after a successful save: onSubmit with the saved quantity, and onBuy and onModify
	 * with the saved Account.
	 */
	public interface ResultListener {
		void onSubmit(long realnum);

		void onBuy(Account acnt);

		void onModify(Account acnt);
	}

	public ResultListener getmResultListener() {
		return resultListener;
	}

	public void setResultListener(ResultListener listener) {
		this.resultListener = listener;
	}
	
}
