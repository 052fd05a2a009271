/*
 * Displays one message in full: a scrollable page with an optional image above a text body whose
 * web addresses become clickable links. The content, title and image URL come from the fragment
 * arguments under the three key constants, which callers such as SystemMessageFragment fill before
 * starting it. The image is fetched through ImageCacheUtil and shown only once a bitmap arrives.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnevio.online.utils.ImageCacheUtil;

public class TextFragment extends BaseViewFragment {
	private ImageView imageView;
	private TextView textView;
	private String content;
	private String title;
	private String imageUrl;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Argument keys; a caller must put its values under these exact names for onActivityCreated to
	 * find them.
	 */
	public static final String CONTENT_KEY = "content";
	public static final String TITLE_KEY = "title";
	public static final String IMAGE_KEY = "image";

	public TextFragment() {

	}

	@Override
	protected View createContentView() {
		ScrollView scrollView = new ScrollView(mActivity);
		RelativeLayout relativeLayout = new RelativeLayout(mActivity);
		scrollView.addView(relativeLayout, new ViewGroup.LayoutParams(-1, -1));

		imageView = new ImageView(mActivity);
		imageView.setVisibility(View.GONE);
		// A fixed id is needed so the text view's BELOW rule can refer to the image view.
		imageView.setId(1);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(imageView, imageParams);

		textView = new TextView(mActivity);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setLinksClickable(true);
		textView.setAutoLinkMask(Linkify.WEB_URLS);
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.addRule(RelativeLayout.BELOW, imageView.getId());
		relativeLayout.addView(textView, textViewParams);

		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		imageCacheUtil = ImageCacheUtil.getInstance();
		// Arguments are required; without them the fragment fails at once rather than showing an
		// empty page.
		if (bundle == null) {
			throw new IllegalStateException("getArguments() is null!!!");
		}
		content = bundle.getString(CONTENT_KEY);
		title = bundle.getString(TITLE_KEY);
		imageUrl = bundle.getString(IMAGE_KEY);
		textView.setText(content);
		imageCacheUtil.loadBitmapFormUrl(imageUrl, new ImageCacheUtil.ImageCallback() {
			@Override
			public void imageLoading() {
				// Only sets a placeholder bitmap and leaves visibility alone, so the view stays
				// hidden until imageLoaded makes it visible.
				imageView.setImageBitmap(imageCacheUtil.loadResBitmap(
						mActivity, "head_loading.png"));
			}
			@Override
			public void imageLoaded(final Bitmap bitmap) {
				// A null bitmap leaves the image view hidden, so the text then sits at the top of
				// the page.
				if (bitmap != null) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		setTitle(title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
	}
}
