/*
 * Shows one order's product and delivery address in a dialog fragment, and links to the product's
 * detail page. setProductAndAddress must be called before the fragment reaches onActivityCreated;
 * if either value is missing there, the fragment exits. The bar tap builds a product record for
 * GoodDetailedStarFragment from the same product.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedStarFragment;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.bean.ProductSysItem;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

/**
 * 显示订单详情；
 */
public class OrderDetailedFragment extends MyBaseDialogFragment implements
		View.OnClickListener {

	private ProductSysItem product;
	private Address address;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_order_detailed, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getView().findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both values come only from setProductAndAddress, and without them nothing can be shown,
		// so the dialog closes at once.
		if (product == null || address == null) {
			exit();
			return;
		}

		DisplayImageOptions options = CommonUtils.createDisplayOptions(0,
				R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
		ImageDisplay.displayOrFallback(activity, options, product.getPpic(),
				(ImageView) getView().findViewById(R.id.image));
		((TextView) getView().findViewById(R.id.text1)).setText(product
				.getBrandname());
		((TextView) getView().findViewById(R.id.text2)).setText(product
				.getPname());

		// The price view is kept so bottomBtn1 can repeat its exact text. The phone number below
		// gets a space at index 3 and then at index 8 of the lengthened string, so 13812345678
		// becomes 138 1234 5678. It needs at least seven characters, or insert throws
		// StringIndexOutOfBoundsException.
		TextView priceView = ((TextView) getView().findViewById(R.id.text3));
		priceView.setText("￥ : "
				+ product.getPprice());

		((TextView) getView().findViewById(R.id.text4)).setText(
				new StringBuilder(String.valueOf(address.getAddrProvince())).append(" ")
						.append(address.getAddrCity()).append(" ")
						.append(address.getAddrDetail()).toString());
		((TextView) getView().findViewById(R.id.text5)).setText(address
				.getAddrName());
		((TextView) getView().findViewById(R.id.text6)).setText(new StringBuffer(
				address.getAddrTel()).insert(3, " ").insert(8, " ").toString());
		((TextView) getView().findViewById(R.id.bottomBtn1)).setText(priceView.getText().toString());
		// The bar listener is set only after the null check has passed, so onClick can use product
		// without checking it.
		getView().findViewById(R.id.bar).setOnClickListener(this);
	}

	/**
	 * Stores the data that onActivityCreated reads; call it before the fragment is shown.
	 */
	public void setProductAndAddress(ProductSysItem product, Address address) {
		this.product = product;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back)
			exit();
		else if (v.getId() == R.id.bar) {
			GoodDetailedStarFragment f = new GoodDetailedStarFragment();
			// The product fields are copied into a ProductUser because GoodDetailedStarFragment
			// takes that type. The id becomes text by concatenation, and the second argument to
			// setFromData is null.
			ProductUser pu = new ProductUser();
			pu.setUpid(product.getPid()+"");
			pu.setUppic(product.getPpic());
			pu.setBrandname(product.getBrandname());
			pu.setUpname(product.getPname());
			pu.setUppriceref(product.getPprice());
			pu.setUpnote(product.getPnote());
			f.setFromData(pu, null);
			// Any GoodDetailedStarFragment cached under its simple class name is dismissed before
			// the new one is shown.
			CommonUtils.dismissFragment(GoodDetailedStarFragment.class.getSimpleName());
			CommonUtils.showDialogFragment(f, activity);
		}
	}
}
