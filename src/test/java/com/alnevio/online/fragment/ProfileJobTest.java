/*
 * Walks the profile editor reached from the home screen's menu: a full edit of head image, sex,
 * age, city, signature and nickname that must be saved to the web API, and a nickname with a
 * listed word that must be refused. openEditor enters as ME and waits for the city field to be
 * filled, answerCut answers the crop request by writing a PNG where the screen asked, and row
 * finds a form row by its label. The saved profile is read back with ConnectionUtil for the same
 * id.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.CityChooserDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	/**
	 * One id for entering the community and for reading back the saved profile.
	 */
	private static final int ME = 3401;
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Home -> more -> the own row: the profile editor. */
	private Activity openEditor() throws Exception {
		Activity home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.findTagged(home, "More"));
		PopupWindow more = shadowOf(run.app).getLatestPopupWindow();
		// The popup's first child is the user's own row, which opens the profile editor.
		CommunityRun.click(((ViewGroup) more.getContentView()).getChildAt(0));
		final Activity editor = run.next();
		// the location stand-in fills the city of a first edit
		run.await(CommunityRun.shows(editor, "北京市"));
		return editor;
	}

	/** Answers the cutting app the screen asked for with a picture written where it asked. */
	private static void answerCut(Activity activity) throws Exception {
		// The crop request is the activity started for a result last; its "output" extra says
		// where the cropped picture must be written.
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		Uri output = asked.intent.getParcelableExtra("output");
		Bitmap bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		File file = new File(output.getPath());
		// The parent folders may not exist yet, and FileOutputStream fails without them.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The picture already sits at the output path, so an empty intent with RESULT_OK is
		// enough; idle then runs the work the result posted.
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row (label and value) of the form whose label is the text. */
	private static View row(Activity activity, String label) {
		// A label's parent is the whole row; a row's child 1 holds the value.
		return (View) CommunityRun.find(activity, label).getParent();
	}

	@Test
	public void aNewUserEditsTheProfileAndItIsSaved() throws Exception {
		final Activity editor = openEditor();

		// head image: a picture from the album, then the square cut
		CommunityRun.click(CommunityRun.findTagged(editor, "从相册选择"));
		ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
		// The album's answer is a content URI; the editor then asks for the square cut, answered
		// next.
		shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		answerCut(editor);

		CommunityRun.click(row(editor, "性别"));
		// "女" is the choice saved as sex 1.
		CommunityRun.choose(ShadowAlertDialog.getLatestAlertDialog().getListView(), "女");

		CommunityRun.click(row(editor, "年龄"));
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A birth year 24 years back, month 4 being May since months count from 0; the saved age
		// must be 24.
		birthday.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 24, 4, 20);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button posts its result; idle lets the form take it.
		shadowOf(Looper.getMainLooper()).idle();

		CommunityRun.click(row(editor, "城市"));
		Dialog cities = ShadowDialog.getLatestDialog();
		assertTrue(cities instanceof CityChooserDialog);
		ListView provinces = CommunityRun.findFirst(cities.getWindow().getDecorView(), ListView.class);
		CommunityRun.choose(provinces, "河北省");
		// The city list is the second child beside the province list, filled after a province is
		// chosen.
		CommunityRun.choose((ListView) ((ViewGroup) provinces.getParent()).getChildAt(1), "石家庄市");
		assertEquals("石家庄市", ((TextView) ((ViewGroup) row(editor, "城市")).getChildAt(1)).getText().toString());

		// The editor's first EditText is the signature field.
		CommunityRun.findFirst(editor, EditText.class).setText("周末一起开黑");

		CommunityRun.click(row(editor, "昵称"));
		final Activity nickName = run.next();
		CommunityRun.findFirst(nickName, EditText.class).setText("小雨");
		CommunityRun.click(CommunityRun.find(nickName, "确定"));
		run.await(CommunityRun.finishing(nickName));
		run.close(nickName, editor);
		assertEquals("小雨", ((TextView) row(editor, "昵称").findViewById(97)).getText().toString());

		TimeUtil.resetLastClickTime(); // a user's taps are more than 600 ms apart
		CommunityRun.click(CommunityRun.find(editor, "保存"));
		// Saving finishes the editor; the profile is read from the web API only after that.
		run.await(CommunityRun.finishing(editor));

		UserInfo saved = ConnectionUtil.getUserInfoDetail(ME).getResultObject();
		assertEquals("小雨", saved.getNickName().toString());
		assertEquals(1, saved.getSex());
		assertEquals(24, saved.getAge());
		assertEquals("石家庄市", saved.getArea());
		assertEquals("周末一起开黑", saved.getSign());
		// A head URL with the upload path shows the cropped picture was sent to the server.
		assertTrue(saved.getHeadUrl(), saved.getHeadUrl().contains("upload/head/"));
	}

	@Test
	public void aNickNameWithASensitiveWordIsRefused() throws Exception {
		Activity editor = openEditor();
		// The nickname held before the refused attempt, to compare with afterwards.
		String saved = ConnectionUtil.getUserInfoDetail(ME).getResultObject().getNickName().toString();
		CommunityRun.click(row(editor, "昵称"));
		Activity nickName = run.next();
		CommunityRun.findFirst(nickName, EditText.class).setText("官方客服小美");
		CommunityRun.click(CommunityRun.find(nickName, "确定"));
		run.await(() -> "内容含有敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));

		// The nickname page stays open after the refusal, and the stored name is unchanged.
		assertFalse(nickName.isFinishing());
		assertEquals(saved, ConnectionUtil.getUserInfoDetail(ME).getResultObject().getNickName().toString());
	}
}
