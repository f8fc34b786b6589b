/*
 * Dialog form for adding or editing a shipping address. setEditAddress must run before the view is
 * built, because onCreateView loads the province and city table from the city_data asset and then
 * fills the fields from the given address. The region row opens a province picker whose listener
 * receives the province list. The complete button validates the fields and sends them to the
 * server with the token, passing the address id only when editing, and the save callback handles
 * the reply.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加收货地址
 * 
 */
public class AddressChangeFragment extends MyBaseDialogFragment implements
		android.view.View.OnClickListener {
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText addressEdit;
	/**
	 * regionText, province, city and getCities are package-private, so other classes in this
	 * package, such as the region click listener, can reach them.
	 */
	TextView regionText;
	private JSONObject cityData;
	String province;
	String city;
	private boolean isDefault;

	Address address;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} else if (v.getId() == R.id.item1) {
			// cityData stays null if the asset failed to load, and in that case the picker is not
			// shown.
			if (cityData == null) {
				return;
			}
			final List<String> provinces = getProvinces();
			new AlertDialog.Builder(activity).setTitle("选择省份").setItems(provinces.toArray(new String[provinces.size()]), new AddressRegionClickListener(this, provinces)).show();
		} else if (v.getId() == R.id.text1) {
			clearForm();
		} else if (v.getId() == R.id.complete) {
			String name = nameEdit.getText().toString().trim();
			String tel = mobileEdit.getText().toString().trim();
			String detail = addressEdit.getText().toString().trim();

			// Checks run in form order and stop at the first failure. They require a name of 1 to
			// 12 characters, a mobile number accepted by ValidateUtils, both a province and a
			// city, and details of 5 to 200 characters. For example, a 3-character detail shows
			// the too-short toast and sends nothing.
			if (name.length() == 0) {
				ToastUtils.showLongToast("姓名不能为空");
				return;
			} else if (name.length() > 12) {
				ToastUtils.showLongToast("姓名长度不能超过12");
				return;
			}
			boolean validMobile = ValidateUtils.isValidMobile(tel);
			if (!validMobile) {
				// Returns silently; this method shows no message of its own for a bad number.
				return;
			}
			if (province == null || city == null) {
				ToastUtils.showLongToast("请选择省市");
				return;
			}
			if (detail.length() == 0) {
				ToastUtils.showLongToast("请输入地址详细信息");
				return;
			} else if (detail.length() < 5) {
				ToastUtils.showLongToast("地址详细信息内容太少啦,继续完善一些吧");
				return;
			} else if (detail.length() > 200) {
				ToastUtils.showLongToast("地址详细信息内容太多啦,不能超过200个字");
				return;
			}
			
			DialogUtils.showLoading(activity);
			ServerApi.addOrUpdateAddress(UserSession.getToken(), name, province,
					city, tel, detail, isDefault,
					address == null ? null : address.getAddrId(),
					new AddressSaveCallback(this));
		}
	}

	private List<String> getProvinces() {
		List<String> provinces = new ArrayList<String>(0);
		// The keys keep the file's order because the JSON was parsed with Feature.OrderedField.
		for (Object o : cityData.keySet()) {
			provinces.add(o.toString());
		}
		return provinces;
	}

	List<String> getCities(String province) {
		return getCities(cityData, province);
	}
	private List<String> getCities(JSONObject cityData, String province) {
		// The province's JSON array is serialized again and parsed into a plain List through
		// JsonUtil.
		JSONArray array = cityData.getJSONArray(province);
		return JsonUtil.parseBean(array.toString(), List.class);
	}

	private void clearForm() {
		nameEdit.setText("");
		mobileEdit.setText("");
		addressEdit.setText("");
		regionText.setText("");
		// Clearing province and city makes the complete button ask for a region again.
		this.province = null;
		this.city = null;
	}

	private void fillForm() {
		// Add mode leaves the form empty. Edit mode also presets province and city, so saving
		// works without reopening the picker.
		if (address != null) {
			nameEdit.setText(address.getAddrName());
			mobileEdit.setText(address.getAddrTel());
			addressEdit.setText(address.getAddrDetail());
			regionText.setText(address.getAddrProvince() + " "
					+ address.getAddrCity());
			province = address.getAddrProvince();
			city = address.getAddrCity();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
			@android.support.annotation.Nullable Bundle savedInstanceState) {
		View dialogLayout = inflater.inflate(R.layout.fragment_address_add,
				null);
		dialogLayout.findViewById(R.id.back).setOnClickListener(this);
		dialogLayout.findViewById(R.id.item1).setOnClickListener(this);
		dialogLayout.findViewById(R.id.complete).setOnClickListener(this);
		nameEdit = (EditText) dialogLayout.findViewById(R.id.name);
		mobileEdit = (EditText) dialogLayout.findViewById(R.id.mobile);
		addressEdit = (EditText) dialogLayout.findViewById(R.id.text3);
		regionText = (TextView) dialogLayout.findViewById(R.id.text4);
		loadCityData();
		fillForm();

		CommonUtils.showKeyboardDelayed(nameEdit);

		// 是编辑模式
		if (address != null) {
			TextView title = (TextView) dialogLayout
					.findViewById(R.id.tvTitle);
			title.setText("修改收货地址");
		}

		return dialogLayout;
	}

	private void loadCityData() {
		try {
			InputStream is = activity.getAssets().open("city_data");
			// Reads the whole asset in one call sized by available(). Any exception is caught and
			// ignored, which leaves cityData null.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			cityData = JSON.parseObject(new String(buffer), Feature.OrderedField);
			is.close();
		} catch (Exception e) {
		}
	}

	public void setEditAddress(boolean isDefault, Address address) {
		this.isDefault = isDefault;
		this.address = address;
	}

}
