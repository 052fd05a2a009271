/*
 * Shows a small "+1" popup beside a like icon above an anchor view, and closes it on its own after
 * a fixed delay. showAsDropDown centres the popup horizontally over the anchor, raises it above
 * the anchor, then posts the popup itself as a Runnable to a Handler; run dismisses it unless the
 * activity is finishing.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnevio.online.utils.ImageCacheUtil;

public class NicePopupWindow extends PopupWindow implements Runnable {
    /**
     * The delay is 700 ms and is shared by all instances.
     */
    private static int durationMillis = 700;
    private Activity mContext;
    private Handler mHandler = new Handler();

    public NicePopupWindow(Context context) {
        // The context must be an Activity; any other Context fails the cast with
        // ClassCastException.
        this((Activity) context);
    }

    public NicePopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void delayedDismiss(int durationMillis) {
        // Removing the pending dismiss first means each new show restarts the delay instead of
        // stacking callbacks.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, durationMillis);
    }

    void init() {
        // The value -1 selects the platform's default popup animation.
        setAnimationStyle(-1);
        setBackgroundDrawable(new BitmapDrawable());
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(mContext);
        Drawable drawable = ImageCacheUtil.getInstance().loadResDrawable(
				mContext, "zan_pressed.png");
        image.setBackgroundDrawable(drawable);
        layout.addView(image);
        TextView textView = new TextView(mContext);
        textView.setClickable(false);
        textView.setText(" +1");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.argb(0xff, 0x75, 0xb0, 0x08));
        layout.addView(textView);
        setContentView(layout);
        float width = drawable.getIntrinsicWidth();
        float textSize = textView.getTextSize();
        // Width is the icon's width plus the text length times the text size in pixels; for
        // example, a 40 px icon and " +1" (3 characters) at 28 px gives 40 + 84 = 124 px.
        setWidth((int) (width + textView.getText().length() * textSize));
        setHeight(drawable.getIntrinsicHeight());
        update();
    }

    @Override
    public void run() {
        // The dismiss is skipped once the activity is finishing.
        if (!mContext.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void showAsDropDown(View view) {
        if (!mContext.isFinishing()) {
        	// x = anchorWidth/2 − popupWidth/2 centres the popup; y = −anchorHeight −
        	// 1.5·popupHeight lifts it above the anchor. For a 100×60 anchor and a 124×40 popup,
        	// this gives x = −12 and y = −120.
        	super.showAsDropDown(view, 
        			view.getWidth() / 2 - this.getWidth() / 2,
					-view.getHeight() - this.getHeight() - this.getHeight() / 2);
        	delayedDismiss(durationMillis);
        }
    }

}
