/*
 * Full-screen overlay that edits one product's fields through a single shared input box.
 * showEditor fades the title and info panel in, and after the fade beginEdit selects a field: it
 * highlights the field, copies the field's text (without the ¥ or x prefix) into the input, and
 * sets the input type, hint and IME action. Switching fields, pressing Next or Done, or tapping
 * submit first checks price and quantity, then writes the input back into the current field.
 * commitProduct then copies every field into the ProductUser given to setData, calls the save
 * listener and hides the overlay. While the brand field is current, typing runs a brand search
 * whose results can be picked from a list.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.adapter.SreachBrandAdapter;
import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.utils.KeyboardUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.TextClearView;

import java.util.ArrayList;

/**
 * 填写商品的输入框
 */
public class InputProdouctLayout extends LinearLayout implements AdapterView.OnItemClickListener {
	/** 页面动画时长 */
	private final static int ANIM_DURATION = 200;

	private View titleView;
	private View infoScrollView;
	/**
	 * Height in pixels read from a dimension resource in initViews; setScrollOffset subtracts it.
	 */
	private float titleHeight;
	/**
	 * Stored by setScrollOffset as the given offset minus titleHeight; for example, 300 with a 48
	 * px title gives 252.
	 */
	private float scrollOffset;

	SreachBrandAdapter brandAdapter;
	private ProductUser product;
	TextClearView brandView;
	TextClearView priceView;
	TextClearView nameView;
	TextClearView quantityView;

	ListView searchList;
	Brand selectedBrand;
	AddreEditLayout addressView;
	RemarkEditLayout remarkView;
	private ProdouctEditCommonLayout.SaveListener dataListener;
	/**
	 * Passed to brandView and nameView in setData; ProdouctEditCommonLayout reads it back through
	 * isEditMid after a save.
	 */
	boolean editMid;
	ScrollView scrollView;
	/**
	 * IME action in effect before the latest updateImeOptions call; comparing against it sets
	 * imeOptionsChanged, which beginEdit uses to choose between toggling and showing the keyboard.
	 */
	private int lastImeOptions;
	private boolean imeOptionsChanged;
	private final boolean enabled = true;
	/**
	 * Added when a price is shown and stripped when it is read back; a price of 12.5 is displayed
	 * as "¥ 12.5".
	 */
	private final String pricePrefix = "¥ ";
	/**
	 * Same scheme as pricePrefix; a quantity of 3 is displayed as "x 3".
	 */
	private final String quantityPrefix = "x ";
	/**
	 * handleActivityResult accepts a shop address only from a result with this request code.
	 */
	private final int addressRequestCode = 30;
	boolean titleAnimated = true;

	/** 当前正在编辑的控件 */
	View currentView;
	/** 搜索输入框 */
	EditText searchInput;
	String searchText;
	/**
	 * Set by showEditor so that the first beginEdit after showing calls showKeyboard rather than
	 * toggleKeyboard; beginEdit clears it.
	 */
	private boolean justShown;
	EditListener editListener;
	/**
	 * Most recent brand search; search aborts it before starting the next one.
	 */
	private WorkTask<ArrayList<Brand>> searchTask;
	/**
	 * Button id passed to showEditor, stored before showInputTask is posted; beginEditById maps
	 * ids of this kind to fields.
	 */
	int pendingEditIndex;

	public InputProdouctLayout(Context context) {
		super(context);
		initViews();
	}

	public InputProdouctLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Attaching to this layout makes the inflated views children of this layout, so the
		// findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_input_pro, this, true);

		infoScrollView = findViewById(R.id.layoutInforScro);
		titleView = findViewById(R.id.layoutTitle);

		// 阻止点击事件
		setOnClickListener(new EmptyClickListener());
		findViewById(R.id.viewIntercept);

		searchInput = (EditText) findViewById(R.id.editSearchInput);
		scrollView = (ScrollView) findViewById(R.id.viewScroll);
		brandView = (TextClearView) findViewById(R.id.tcvBrand);
		priceView = (TextClearView) findViewById(R.id.tcvPrice);
		nameView = (TextClearView) findViewById(R.id.tcvName);
		quantityView = (TextClearView) findViewById(R.id.tcvQuantity);
		addressView = (AddreEditLayout) findViewById(R.id.tcvReferAdd);
		remarkView = (RemarkEditLayout) findViewById(R.id.tcvRemark);
		remarkView.setInput(true);
		searchList = (ListView) findViewById(R.id.listviewSreach);

		findViewById(R.id.btnBack).setOnClickListener(buttonClickListener);
		findViewById(R.id.btnSearch).setOnClickListener(buttonClickListener);
		findViewById(R.id.btnSubmit).setOnClickListener(buttonClickListener);

		brandView.setOnClicener(itemClickListener);
		priceView.setOnClicener(itemClickListener);
		nameView.setOnClicener(itemClickListener);
		quantityView.setOnClicener(itemClickListener);
		addressView.setOnClickListe(itemClickListener);
		remarkView.setOnClickListe(itemClickListener);

		brandView.setOnClickClear(clearClickListener);
		priceView.setOnClickClear(clearClickListener);
		nameView.setOnClickClear(clearClickListener);
		quantityView.setOnClickClear(clearClickListener);
		addressView.setOnClickClear(clearClickListener);
		remarkView.setOnClickClear(clearClickListener);
		addressView.setOnClickAddre(addressClickListener);

		searchInput.addTextChangedListener(searchWatcher);

		// getDimension returns pixels, so titleHeight and scrollOffset are in pixels.
		titleHeight = getContext().getResources().getDimension(R.dimen.input_pro_title_h);
		brandAdapter = new SreachBrandAdapter(getContext());
		searchList.setAdapter(brandAdapter);
		searchList.setOnItemClickListener(this);
		searchInput.setOnEditorActionListener(editorActionListener);

		scrollView.setVisibility(View.INVISIBLE);
	}

	/**
	 * check是否可以父子联动
	 */
	public boolean isEditMid() {
		return editMid;
	}

	public void setEditMid(boolean editMid) {
		this.editMid = editMid;
	}

	/**
	 * 设置是否显示相似推荐部分
	 * 
	 * @param show
	 */
	public void setShowRecommendation(boolean show) {
		addressView.updateState(true, show);
	}

	private void resetFields() {
		searchInput.setText("");
		brandView.setTextResId(R.string.brand);
		priceView.setTextResId(R.string.price);
		nameView.setTextResId(R.string.name_pro);
		quantityView.setTextResId(R.string.quantity);
		addressView.reset();
		remarkView.clearRemark();
		addressView.setSelectorFrame();
		remarkView.setSelectorFrame();
	}

	public void setData(ProductUser p) {
		// Reset comes first so that a field left empty in p shows its default label rather than
		// the previous product's value.
		resetFields();

		this.product = p;
		brandView.setEditMid(editMid);
		nameView.setEditMid(editMid);
		if (this.product != null) {
			if (p.getBrandname() != null && !p.getBrandname().equals("")) {
				brandView.setText((p.getBrandname()));
			}
			if (p.getUppriceref() != null && !p.getUppriceref().equals("")) {
				priceView.setText(pricePrefix + p.getUppriceref());
			}
			if (p.getUpname() != null && !p.getUpname().equals("")) {
				nameView.setText(p.getUpname());
			}

			// A zero quantity becomes 1 in both upnum and renum, so the field shows "x 1" and a
			// later commit keeps 1.
			if (p.getUpnum() == 0) {
				this.product.setUpnum(1L);
				this.product.setRenum(1L);
			}
			quantityView.setText(quantityPrefix + this.product.getUpnum());

			// A saved shop id wins over the free-text reference address; the shop is looked up in
			// ShopAddressDao by that key.
			if (p.getAddreshop() != null) {
				ShopAddress address = ShopAddressDao.getShopByPrimaryKey(getContext(), p.getAddreshop());
				addressView.setText(address);

			} else if (p.getUpaddrref() != null && !p.getUpaddrref().equals("")) {
				addressView.setText(p.getUpaddrref());
			}

			if (p.getUpnote() != null && !p.getUpnote().equals("")) {
				remarkView.setText(p.getUpnote());
			}
		}

	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// btnSearch goes through validate, which needs brand, name and price. btnSubmit only
			// checks the field being edited before committing.
			switch (v.getId()) {
			case R.id.btnBack:
				hideInput();
				break;
			case R.id.btnSearch:
				validate();
				break;
			case R.id.btnSubmit:
				confirmEdit(currentView);
				break;
			}
		}
	};

	final void showKeyboard() {
		// The keyboard is hidden first and reopened after half the animation time (100 ms), so it
		// appears after the input has been re-laid out.
		KeyboardUtils.hideKeyboard(searchInput);
		searchInput.postDelayed(showKeyboardTask, ANIM_DURATION / 2);
	}

	/**
	 * 延时弹出软键盘
	 */
	private Runnable showKeyboardTask = new Runnable() {
		@Override
		public void run() {
			KeyboardUtils.showKeyboard(searchInput);
		}
	};

	final void validate() {
		// Checks run in the order brand, name, price; the first empty field shows a toast and
		// stops. Quantity, address and remark are optional.
		if (brandView.getText().equals("")) {
			ToastUtils.showLongToast("请填写品牌");

		} else if (nameView.getText().equals("")) {
			ToastUtils.showLongToast("请填写商品名称");

		} else if (priceView.getText().equals("")) {
			ToastUtils.showLongToast("请填写价格");

		} else {
			commitProduct();
		}
	}

	final void commitProduct() {
		product.setBrandname(brandView.getText());
		// Prefixes are stripped before storing. A quantity of "x 3" becomes 3, an empty quantity
		// becomes 1, and renum is then set equal to upnum.
		product.setUppriceref(priceView.getText().replace(pricePrefix, ""));
		product.setUpname((nameView.getText()));
		product.setUpnum(quantityView.getText().equals("") ? 1 : Long.parseLong(quantityView.getText().replace(
				quantityPrefix, "")));
		product.setRenum(product.getUpnum());
		product.setUpaddrref(addressView.getText());
		product.setAddreshop(addressView.getTextId());
		product.setUpnote((remarkView.getText()));
		if (dataListener != null) {
			dataListener.onSave(product);
		}
		hideInput();
	}

	public void setDataListener(ProdouctEditCommonLayout.SaveListener dataListener) {
		this.dataListener = dataListener;
	}

	void confirmEdit(View view) {
		// If the input fails isValidInput, its toast has been shown and nothing is written or
		// committed.
		if (isValidInput(view)) {
			applyInputToView();
			commitProduct();
		}
	}

	/** 清空并收起软键盘 */
	private void clearSearch() {
		searchInput.setText("");
		KeyboardUtils.hideKeyboard(searchInput);
	}

	/**
	 * 显示输入值到对应控件
	 */
	void applyInputToView() {
		// Blank or whitespace-only input leaves the field unchanged, so emptying a field is done
		// through its clear button instead.
		if (currentView == null || searchInput.getText().toString().trim().equals("")) {
			return;
		}
		switch (currentView.getId()) {
		case R.id.tcvBrand:
			((TextClearView) currentView).setText(searchInput.getText().toString());
			break;

		case R.id.tcvName:
			((TextClearView) currentView).setText((searchInput.getText().toString()));
			break;

		// Price and quantity get their prefix back so that getTextForView and commitProduct can
		// strip it again.
		case R.id.tcvPrice:
			((TextClearView) currentView).setText(pricePrefix + searchInput.getText().toString());
			break;

		case R.id.tcvQuantity:
			((TextClearView) currentView).setText(quantityPrefix + searchInput.getText().toString());
			break;

		case R.id.tcvRemark:
			((RemarkEditLayout) currentView).setText(searchInput.getText().toString());
			break;

		case R.id.tcvReferAdd:
			((AddreEditLayout) currentView).setText(searchInput.getText().toString());
			break;

		default:
			break;
		}
	}

	/** 取消当前控件的选中状态 */
	private void clearCurrentView() {
		// Only the previously edited field is deselected; each widget type has its own way to drop
		// the highlight.
		if (currentView == null) {
			return;
		}

		if (currentView instanceof TextClearView) {
			((TextClearView) currentView).uncheck();
		} else if (currentView instanceof RemarkEditLayout) {
			((RemarkEditLayout) currentView).setSelectorFrame();
		} else if (currentView instanceof AddreEditLayout) {
			((AddreEditLayout) currentView).setSelectorFrame();
		}
	}

	/**
	 * 检查当前输入是否有效
	 * 
	 * @return true 如果输入有效，false 如果输入无效
	 */
	final boolean isValidInput(View view) {
		// Validity is decided by currentView, the field being left. The parameter only chooses
		// which view is deselected when the check fails. Empty input, and any field other than
		// price or quantity, always passes.
		if (currentView == null || searchInput.getText().toString().trim().equals("")) {
			return true;
		}
		boolean isValid;
		switch (currentView.getId()) {
		// Price must satisfy ValidateUtils.isDecimal and quantity must satisfy isInteger; on
		// failure a toast is shown and false is returned.
		case R.id.tcvPrice:
			isValid = ValidateUtils.isDecimal(searchInput.getText().toString());
			if (!isValid) {
				showErrorToast(R.string.toast_price_error, view);
			}
			break;
		case R.id.tcvQuantity:
			isValid = ValidateUtils.isInteger(searchInput.getText().toString());
			if (!isValid) {
				showErrorToast(R.string.toast_number_error, view);
			}
			break;
		default:
			return true;
		}
		return isValid;
	}

	/**
	 * Deselects the view that was clicked, so a rejected switch leaves no new field highlighted
	 * while the previous one stays current.
	 */
	private void showErrorToast(int msgResId, View view) {
		if (view instanceof TextClearView) {
			((TextClearView) view).uncheck();
		} else if (view instanceof RemarkEditLayout) {
			((RemarkEditLayout) view).setSelectorFrame();
		} else if (view instanceof AddreEditLayout) {
			((AddreEditLayout) view).setSelectorFrame();
		}
		ToastUtils.showLongToastRes(msgResId);
	}

	void beginEdit(View view) {
		// Several steps here depend on their order. IME options are compared before the keyboard
		// call that needs the result. The old field is deselected before currentView changes.
		// Input type and hint are set before the text. setText fires searchWatcher with
		// currentView already pointing at the new field, so a brand search starts only when the
		// brand field is entered.
		updateImeOptions(view);
		clearCurrentView();
		currentView = view;
		setInputForView(view);
		searchInput.setText(getTextForView(view));
		// Places the cursor after the copied text.
		searchInput.setSelection(searchInput.getText().toString().length());

		// toggle soft keyboard when IME options change so the button is correct
		if (imeOptionsChanged && !justShown) {
			KeyboardUtils.toggleKeyboard(searchInput);
		} else {
			KeyboardUtils.showKeyboard(searchInput);
		}
		// Only the first edit after showEditor skips the toggle, because the keyboard is not yet
		// up at that point.
		justShown = false;
	}

	/**
	 * 返回控件当前的文本
	 * 
	 * @param view
	 */
	private String getTextForView(View view) {
		// Ids without a matching case return "".
		String text = "";
		switch (view.getId()) {
		case R.id.tcvBrand:
			text = brandView.getText();
			break;

		case R.id.tcvName:
			text = nameView.getText();
			break;

		case R.id.tcvPrice:
			text = (priceView.getText().replace(pricePrefix, ""));
			break;

		case R.id.tcvQuantity:
			text = (quantityView.getText().replace(quantityPrefix, ""));
			break;

		case R.id.tcvRemark:
			text = remarkView.getText();
			break;

		case R.id.tcvReferAdd:
			text = addressView.getText();
			break;

		default:
			break;
		}

		return text;
	}

	/**
	 * 将对应控件显示为选中状态，同时设置输入框的状态
	 * 
	 * @param view
	 */
	private void setInputForView(View view) {
		switch (view.getId()) {
		case R.id.tcvBrand:
			brandView.check();
			searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
			searchInput.setHint("请输入品牌");
			break;

		case R.id.tcvName:
			nameView.check();
			searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
			searchInput.setHint("请输入商品名称");
			break;

		case R.id.tcvPrice:
			priceView.check();
			// Price uses the phone input class instead of a decimal class; isValidInput checks the
			// format later.
			searchInput.setInputType(InputType.TYPE_CLASS_PHONE);
			searchInput.setHint("请输入参考价格");
			break;

		case R.id.tcvQuantity:
			quantityView.check();
			searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			searchInput.setHint("请输入购买数量");
			break;

		case R.id.tcvRemark:
			remarkView.setGrayDashFrame();
			searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
			searchInput.setHint("请输入商品规格");
			break;

		case R.id.tcvReferAdd:
			addressView.setDashedFrame();
			searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
			searchInput.setHint("请输入参考地址");
			break;

		default:
			break;
		}
	}

	private void updateImeOptions(View view) {
		// The address field comes last in the Next chain of editorActionListener, so it alone gets
		// Done; every other field gets Next.
		if (addressView.getId() == view.getId()) {
			searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else {
			searchInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}

		// has IME option changed?
		if (lastImeOptions == searchInput.getImeOptions()) {
			imeOptionsChanged = false;
		} else {
			imeOptionsChanged = true;
		}
		lastImeOptions = searchInput.getImeOptions();
	}

	public float getTitleHeight() {
		return titleHeight;
	}

	public View getLayoutTitle() {
		return titleView;
	}

	public void setScrollOffset(Context context, int scrollOffset) {
		this.scrollOffset = scrollOffset - titleHeight;

	}

	private void showTitleAnimation() {
		titleAnimated = true;
		// Both views are set fully transparent before fading in, so the fade always starts from
		// alpha 0.
		ViewHelper.setAlpha(titleView, 0);
		ViewHelper.setAlpha(infoScrollView, 0);
		ViewPropertyAnimator.animate(infoScrollView).setDuration(ANIM_DURATION).alpha(1);
		ViewPropertyAnimator.animate(titleView).setDuration(ANIM_DURATION).alpha(1);
	}

	private void hideTitleAnimation() {
		titleAnimated = true;
		ViewPropertyAnimator.animate(titleView).setDuration(ANIM_DURATION).alpha(0);
		ViewPropertyAnimator.animate(infoScrollView).setDuration(ANIM_DURATION).alpha(0);
	}

	/**
	 * 显示对应id的文本框
	 * 
	 * @param id
	 *            当前要编辑的控件的id
	 */
	public void showEditor(int id) {
		// onShow is called before anything becomes visible.
		if (editListener != null) {
			editListener.onShow();
		}

		setVisibility(View.VISIBLE);
		// IME options are reset to Next and recorded, so the first beginEdit compares against
		// Next. Starting with the address field therefore counts as a change.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		lastImeOptions = searchInput.getImeOptions();
		justShown = true;

		showTitleAnimation();
		pendingEditIndex = id;
		// Editing starts ANIM_DURATION + 60 = 260 ms later, after the 200 ms fade-in has finished.
		titleView.postDelayed(showInputTask, ANIM_DURATION + 60);
	}

	private Runnable showInputTask = new InputProductResetRunnable(this);

	void beginEditById(int id) {
		// These are the summary's button ids, not the field ids; an unknown id starts no edit.
		switch (id) {
		case R.id.btnBrand:
			beginEdit(brandView);
			break;
		case R.id.btnPrice:
			beginEdit(priceView);
			break;
		case R.id.btnName:
			beginEdit(nameView);
			break;
		case R.id.btnQuantity:
			beginEdit(quantityView);
			break;
		case R.id.btnReferAdd:
			beginEdit(addressView);
			break;
		case R.id.btnRemark:
			beginEdit(remarkView);
			break;
		}
	}

	/**
	 * 如果可见，隐藏编辑页面。
	 * 
	 * @return true 如果页面是可见的
	 */
	public boolean hideIfVisible() {
		// Returns false when the overlay is INVISIBLE or GONE, so the caller can handle Back
		// itself.
		if (getVisibility() == VISIBLE) {
			hideInput();
			return true;
		}
		return false;
	}

	final void hideInput() {
		KeyboardUtils.hideKeyboard(searchInput);
		hideTitleAnimation();
		// The 200 ms delay equals ANIM_DURATION, so the overlay is hidden after the fade-out ends.
		titleView.postDelayed(hideInputTask, 200);
	}

	private Runnable hideInputTask = new Runnable() {
		@Override
		public void run() {
			if (editListener != null) {
				editListener.onHide();
			}
			// Deselects the last field and scrolls to the top so the next showEditor starts from a
			// clean view; the overlay ends INVISIBLE, not GONE.
			clearCurrentView();
			scrollView.scrollTo(0, 0);
			setVisibility(View.INVISIBLE);
		}
	};

	public EditListener getEditListener() {
		return editListener;
	}

	public void setEditListener(EditListener editListener) {
		this.editListener = editListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A picked brand sets brandid and brandname on the product directly and updates brandView.
		// Appending "" turns a null English name into the text "null".
		selectedBrand = brandAdapter.getItem(position);
		product.setBrandid(brandAdapter.getItem(position).getBrandId());
		product.setBrandname(brandAdapter.getItem(position).getBrandEn() + "");
		brandView.setText(brandAdapter.getItem(position).getBrandEn() + "");
		KeyboardUtils.hideKeyboard(searchInput);
		// The overlay closes through hideInput without commitProduct, so the save listener is not
		// called for a brand pick.
		searchInput.postDelayed(hideRunnable, 10);
	}

	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hideInput();
		}
	};

	private class EmptyClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private Work<ArrayList<Brand>> searchCallback = new Work<ArrayList<Brand>>() {
		@Override
		public ArrayList<Brand> work() {
			// Queries BrandDao with searchText, which search has already stripped of quotes.
			return BrandDao.search(getContext(), searchText);
		}

		@Override
		public void onResult(ArrayList<Brand> result) {
			// The results replace the adapter contents, and the list is scrolled back to the first
			// row.
			brandAdapter.clear();
			brandAdapter.addAll(result);
			searchList.setSelection(0);
			// A null or empty result hides the list, so an empty dropdown is never shown.
			if (result == null || result.isEmpty()) {
				searchList.setVisibility(View.GONE);
			} else {
				searchList.setVisibility(View.VISIBLE);
			}
		}

		public void onException(Exception error) {
			// A failed search clears the old results and hides the list.
			brandAdapter.clear();
			searchList.setVisibility(View.GONE);
		}
	};

	/**
	 * 给搜索框添加变化监听
	 */
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 只在编辑品牌时搜索
			if (currentView == brandView && s.length() > 0) {
				search(s.toString());
			} else {
				searchList.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	void search(String text) {
		// Strips single and double quotes before querying; for example, O'Neil is searched as
		// ONeil. Each keystroke aborts the previous task and starts a new one.
		searchText = text.replaceAll("'|\"", "");
		if (searchTask != null)
			searchTask.abort();
		searchTask = null;
		searchTask = new WorkTask<ArrayList<Brand>>(searchCallback);
		searchTask.start();
	}

	/** 隐藏输入页面 */
	Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.GONE);
		}
	};
	/** 重置输入内容 */
	Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			resetFields();
		}
	};
	/** 滚动到顶部 */
	Runnable scrollTopTask = new Runnable() {
		@Override
		public void run() {
			scrollView.scrollTo(0, 0);
		}
	};
	/** 显示搜索结果列表 */
	Runnable showListTask = new Runnable() {
		@Override
		public void run() {
			searchList.setVisibility(View.VISIBLE);
		}
	};
	/** 隐藏搜索结果列表 */
	Runnable hideListTask = new Runnable() {
		@Override
		public void run() {
			searchList.setVisibility(View.GONE);
		}
	};

	// 输入法的完成和下一项按钮
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Actions other than Next and Done return false, so the input box handles them by
			// default.
			if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
				return false;
			}
			// Done, or any action with no current field, commits the whole product through
			// confirmEdit.
			if (currentView == null || actionId == EditorInfo.IME_ACTION_DONE) {
				confirmEdit(currentView);
				return true;
			}
			// With valid input, Next moves brand → name → price → quantity → remark → address, and
			// Next from address commits. With invalid input the same field stays current, and the
			// action is still reported as handled.
			if (isValidInput(currentView)) {
				applyInputToView();
				switch (currentView.getId()) {
				case R.id.tcvBrand:
					beginEdit(nameView);
					break;
				case R.id.tcvName:
					beginEdit(priceView);
					break;
				case R.id.tcvPrice:
					beginEdit(quantityView);
					break;
				case R.id.tcvQuantity:
					beginEdit(remarkView);
					break;
				case R.id.tcvRemark:
					beginEdit(addressView);
					break;
				default:
					commitProduct();
					break;
				}
			}
			return true;
		}
	};

	// 清空对应控件的内容
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof TextClearView) {
				((TextClearView) v).setText("");
			} else if (v instanceof AddreEditLayout) {
				((AddreEditLayout) v).setText("");
			} else if (v instanceof RemarkEditLayout) {
				((RemarkEditLayout) v).setText("");
			}
			// Clearing the field currently being edited also empties the input, so
			// applyInputToView cannot write the old text back.
			if (v == currentView) {
				searchInput.setText("");
			}
		}
	};

	public interface EditListener {
		void onShow();

		void onHide();
	}

	// 点击某一项时切换到该项进行编辑
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The field being left is checked and written before the switch; a check failure keeps
			// the current field and deselects the tapped one.
			if (isValidInput(v)) {
				applyInputToView();
				beginEdit(v);
			}
		}
	};

	private View.OnClickListener addrSelectListener = new InputProductAddrSelectListener(this);

	// 点击addreshop
	private View.OnClickListener addressClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The input is emptied and the keyboard hidden before address selection is handed to
			// addrSelectListener.
			clearSearch();
			addrSelectListener.onClick(v);
		}
	};

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result with request code 30 and a "shopaddress" extra updates the
		// address field; every other result is ignored.
		if (requestCode == addressRequestCode && resultCode == Activity.RESULT_OK && data != null) {
			if (data.hasExtra("shopaddress")) {
				ShopAddress shop = (ShopAddress) data.getSerializableExtra("shopaddress");
				addressView.setText(shop);
			}
		}
	}
}
