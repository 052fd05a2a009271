/*
 * Builds one grid cell for a friend. A head image fills the cell, and a translucent strip along
 * its bottom edge holds a sex icon and a one-line name. A 20 dp game badge, hidden at first, sits
 * at the top-right corner. The getters expose these child views so code that fills the cell can
 * set images and text; the cell itself binds no data.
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

public class GridFriendItemView extends RelativeLayout {

	/**
	 * Ids used only as anchors for RelativeLayout rules inside this cell.
	 */
	private static final int HEAD_ID = 1;
	private static final int NAME_ID = 2;
	private static final int SEX_ID = 4;
	private static final int GAME_ID = 3;
	private static final int SEXNAMELAYOUT_ID = 4;
	private Context context;
	private ImageView headImage;
	private TextView nameText;
	
	private RelativeLayout sexnameLayout;
	private ImageView sexImage;
	private ImageView gameImage;

	public GridFriendItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * The inner layout wraps its content, so the cell's size follows the head image as sized by
	 * its parent.
	 */
	private void initView() {
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams posParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		headImage = new ImageView(context);
		headImage.setId(HEAD_ID);
		headImage.setAdjustViewBounds(true);
		// FIT_XY stretches the head picture to the view bounds, without keeping its aspect ratio.
		headImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams headImageParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(headImage, headImageParams);
		
		sexnameLayout = new RelativeLayout(context);
		sexnameLayout.setId(SEXNAMELAYOUT_ID);
		// Alpha 90 of 255 gives a black wash of about 35 percent behind the name, so white text
		// stays readable over the photo.
		sexnameLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
	    RelativeLayout.LayoutParams sexnameLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    // Aligning bottom, left and right to the head image lays the strip over the lower edge of
	    // the picture, at full width.
	    sexnameLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, headImage.getId());
	    sexnameLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, headImage.getId());
	    sexnameLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, headImage.getId());
	    
	    sexImage = new ImageView(context);
		sexImage.setId(SEX_ID);
		sexImage.setAdjustViewBounds(true);
		sexImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		nameText = new TextView(context);
		nameText.setId(NAME_ID);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		nameText.setTextColor(Color.WHITE);
		nameText.setSingleLine(true);
		// A middle ellipsis keeps both the start and the end of a long name visible on the single
		// line.
		nameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		nameText.setGravity(Gravity.CENTER_HORIZONTAL);
		nameText.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams nameTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The name sits to the right of the sex icon, with 5 dp of margin on its right.
		nameTextParams.addRule(RelativeLayout.RIGHT_OF, sexImage.getId());
		nameTextParams.rightMargin = DisplayUtil.dip2px(context, 5);
		
		RelativeLayout.LayoutParams sexImageParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sexImageParams.leftMargin = DisplayUtil.dip2px(context, 5);
		sexImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sexImageParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// RelativeLayout resolves these rules by dependency, not by add order, so the name can be
		// added before the icon it anchors to.
		sexnameLayout.addView(nameText, nameTextParams);
        sexnameLayout.addView(sexImage,sexImageParams);
        layout.addView(sexnameLayout, sexnameLayoutParams);

		gameImage = new ImageView(context);
		gameImage.setId(GAME_ID);
		// Hidden by default; it only shows if the caller makes it visible through getGameImage.
		gameImage.setVisibility(View.GONE);
		int gamewidth = DisplayUtil.dip2px(context, 20);
		int gameleftmargin = DisplayUtil.dip2px(context, 2);
		RelativeLayout.LayoutParams gameImageParams = new LayoutParams(
				gamewidth, gamewidth);
		gameImageParams.addRule(RelativeLayout.ALIGN_TOP, headImage.getId());
		gameImageParams.addRule(RelativeLayout.ALIGN_RIGHT, headImage.getId());
		// Insets the badge 2 dp from the head image's top and right edges.
		gameImageParams.setMargins(0, gameleftmargin, gameleftmargin, 0);
		layout.addView(gameImage, gameImageParams);
		addView(layout, posParams);
	}

	public ImageView getGameImage() {
		return gameImage;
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

	public RelativeLayout getSexnameLayout() {
		return sexnameLayout;
	}
}
