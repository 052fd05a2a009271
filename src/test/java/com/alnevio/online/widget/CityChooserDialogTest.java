package com.alnevio.online.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevio.online.database.CitySqLiteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityChooserDialogTest {

	private CitySqLiteHelper citySqLiteHelper;
	private CityChooserDialog dialog;
	private List<String> chosen;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		citySqLiteHelper = new CitySqLiteHelper(activity);
		dialog = new CityChooserDialog(activity, citySqLiteHelper);
		dialog.setChooserCallback(new CityChooserDialog.ChooserCallback() {
			@Override
			public void onCityChoose(String cityName, String city, String province) {
				chosen = Arrays.asList(cityName, city, province);
			}
		});
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		citySqLiteHelper.close();
	}

	private static void findLists(View view, List<ListView> out) {
		if (view instanceof ListView) {
			out.add((ListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findLists(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void click(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i).toString())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void aProvinceWithoutCitiesIsChosenAtOnce() {
		List<ListView> lists = new ArrayList<ListView>();
		findLists(dialog.getWindow().getDecorView(), lists);
		click(lists.get(0), "北京市");
		assertEquals(Arrays.asList("北京市", "", "北京市"), chosen);
	}
}
