/*
 * Order confirmation dialog that shows the chosen product, loads the user's default shipping
 * address, commits the order and hands the returned price to PayHelper. setData must be called
 * before the fragment is shown. onViewCreated binds the product if it is present, and
 * onActivityCreated either exits when data is missing or shows loading and requests the address.
 * That request's AddressCallback calls showAddress and showContent, or showEmpty. Tapping complete
 * requires an address and commits through CommitOrderCallback, which calls startPayment. The three
 * pay runnables later call closeDetailFragments.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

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
import com.cyrodex.idaishu.activity.fragment.find.buy.pay.PayHelper;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedStarFragment;
import com.cyrodex.idaishu.activity.fragment.userinfo.AddressListFragment;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class OrderCommitFragment extends MyBaseDialogFragment implements View.OnClickListener {

	private ProductUser product;

	private SystemGoods goods;

	/**
	 * Both values must be non-null before the view is created, or the fragment exits once its
	 * activity is created.
	 */
	public void setData(ProductUser product,SystemGoods goods) {
		this.goods = goods;
		this.product = product;
	}

	private TextView titleView;
	private ImageView imageView;
	private TextView brandView;
	private TextView nameView;
	private TextView priceView;
	private View addressBar;
	private TextView addressView;
	private TextView recipientView;
	private TextView phoneView;
	private TextView bottomButton;
	private View completeButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_commit, null);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews();
		if(product != null && goods != null){
			bindData();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(product == null || goods == null){
			exit();
		}else{
			showLoading();
			loadDefaultAddress();
		}
	}

	private void loadDefaultAddress() {
		ServerApi.getDefaultAddress(UserSession.getToken(),new AddressCallback(this));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			exit();
		}else if(v == addressBar){
			CommonUtils.showDialogFragment(new AddressListFragment(),activity);
		}else if(v == completeButton){
			// address stays null until showAddress runs, so no order can be committed before an
			// address has loaded.
			if(address != null){
				DialogUtils.showLoading(activity);
				commitOrder();
			}else{
				ToastUtils.showLongToast("请添加收货地址信息");
			}
		}
	}

	/**
	 * Set only by showAddress and read by commitOrder for the address id.
	 */
	private Address address;

	private void commitOrder() {
		ServerApi.commitOrder(product.getUpid(), address.getAddrId(), product.getUppriceref(), "1", "", UserSession.getToken(), new CommitOrderCallback(this));
	}
	
	
	void startPayment(int price) {
		
		// price is the Integer returned by the commit request; zero or a negative value closes the
		// dialog with an error toast instead of paying.
		if(price <= 0){
			ToastUtils.showLongToast("内部服务器错误,请稍后重试");
			exit();
		}else{
			DialogUtils.showLoading(activity);
			PayHelper p = new PayHelper();
			// Each runnable hides the loading dialog shown just above, whether payment succeeds,
			// stays pending or is left unfinished.
			p.setCallbacks(new PaySuccessRunnable(this), new PayPendingRunnable(this), new PayUnfinishedRunnable(this));
			// Both the product's reference price and the server-returned price are passed, the
			// latter as a decimal string, so 199 becomes "199".
			p.pay(activity, product.getUpname(), product.getUpnote(), product.getUppriceref(),price+"");
		}
	}

	
	
	//关闭详情
	final void closeDetailFragments() {
		// The detail fragments are located by their simple class names before this dialog exits
		// itself.
		CommonUtils.dismissFragment(GoodDetailedFragment.class.getSimpleName());
		CommonUtils.dismissFragment(GoodDetailedStarFragment.class.getSimpleName());
		exit();
	}

	private void bindData() {
		titleView.setText(goods.getInfortitle());
		DisplayImageOptions options = CommonUtils.createDisplayOptions(0,
				R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
		ImageDisplay.displayOrFallback(activity, options,product.getUppic(), imageView);
		brandView.setText(product.getBrandname());
		nameView.setText(product.getUpname());
		// The bottom button copies the formatted price text, so both show the same value, for
		// example "￥ : 199".
		priceView.setText("￥ : "+product.getUppriceref());
		bottomButton.setText(priceView.getText().toString());
	}

	void showAddress(Address address){
		this.address = address;
		addressView.setText(address.getAddrProvince()+" "+address.getAddrCity()+" "+address.getAddrDetail());
		recipientView.setText(address.getAddrName());
		// Spaces split the number 3-4-4: "13812345678" becomes "138 12345678" and then "138 1234
		// 5678". A number shorter than 7 characters makes the second insert throw
		// StringIndexOutOfBoundsException.
		phoneView.setText(new StringBuffer(address.getAddrTel()).insert(3, " ").insert(8, " ").toString());
	}

	
	public void onAddressLoaded(Address address) {
		showAddress(address);
		if(!isContentShown()){
			showContent();
		}
	}
	
	
	private void findViews(){
		// Passes the loading, data and empty-state views to the base class before the field
		// lookups below.
		bindViews(getView(),R.id.loading,R.id.data,R.id.empty_data);
		getView().findViewById(R.id.back).setOnClickListener(this);
		
		titleView = (TextView) getView().findViewById(R.id.title);
		imageView = (ImageView)getView().findViewById(R.id.image);
		brandView = (TextView) getView().findViewById(R.id.text1);
		nameView = (TextView) getView().findViewById(R.id.text2);
		priceView = (TextView) getView().findViewById(R.id.text3);
		addressBar = getView().findViewById(R.id.bar);
		addressView = (TextView) getView().findViewById(R.id.text4);
		recipientView = (TextView) getView().findViewById(R.id.text5);
		phoneView = (TextView) getView().findViewById(R.id.text6);
		bottomButton = (TextView) getView().findViewById(R.id.bottomBtn1);
		completeButton = getView().findViewById(R.id.complete);
		
		addressBar.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}
	
}
