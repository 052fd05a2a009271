/*
 * A LinearLayout that reports two view events to optional listeners: removal from its window and a
 * change of size. Each listener sits in one field, so setting a new one replaces the old one, and
 * setting null turns that callback off.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private OnDetachListener onDetachListener;
    private OnResizeListener onResizeListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener runs before the superclass handles the detach.
        if (onDetachListener != null) {
            onDetachListener.onDetach();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        // Super runs first, so the listener sees sizes the view has already taken on.
        super.onSizeChanged(w, h, oldw, oldh);
        if(onResizeListener != null){
            onResizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public void setOnDetachListener(OnDetachListener onDetachListener) {
        this.onDetachListener = onDetachListener;
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
        this.onResizeListener = onResizeListener;
    }

    public static interface OnDetachListener {
        void onDetach();
    }

    public static interface OnResizeListener{
        void onResize(int w, int h, int oldw, int oldh);
    }

}
