/*
 * Provides a product editing form: an image pager with a page counter, plus fields for name,
 * price, quantity, brand, reference address and remark, all bound to one ProductUser.
 * bindProductUser fills the fields and image list from an entity and stamps its user and time
 * data. getInfoText copies non-empty field text back into that same entity, and reset returns
 * everything to a fresh entity with a new id. Image paths live in imgPaths and are joined with ';'
 * into the entity's picture string whenever images are refreshed. animateIn and animateOut scale
 * the close layout and slide the camera layout, and act only after setOnClick has been called.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.activity.editpro.BuyForOtherActivity;
import com.cyrodex.idaishu.activity.editpro.adapter.BannerAdapter;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.interfac.LoadStateListener;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.BackButtonView;
import com.cyrodex.idaishu.widget.CommonTextView;
import com.cyrodex.idaishu.widget.MDViewPager;

import java.util.ArrayList;
import java.util.List;

public class EditProdouctLayout extends LinearLayout {

	/**
	 * True hides the camera button; set through setEditMid and cleared by reset.
	 */
	boolean editMode;
	/**
	 * Set by setGoneLayoutClose; when true it blocks showCloseIfEnabled and both close animations.
	 */
	private boolean layoutCloseGone;
	private boolean clickListenerSet;
	private View cameraLayout;
	private View closeLayout;
	private LoadStateListener dataChangeListener;
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;
	/**
	 * Distance in px the camera layout slides, and the pivot for scaling the close layout, read
	 * from R.dimen.edit_pro_clear_h.
	 */
	private int clearHeight;

	// 通用控件
	private ImageButton cameraButton;
	private View defaultImageView;// 默认图片view
	private CommonTextView nameText; // 商品名称
	private CommonTextView priceText; // 商品价格
	private CommonTextView quantityText; // 商品数量
	private TextView titleText;
	private BackButtonView backButton;
	private RemarkEditLayout remarkEdit; // 商品备注
	private Button brandButton; // 商品品牌

	private AddreEditLayout addressEdit; // 参考地点

	private View imgLayout;
	private RelativeLayout inforLayout;

	// 通用变量
	MDViewPager imagePager;
	TextView numberText;
	/**
	 * Resource string placed between the current page number and the image count, e.g. 1, suffix,
	 * 3 for the first of three images.
	 */
	String numberSuffix;
	private final String pricePrefix = "¥ ";
	private final String quantityPrefix = "x ";
	/**
	 * The only request code handleImageResult accepts.
	 */
	private final int imageRequestCode = 20;
	private final int animDuration = 200;
	/**
	 * Ordered image paths shown by the pager; getImgPath returns this same list.
	 */
	ArrayList<String> imgPaths = new ArrayList<String>();
	ProductUser productUser;
	/**
	 * Reused buffer for joinImagePaths, truncated before each join.
	 */
	private StringBuilder imgPathBuilder = new StringBuilder();

	public EditProdouctLayout(Context context) {
		super(context);
		initViews();
	}

	public EditProdouctLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_pro, this, true);

		defaultImageView = findViewById(R.id.ivDefImg);
		defaultImageView.setOnClickListener(imageClickListener);
		imagePager = (MDViewPager) findViewById(R.id.viewpager);
		imagePager.setOnPageChangeListener(pageChangeListener);
		titleText = (TextView) findViewById(R.id.tvActivityTitle);
		backButton = (BackButtonView) findViewById(R.id.backButton);
		cameraLayout = findViewById(R.id.layoutCamera);
		closeLayout = findViewById(R.id.layoutClose);

		cameraButton = (ImageButton) findViewById(R.id.btnCamera);
		cameraButton.setOnClickListener(imageClickListener);
		// Stays hidden until images are loaded while the form is not in edit mode.
		cameraButton.setVisibility(View.INVISIBLE);

		numberText = (TextView) findViewById(R.id.tvNumber);
		numberSuffix = getContext().getResources().getString(R.string.number_);

		brandButton = (Button) findViewById(R.id.btnBrand);

		priceText = (CommonTextView) findViewById(R.id.btnPrice);
		nameText = (CommonTextView) findViewById(R.id.btnName);
		quantityText = (CommonTextView) findViewById(R.id.btnQuantity);
		nameText.setHint(R.string.name_pro);
		priceText.setHint(R.string.price);
		quantityText.setHint(R.string.quantity);
		// Price accepts decimals; quantity accepts whole numbers only.
		priceText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		quantityText.setInputType(InputType.TYPE_CLASS_NUMBER);
		priceText.setTag(pricePrefix, "¥| ");
		quantityText.setTag(quantityPrefix, "x| ");

		addressEdit = (AddreEditLayout) findViewById(R.id.btnReferAdd);
		remarkEdit = (RemarkEditLayout) findViewById(R.id.btnRemark);

		imgLayout = findViewById(R.id.layoutImg);
		inforLayout = (RelativeLayout) findViewById(R.id.layoutInfor);

		clearHeight = (int) getContext().getResources().getDimension(R.dimen.edit_pro_clear_h);
		// Starts with a fresh entity carrying a new unique id, so getInfoText has a target before
		// any bind.
		initProductUser();
		setDefaultBackground();
	}

	private void setDefaultBackground() {
		// The default image background depends on the hosting activity: one colour each for
		// BuyForOtherActivity and BegBuyActivity, and a third for any other context.
		if (getContext() instanceof BuyForOtherActivity)
			defaultImageView.setBackgroundResource(R.color.style_help_color);
		else if (getContext() instanceof BegBuyActivity)
			defaultImageView.setBackgroundResource(R.color.style_find_color);
		else
			defaultImageView.setBackgroundResource(R.color.style_own_color);
	}

	public void setShowRecommendation(boolean showReco) {
		addressEdit.updateState(true, showReco);
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Refreshes the camera button right away: visible when editMid is false, invisible when true.
	 */
	public void setEditMid(boolean editMid) {
		this.editMode = editMid;
		updateCameraVisibility();
	}

	public void setInforBottomPadding(int paddingBottom) {
		inforLayout.setPadding(0, 0, 0, paddingBottom);
	}

	public void enableImagePager() {
		imagePager.startAutoScroll();
	}

	public void disableImagePager() {
		imagePager.stopAutoScroll();
	}

	public void setTitleText(int resId) {
		titleText.setVisibility(VISIBLE);
		titleText.setText(resId);
	}

	public void setClickBack(OnClickListener onClickListener) {
		backButton.setOnClickListener(onClickListener);
	}

	// 初始化新建ProductUser
	private void initProductUser() {
		productUser = new ProductUser();
		productUser.setUpid(UniqueIds.generateUniqueId());
	}

	// 拼接图片路径
	private void joinImagePaths() {
		// Example: paths a, b, c become a;b;c. A single path gets no separator, and an empty list
		// gives an empty string.
		imgPathBuilder.setLength(0);
		for (int i = 0; i < imgPaths.size(); i++) {
			if (i != 0)
				imgPathBuilder.append(";");
			imgPathBuilder.append(imgPaths.get(i));// 获取字符串路径
		}
		productUser.setUppic(imgPathBuilder.toString());
	}

	// 清除所有输入信息
	private void clearInputs() {
		brandButton.setText("");
		priceText.setText("");
		nameText.setText("");
		// Quantity resets to one, matching the minimum that bindProductUser enforces.
		quantityText.setText("x 1");
		addressEdit.setText("");
		remarkEdit.setText("");
	}

	// 清除编辑列表图片、信息
	public void reset(){
		editMode = false;
		defaultImageView.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.INVISIBLE);
		imagePager.setAdapter(null);
		// Counter shows 0, the suffix, then 0.
		numberText.setText(0 + numberSuffix + 0);
		imgPaths.clear();
		clearInputs();
		// A new entity with a new id replaces the old one, so later edits no longer touch the
		// entity passed to bindProductUser.
		initProductUser();

		if(dataChangeListener !=null)
		dataChangeListener.onLoadStart();
	}

	public int getLayoutImgHeight() {
		return imgLayout.getHeight();
	}


	private void updateCameraVisibility(){
		if(!editMode){
			cameraButton.setVisibility(View.VISIBLE);
		}else{
			cameraButton.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setOnClick(OnClickListener onClickListener){
		// The flag is set before showCloseIfEnabled, which needs it to show the close layout.
		clickListenerSet =true;
		showCloseIfEnabled();
		closeLayout.setOnClickListener(onClickListener);
		brandButton.setOnClickListener(onClickListener);
		priceText.setOnClickListener(onClickListener);
		nameText.setOnClickListener(onClickListener);
		quantityText.setOnClickListener(onClickListener);
		addressEdit.setOnClickListe(onClickListener);
		remarkEdit.setOnClickListe(onClickListener);
	}

	/**
	 * The stored flag decides whether showCloseIfEnabled and animateIn may show the close layout
	 * again; true keeps it hidden.
	 */
	public void setGoneLayoutClose(boolean goneLayoutClose) {
		this.layoutCloseGone =goneLayoutClose;
		closeLayout.setVisibility(GONE);
	}

	public int getLayoutInfoHeight() {
		return inforLayout.getHeight();
	}

	// 获取entity
	public ProductUser getInfoText() {
		// 品牌 名字 数量 是必须有的,为防止产生空指针
		if (!brandButton.getText().toString().equals("")) {
			// Empty fields are skipped, so the entity keeps whatever value it already had for
			// them. hasProductInfo calls this method too, so checking for info also writes the
			// current field text into the entity.
			productUser.setBrandname(brandButton.getText().toString());
		}
		// Price text loses its display prefix before storing, e.g. ¥ 12.5 becomes 12.5.
		if (!priceText.getText().toString().equals("")) {
			productUser.setUppriceref(priceText.getText().toString().replace("¥ ", ""));
		}
		if (!nameText.getText().toString().equals("")) {
			productUser.setUpname(nameText.getText().toString());
		}
		if (!quantityText.getText().toString().equals("")) {
			// Quantity text x 5 becomes 5, and text that is only the prefix becomes 1. The
			// requested and remaining counts both get this value.
			String temp = quantityText.getText().toString().replace("x ", "");
			productUser.setUpnum(temp.equals("") ? 1 : Long.parseLong(temp));
			productUser.setRenum(temp.equals("") ? 1 : Long.parseLong(temp));
		}
		if (!remarkEdit.getText().toString().equals("")) {
			productUser.setUpnote(remarkEdit.getText().toString());
		}
		if (!addressEdit.getText().toString().equals("")) {
			productUser.setUpaddrref(addressEdit.getText().toString());
		}
		return productUser;
	}

	private void refreshImages(){
		// An empty list changes nothing, leaving the previous pager content and counter in place.
		if (imgPaths.size() != 0) {
			defaultImageView.setVisibility(View.GONE);
			updateCameraVisibility();
			// The counter starts at page 1 of the image count, e.g. 1, suffix, 3.
			numberText.setText(1 + numberSuffix + imgPaths.size());
			imagePager.setAdapter(new BannerAdapter(getContext(), imgPaths));
			imagePager.setIndex(0);
			imagePager.setCurrentItem(0);
			imagePager.startAutoScroll();// 启动
			// Keeps the entity's picture string in step with the list just shown.
			joinImagePaths();
		}
	}
	
	public List<String> getImgPath() {
		return imgPaths;
	}

	private void stampUser(boolean newPro) {
		// A new product gets creation, owner and update stamps. An existing one keeps its creator and
		// owner, unless no creator is set (then both become the current user), and gets update stamps.
		if (newPro) { // 新增商品
			productUser.setCrttm(DateUtils.currentTimestampLong());
			productUser.setCrtuser(UserSession.getUserId());
			productUser.setOwner(UserSession.getUserId());
			productUser.setOwnerName(UserSession.getUserName());
			productUser.setUpduser(UserSession.getUserId());
			productUser.setUpdtm(DateUtils.currentTimestampLong());
		} else {
			// 避免id丢失
			if (productUser.getCrtuser() == null) {
				productUser.setCrtuser(UserSession.getUserId());
				productUser.setOwner(UserSession.getUserId());
				productUser.setOwnerName(UserSession.getUserName());
			}
			productUser.setUpduser(UserSession.getUserId());
			productUser.setUpdtm(DateUtils.currentTimestampLong());
		}
	}

	private void showCloseIfEnabled(){
		// The close layout needs all three conditions: not disabled by setGoneLayoutClose, some
		// product info, and a click listener set.
		if(!layoutCloseGone&&hasProductInfo()&&clickListenerSet){
			closeLayout.setVisibility(VISIBLE);
		}
	}
	public void animateIn(){
		//如果没有商品信息，就不显示
		if (!layoutCloseGone&&hasProductInfo()&&clickListenerSet) {
			closeLayout.setVisibility(VISIBLE);
			// The animator set is built once and reused, and the initial scale and translation are
			// applied only at that first build. The close layout grows from scale 0 to 1 around
			// pivot clearHeight while the camera layout slides from clearHeight up to 0, both over
			// 200 ms.
			if (showAnimator == null) {
				ViewHelper.setPivotY(closeLayout, clearHeight);
				ViewHelper.setScaleY(closeLayout, 0);
				ObjectAnimator scale = ObjectAnimator.ofFloat(closeLayout, "scaleY", 0, 1).setDuration(animDuration);
				ViewHelper.setTranslationY(cameraLayout, clearHeight);
				ObjectAnimator cameraTrans = ObjectAnimator.ofFloat(cameraLayout, "translationY", clearHeight,
						0).setDuration(animDuration);
				showAnimator = new AnimatorSet();
				showAnimator.playTogether(cameraTrans, scale);
			}
			showAnimator.start();
		}
	}

	public void animateOut(){
		// Unlike animateIn, this does not check hasProductInfo, so it runs whenever the close
		// layout is enabled and a listener is set.
		if (!layoutCloseGone&&clickListenerSet) {
			if (hideAnimator == null) {
				ViewHelper.setPivotY(closeLayout, clearHeight);
				ViewHelper.setScaleY(closeLayout, 1);
				ObjectAnimator scale = ObjectAnimator.ofFloat(closeLayout, "scaleY", 1, 0).setDuration(animDuration);
				ViewHelper.setTranslationY(cameraLayout, 0);
				ObjectAnimator cameraTrans = ObjectAnimator.ofFloat(cameraLayout, "translationY", 0,
						clearHeight).setDuration(animDuration);
				hideAnimator = new AnimatorSet();
				hideAnimator.playTogether(cameraTrans, scale);
			}
			hideAnimator.start();
		}
	}

	public void setDataChangeListener(LoadStateListener dataChangeListener) {
		this.dataChangeListener = dataChangeListener;
	}

	public boolean hasProductInfo() {
		// True when the entity has a non-blank picture string, or a non-null name, brand or price.
		// Each call goes through getInfoText, so current field text is copied into the entity
		// first.
		return getInfoText().getUppic() != null && !getInfoText().getUppic().trim().equals("") ||(getInfoText().getUpname() != null ||getInfoText().getBrandname()!=null
				||getInfoText().getUppriceref()!=null);
	}
	
	/**
	 * Only the checkId flag is read: when true, the bound entity in the field gets a new unique
	 * id; the productUser parameter itself is not used.
	 */
	private void assignUserId(ProductUser productUser, boolean checkId) {
		if (checkId)
			this.productUser.setUpid(UniqueIds.generateUniqueId());
	}

	/**
	 * Binds without regenerating the id; checkId decides whether the entity is stamped as new.
	 */
	public void setProductUser(ProductUser productUser, boolean checkId) {
		bindProductUser(productUser, checkId, false);
	}

	public void bindProductUser(ProductUser productUser, boolean checkId, boolean checkOwner) {
		this.productUser = productUser;
		// checkOwner goes to assignUserId and checkId to stampUser, so the third argument controls
		// the fresh id and the second controls the new-product stamps.
		assignUserId(productUser, checkOwner);
		stampUser(checkId);
		// 品牌
		if (productUser.getBrandname() == null || productUser.getBrandname().equals("")) {
			brandButton.setText("");
		} else {
			brandButton.setText(productUser.getBrandname());
		}
		// 参考价格
		if (productUser.getUppriceref() == null || productUser.getUppriceref().equals("")) {
			priceText.setText("");
		} else {
			priceText.setText(pricePrefix + productUser.getUppriceref());
		}
		// 名字
		if (productUser.getUpname() == null || productUser.getUpname().equals("")) {
			nameText.setText("");
		} else {
			nameText.setText(productUser.getUpname());
		}
		// 参考数量
		if (productUser.getUpnum() == 0) {// 避免0的情况出现
			this.productUser.setUpnum(1);
			this.productUser.setRenum(1);
		} else {
			this.productUser.setRenum(productUser.getUpnum());
		}
		// Shows the stored count after the 0-to-1 raise above, e.g. 4 shows as x 4; the remaining
		// count was copied from it.
		quantityText.setText(quantityPrefix + this.productUser.getUpnum());
		// 参考备注
		if (productUser.getUpnote() == null || productUser.getUpnote().equals("")) {
			remarkEdit.clearRemark();
		} else {
			remarkEdit.setText(productUser.getUpnote());
		}
		// 参考地点
		if (productUser.getAddreshop() != null) {
			ShopAddress shopAddress = ShopAddressDao.getShopByPrimaryKey(getContext(), productUser.getAddreshop());
			addressEdit.setText(shopAddress);
		} else if (productUser.getUpaddrref() == null || productUser.getUpaddrref().equals("")) {
			addressEdit.reset();
		} else {
			addressEdit.setText(productUser.getUpaddrref());
		}

		// 图片
		imgPaths.clear();
		if (!ValidateUtils.isEmpty(productUser.getUppic())) {
			String uppic = productUser.getUppic();
			// Example: a;b;c yields three paths; a single path without ';' is added whole.
			if (uppic.contains(";")) {// 字符串截取
				String[] urls = uppic.split(";");
				for (String image : urls)// 存储地址到集合
					imgPaths.add(image);
			} else {
				imgPaths.add(uppic);
			}
		}
		refreshImages();

		// The listener hears of a finished load only when the bound entity has some product info.
		if(hasProductInfo()&&dataChangeListener !=null){
			dataChangeListener.onLoadFinish();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener and the click listeners
	 * below exist when initViews attaches them.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new EditProdouctLayoutPageChangeListener(this);

	//接收图片选中的回调
	public void handleImageResult(int requestCode, int resultCode, Intent data) {
		// Only results with the image request code and RESULT_OK are handled. The ImageValuse
		// extra replaces the whole image list, and a missing extra only shows a toast.
		if (requestCode == imageRequestCode && resultCode ==Activity.RESULT_OK) {
			if (data != null && data.hasExtra("ImageValuse")) {
				imgPaths.clear();
				imgPaths.addAll(data.getStringArrayListExtra("ImageValuse"));
				refreshImages();
				if(dataChangeListener !=null)
					dataChangeListener.onLoadFinish();
			} else
				ToastUtils.showLongToast("图片没有找到");
		}
	}

	/**
	 * Public instance for callers to attach; imageClickListener is a separate instance of the same
	 * class, used for the default image and the camera button.
	 */
	public OnClickListener defaultClickListener = new EditProductClickListener(this);

	private OnClickListener imageClickListener = new EditProductClickListener(this);

}
