/*
 * Shows a CityChooserDialog over a CitySqLiteHelper on a bare Robolectric activity and records
 * what its callback receives. Choosing a province with no cities of its own, here Beijing, must
 * end the choice at once with an empty city and the province's name as the city name. tearDown
 * closes the helper's database.
 */
package com.alnevio.online.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.alnevio.CommunityRun;
import com.alnevio.online.database.CitySqLiteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityChooserDialogTest {

	private CitySqLiteHelper citySqLiteHelper;
	private CityChooserDialog dialog;
	private List<String> chosen;

	@Before
	public void setUp() {
		// setup takes the activity through creation to resumed, so the dialog has a window to show
		// in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		citySqLiteHelper = new CitySqLiteHelper(activity);
		dialog = new CityChooserDialog(activity, citySqLiteHelper);
		dialog.setChooserCallback(new CityChooserDialog.ChooserCallback() {
			@Override
			public void onCityChoose(String cityName, String city, String province) {
				// Kept as a list in the callback's order: city name, city, province.
				chosen = Arrays.asList(cityName, city, province);
			}
		});
		dialog.show();
		// Runs what showing the dialog posted, so the province list is filled before the test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		citySqLiteHelper.close();
	}

	@Test
	public void aProvinceWithoutCitiesIsChosenAtOnce() {
		ListView provinces = CommunityRun.findFirst(dialog.getWindow().getDecorView(), ListView.class);
		CommunityRun.choose(provinces, "北京市");
		// With no city level, the city is "" and the province's name doubles as the city name.
		assertEquals(Arrays.asList("北京市", "", "北京市"), chosen);
	}
}
