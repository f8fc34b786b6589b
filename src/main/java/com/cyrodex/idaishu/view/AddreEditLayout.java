/*
 * Compound view that shows either an add prompt or a filled address card, and switches between
 * them as values are set or cleared. setText with a ShopAddress or a non-blank string fills the
 * card, records hasValue and textId, and hides the prompt; reset or an empty value reverses this.
 * updateState sets editable and addrSelectable together. These flags decide whether the clear and
 * select buttons show and whether the frame setters act.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ShopAddress;

public class AddreEditLayout extends RelativeLayout {

	private LinearLayout addrLayout;
	private Button addButton;
	private View selectButton,addrContainer;
	View clearButton;
	private TextView nameView,addrView,addrEnView,remarkView;
	private TextWatcher textWatcher;
	private boolean editable;
	private boolean addrSelectable;
	private String textId;
	private EditText nameEdit;
	private final boolean nameEditEnabled;
	public AddreEditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.nameEditEnabled = false;
		this.textWatcher = new AddressTextWatcher(this);
		initViews();
	}

	public AddreEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.nameEditEnabled = false;
		this.textWatcher = new AddressTextWatcher(this);
		initViews();
	}

	public AddreEditLayout(Context context) {
		super(context);
		this.nameEditEnabled = false;
		this.textWatcher = new AddressTextWatcher(this);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_addre,
				this, true);
		addButton = (Button) findViewById(R.id.btnHintReferAdd);
		selectButton = findViewById(R.id.imgbtnSelectAddr);
		addrLayout = (LinearLayout) findViewById(R.id.layoutAddr);
		// The card starts hidden, so the view opens with only the add prompt.
		addrLayout.setVisibility(View.GONE);
		nameView = (TextView) findViewById(R.id.tvName);
		addrView = (TextView) findViewById(R.id.tvAddr);
		addrEnView = (TextView) findViewById(R.id.tvAddrEn);
		remarkView = (TextView) findViewById(R.id.tvRemark);
		addrContainer = findViewById(R.id.addrLayout);
		nameEdit = (EditText) findViewById(R.id.etName);
		clearButton =findViewById(R.id.btnClear);
		setHintText();
		// Default clear handler; setOnClickClear replaces it.
		clearButton.setOnClickListener(new AddreEditLayoutClickListener(this));
		nameEdit.setVisibility(View.GONE);
		
	}

	private void setHintText() {
		Drawable drawable = getContext().getResources().getDrawable(
				R.drawable.input_addr_min_icon);
		String nihao = getContext().getResources().getString(
				R.string.refer_buy_address);

		// The two leading spaces give the ImageSpan index 0 to replace with the icon and leave one
		// space before the text.
		SpannableString ss = new SpannableString("  " + nihao);
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// Bounds set here size the icon before the hint is drawn; without them the drawable has
		// zero size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		addButton.setHint(ss);
	}

	/**
	 * True only between a successful setText and the next reset; while it is false, getText and
	 * getTextRegion return an empty string whatever nameView shows.
	 */
	boolean hasValue=false;
	
	public String getText(){
		
		if (!hasValue) {
			return "";
		}
		return nameView.getText().toString();
	}
	
	/**
	 * Returns the same name text as getText.
	 */
	public String getTextRegion(){
		if (!hasValue) {
			return "";
		}
		return nameView.getText().toString();
	}
	
	public void setOnClickAddre(OnClickListener listener) {
		this.selectButton.setOnClickListener(listener);
	}

	public void setOnClickClear(OnClickListener listener) {
		clearButton.setOnClickListener(new AddreEditLayoutWrappedClickListener(this ,listener));
	}
	public void setOnClickListe(OnClickListener listener ){
		addButton.setOnClickListener(new AddreEditLayoutListenerClickListener(this, listener));
		addrLayout.setOnClickListener(new AddreEditLayoutHideClickListener(this, listener));
	};

	/**
	 * Both flags start false, and until this runs the clear and select buttons keep their
	 * visibility from the layout.
	 */
	public void updateState(boolean editable, boolean addrSelectable) {
		this.editable = editable;
		this.addrSelectable = addrSelectable;
		updateSelectVisibility();
		updateClearVisibility();
	}

	private void updateClearVisibility() {
		if (editable) {
			clearButton.setVisibility(View.VISIBLE);

		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	private void updateSelectVisibility() {
		// Select shows only when both flags are true; for example, editable true and
		// addrSelectable false hides it.
		if (editable && addrSelectable) {
			selectButton.setVisibility(View.VISIBLE);

		} else {
			selectButton.setVisibility(View.GONE);
		}
	}
	private void hideSelectButton(){
		// Only hides while editable; when not editable the button is left untouched.
		if (editable) {
			selectButton.setVisibility(View.GONE);
		}
	}
	public void reset() {
		hasValue = false;
		textId = null;
		nameView.setText("");
		addrView.setText("");
		addrView.setVisibility(GONE);
		addrEnView.setText("");
		addrEnView.setVisibility(GONE);
		remarkView.setText("");
		remarkView.setVisibility(GONE);
		addrLayout.setVisibility(View.GONE);
		addButton.setVisibility(View.VISIBLE);
		// Brings back the select button that hideSelectButton removed, if both flags allow it.
		updateSelectVisibility();
	}

	public String getTextId() {
		return textId;
	}

	public void setText(ShopAddress item) {
		if (item != null) {
			hasValue = true;
			// textId holds the address's key; a string value sets it back to null.
			textId = item.getPrimaryKey();
			// Falls back to the English name when the local one is null or empty: shopName empty
			// and shopNameEn A shows A. The address line below uses the same rule.
			nameView.setText(item.getShopName()!=null&&!item.getShopName().equals("")?item.getShopName():item.getShopNameEn());
			addrView.setVisibility(VISIBLE);
			addrView.setText(item.getShopAddr()!=null&&!item.getShopAddr().equals("")?item.getShopAddr():item.getShopAddrEn());
			addrEnView.setText("");
			addrEnView.setVisibility(GONE);
			remarkView.setText("");
			remarkView.setVisibility(GONE);
			addrLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			hideSelectButton();
		} else {
			reset();
		}
	}

	public void setText(String value) {
		// Blank or whitespace-only text resets the view; otherwise the address, English and remark
		// lines are hidden, but their old text is not cleared.
		if (value != null && !value.trim().equals("")) {
			hasValue = true;
			textId = null;
			nameView.setText(value);
			addrView.setVisibility(GONE);
			addrEnView.setVisibility(GONE);
			remarkView.setVisibility(GONE);
			addrLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			hideSelectButton();
		} else {
			reset();
		}
	}

	public void setDashedFrame(){
		// Does nothing unless editable; setSelectorFrame follows the same rule.
		if (editable) {
			addrLayout.setBackgroundResource(R.drawable.shape_frame_dash_gray);
			addButton.setBackgroundResource(R.drawable.shape_frame_dash_gray);
		}
	}
	public void setSelectorFrame() {
		if (editable) {
			addrLayout.setBackgroundResource(R.drawable.selector_frame_dash_btn);
			addButton.setBackgroundResource(R.drawable.selector_frame_dash_btn);
		}
	}
	
	public boolean isAddrSelectable() {
		return addrSelectable;
	}
}
