/*
 * Builds a two-column dialog in code. The provinces are read from the helper once, at
 * construction. Picking a province refills the shared city list from the helper and updates the
 * right column through its adapter. A click on a city, or on a province that yields no cities,
 * dismisses the dialog and reports the choice with the current province's name. setCurProvince
 * lets a caller preselect a province by name.
 */
package com.alnevio.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnevio.online.database.CitySqLiteHelper;
import com.alnevio.online.domain.City;
import com.alnevio.online.domain.Province;
import com.alnevio.online.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 城市选择对话框：左边是省份，右边是所选省份的城市，数据来自 CitySqLiteHelper。
 */
public class CityChooserDialog extends Dialog implements AdapterView.OnItemClickListener {

	/** 选择结果的回调 */
	public interface ChooserCallback {
		/**
		 * @param cityName 所选地点的名字：城市名，省份下没有城市时为省份名
		 * @param city 城市名，省份下没有城市时为空串
		 * @param province 省份名
		 */
		void onCityChoose(String cityName, String city, String province);
	}

	private ChooserCallback chooserCallback;
	private CitySqLiteHelper citySqLiteHelper;
	private ListView provinceListView;
	private ListView cityListView;
	private ArrayList<Province> provinceList;
	/**
	 * Backs the city adapter, so it is cleared and refilled in place; assigning a new list would
	 * leave the adapter showing the old one.
	 */
	private ArrayList<City> cityList = new ArrayList<City>();
	private ArrayAdapter<City> cityAdapter;
	/**
	 * Set by selectProvince and read by choose, so a city can be reported only after a province
	 * was selected.
	 */
	private Province curProvince;

	public CityChooserDialog(Context context, CitySqLiteHelper citySqLiteHelper) {
		super(context);
		this.citySqLiteHelper = citySqLiteHelper;
		setTitle("选择城市");
		setCanceledOnTouchOutside(true);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		provinceList = citySqLiteHelper.getProvinceList();
		provinceListView = new ListView(context);
		provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		provinceListView.setAdapter(new ArrayAdapter<Province>(context,
				android.R.layout.simple_list_item_activated_1, provinceList));
		provinceListView.setOnItemClickListener(this);
		// Width 0 with weight 1 on both columns splits the row evenly; each list is 320 dp tall.
		layout.addView(provinceListView, new LinearLayout.LayoutParams(0,
				DisplayUtil.dip2px(context, 320), 1));

		cityListView = new ListView(context);
		cityAdapter = new ArrayAdapter<City>(context, android.R.layout.simple_list_item_1, cityList);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		layout.addView(cityListView, new LinearLayout.LayoutParams(0,
				DisplayUtil.dip2px(context, 320), 1));

		setContentView(layout);
	}

	public void setChooserCallback(ChooserCallback chooserCallback) {
		this.chooserCallback = chooserCallback;
	}

	/** 按名字选中省份并列出它的城市 */
	public void setCurProvince(String province) {
		for (int i = 0; i < provinceList.size(); i++) {
			// Needs the exact name; with no match nothing is checked and the city column keeps its
			// rows.
			if (provinceList.get(i).getProvinceName().equals(province)) {
				provinceListView.setItemChecked(i, true);
				provinceListView.setSelection(i);
				selectProvince(provinceList.get(i));
				return;
			}
		}
	}

	private void selectProvince(Province province) {
		curProvince = province;
		cityList.clear();
		cityList.addAll(citySqLiteHelper.getCityList(province.getProvinceId()));
		cityAdapter.notifyDataSetChanged();
		cityListView.setSelection(0);
	}

	private void choose(String cityName, String city) {
		dismiss();
		if (chooserCallback != null) {
			chooserCallback.onCityChoose(cityName, city, curProvince.getProvinceName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, so the parent view tells which column was clicked.
		if (parent == provinceListView) {
			selectProvince(provinceList.get(position));
			// 直辖市等没有下级城市的地方，选中省份即完成
			if (cityList.isEmpty()) {
				choose(curProvince.getProvinceName(), "");
			}
		} else {
			City city = cityList.get(position);
			// A city click reports the city's name both as the shown name and as the city.
			choose(city.getCityName(), city.getCityName());
		}
	}
}
