package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.activity.SocialActivity;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.CityChooserDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoFragmentTest {

	@After
	public void tearDown() {
		Global.getInstance().clear();
	}

	/** The profile row whose label is the given text. */
	private static RelativeLayout findRow(View view, String label) {
		if (view instanceof RelativeLayout && ((RelativeLayout) view).getChildCount() > 1
				&& ((RelativeLayout) view).getChildAt(0) instanceof TextView
				&& label.equals(((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString())) {
			return (RelativeLayout) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RelativeLayout found = findRow(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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
	public void theCityChosenFromTheCityDatabaseFillsTheCityField() {
		Application app = RuntimeEnvironment.getApplication();
		BaseFragment.startBaseFragment(app, EditUserInfoFragment.class);
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity activity = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		RelativeLayout cityRow = findRow(activity.getWindow().getDecorView(),
				StringPropertiesUtil.getString("city"));
		cityRow.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CityChooserDialog);
		assertTrue(dialog.isShowing());

		List<ListView> lists = new ArrayList<ListView>();
		findLists(dialog.getWindow().getDecorView(), lists);
		click(lists.get(0), "河北省");
		click(lists.get(1), "石家庄市");
		assertEquals("石家庄市", ((TextView) cityRow.getChildAt(1)).getText().toString());
	}
}
