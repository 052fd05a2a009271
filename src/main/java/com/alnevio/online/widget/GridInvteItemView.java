/*
 * Builds one grid cell for the invite list. A centre-cropped head image fills the cell, and a
 * lighter translucent strip along its bottom shows a sex icon and a one-line name. A check mark in
 * the top-right corner starts hidden. The getters expose these views, so code outside can fill the
 * cell and show the check mark for a selected user.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class GridInvteItemView extends RelativeLayout {

	private static final int HEAD_ID = 1;
	private static final int NAME_ID = 2;
	private static final int SEX_ID = 4;
	private static final int SEXNAMELAYOUT_ID = 4;
	private ImageView headImage;
	private TextView nameText;
	private ImageView xzview;

	private RelativeLayout sexnameLayout;
	private ImageView sexImage;

	public GridInvteItemView(Context context) {
		super(context);
		// The shared image cache supplies the check mark drawable from the app's resources.
		ImageCacheUtil imgLoader = ImageCacheUtil.getInstance();

		RelativeLayout layout = new RelativeLayout(context);
		// Match-parent on both axes makes the cell fill whatever slot its grid gives it.
		RelativeLayout.LayoutParams posParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		headImage = new ImageView(context);
		headImage.setId(HEAD_ID);
		headImage.setAdjustViewBounds(true);
		// CENTER_CROP fills the cell while keeping the picture's aspect ratio, trimming whatever
		// overflows.
		headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams headImageParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(headImage, headImageParams);

		sexnameLayout = new RelativeLayout(context);
		sexnameLayout.setId(SEXNAMELAYOUT_ID);
		// Alpha 50 of 255 is about a 20 percent black wash, lighter than the strip in the friend
		// cell.
		sexnameLayout.setBackgroundColor(Color.argb(50, 0, 0, 0));
		RelativeLayout.LayoutParams sexnameLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Aligned to the head image's bottom, left and right, so the strip overlays the lower edge
		// of the picture.
		sexnameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				headImage.getId());
		sexnameLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
				headImage.getId());
		sexnameLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, headImage.getId());

		sexImage = new ImageView(context);
		sexImage.setId(SEX_ID);
		sexImage.setAdjustViewBounds(true);
		sexImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		nameText = new TextView(context);
		nameText.setId(NAME_ID);
		// 10 sp text with an end ellipsis, so a long name keeps its beginning and loses its tail.
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		nameText.setTextColor(Color.WHITE);
		nameText.setSingleLine(true);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		nameText.setGravity(Gravity.CENTER_HORIZONTAL);
		nameText.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams nameTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The name follows the sex icon with a 5 dp gap, and the icon sits 5 dp from the strip's
		// left edge.
		nameTextParams.addRule(RelativeLayout.RIGHT_OF, sexImage.getId());
		nameTextParams.leftMargin = DisplayUtil.dip2px(context, 5);

		RelativeLayout.LayoutParams sexImageParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sexImageParams.leftMargin = DisplayUtil.dip2px(context, 5);
		sexImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sexImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		sexnameLayout.addView(nameText, nameTextParams);
		sexnameLayout.addView(sexImage, sexImageParams);
		layout.addView(sexnameLayout, sexnameLayoutParams);

		// The selection check mark uses its background drawable rather than an image source.
		xzview = new ImageView(context);
		xzview.setBackgroundDrawable(imgLoader.loadResDrawable(context,"select_big.png"));
		// It starts hidden and only shows when code outside sets it visible through getxzImage.
		xzview.setVisibility(View.GONE);
		RelativeLayout.LayoutParams sexImageParams1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the cell's top-right corner, 5 dp in from each edge.
		sexImageParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sexImageParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sexImageParams1.rightMargin = DisplayUtil.dip2px(context, 5);
		sexImageParams1.topMargin = DisplayUtil.dip2px(context, 5);
		sexImageParams1.addRule(RelativeLayout.CENTER_VERTICAL);

		// Added after the strip, so it draws on top of the head image.
		layout.addView(xzview, sexImageParams1);
		addView(layout, posParams);
	}

	public ImageView getHeadImage() {
		return headImage;
	}

	public TextView getNameText() {
		return nameText;
	}

	public ImageView getSexImage() {
		return sexImage;
	}

	public ImageView getxzImage() {
		return xzview;
	}
}
