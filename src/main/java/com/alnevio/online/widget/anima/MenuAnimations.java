/*
 * Animates a fan-shaped popup menu built from ImageViews: a main menu button, a background overlay
 * and a row of item views. The open and close methods each start three kinds of animation
 * together: an alpha fade on the background, a 90-degree rotation on the main button, and a
 * staggered rotate, fade and translate set on every item. The translate offsets come from the
 * views' current layout edges, so both methods need the views to be laid out first. The four
 * static factories at the end build each basic animation and are also public for other callers.
 */
package com.alnevio.online.widget.anima;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 
 * @description 扇形控件动画效果
 * 
 */
public class MenuAnimations {

    // 开启菜单时
    public static void startOpenAnimation(ImageView[] menuItems, ImageView backgroundView, ImageView menuView, int angle,
            long duration) {

        // 显示背景蒙板
        backgroundView.setVisibility(View.VISIBLE);
        // 立即开启背景蒙层
        backgroundView.startAnimation(getAlphaAnimation(0.1f, 1f, duration));
        // 立即开启主菜单
        Animation animation = getRotateAnimation(0, 90, duration);
        // Clearing the animation when it ends removes the fill-after state, so the button is drawn
        // unrotated again afterward rather than held at 90 degrees.
        animation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                menuView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        menuView.startAnimation(animation);

        final int itemCount = menuItems.length;

        // Items are made visible before animating because the close method leaves them GONE.
        for (int i = 0; i < itemCount; i++) {
            final ImageView menuItem = menuItems[i];
            menuItem.setVisibility(View.VISIBLE);

            // 1.旋转动画
            // 2.渐变动画
            // 3.位移动画
            AnimationSet animationset = new AnimationSet(true);
            animationset.addAnimation(getRotateAnimation(-270, 0, duration));
            animationset.addAnimation(getAlphaAnimation(0f, 1f, duration));
            // The angle picks which edge lines up with the button: 0 uses the left edges, 1 the
            // right edges, and both use the bottom edges. Any other value adds no translation, so
            // items only spin and fade in place.
            if (angle == 0) {
                // The negated edge difference starts each item drawn over the button and slides it
                // to its own layout position. For example, an item at left 300 with the button at
                // left 100 starts at x offset -200 and ends at 0.
                animationset.addAnimation(getTranslateAnimation(-(menuItem.getLeft() - menuView.getLeft()), 0f,
                        -(menuItem.getBottom() - menuView.getBottom()), 0f, duration));
            } else if (angle == 1) {
                animationset.addAnimation(getTranslateAnimation(-(menuItem.getRight() - menuView.getRight()), 0f,
                        -(menuItem.getBottom() - menuView.getBottom()), 0f, duration));
            }
            // Calling setDuration on the set replaces the durations of the child animations, which
            // the AnimationSet(true) constructor also makes share this set's interpolator.
            animationset.setFillAfter(true);
            animationset.setDuration(duration);
            // 动画执行的开始时间（时间为滞后时间）
            animationset.setStartOffset(itemCount > 1 ? (i * 100) / (itemCount - 1) : 0);
            // The overshoot interpolator carries each item slightly past its end position before
            // it settles back.
            animationset.setInterpolator(new OvershootInterpolator(1f));
            menuItem.startAnimation(animationset);
        }

    }

    // 关闭菜单时
    public static void startCloseAnimation(ImageView[] menuItems, ImageView backgroundView, final ImageView menuView, int angle,
            long duration) {

        // 移除背景蒙板
        Animation alphaAnimation = getAlphaAnimation(1, 0.3f, duration);
        // The background only fades to 0.3, then this listener clears the animation and hides the
        // view without removing it from layout.
        alphaAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundView.clearAnimation();
                backgroundView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        backgroundView.startAnimation(alphaAnimation);

        // 主菜单相应的动画
        Animation animationMenuShow = getRotateAnimation(90, 0, duration);
        animationMenuShow.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                menuView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        menuView.startAnimation(animationMenuShow);

        final int itemCount = menuItems.length;
        for (int i = 0; i < itemCount; i++) {
            final ImageView menuItem = menuItems[i];
            // Skips the button itself in case the caller's item array contains it, so the button
            // is never flown onto its own position or hidden.
            if (menuView == menuItem)
                continue;
            // 1.旋转动画
            // 2.位移动画
            // 3.渐变动画
            AnimationSet animationset = new AnimationSet(true);
            animationset.addAnimation(getRotateAnimation(0, -270, duration));

            if (angle == 0) {
                // This mirrors the open translation in reverse: the item moves from its layout
                // position back to the button's edge.
                animationset.addAnimation(getTranslateAnimation(0f, -(menuItem.getLeft() - menuView.getLeft()), 0f,
                        -(menuItem.getBottom() - menuView.getBottom()), duration));
            } else if (angle == 1) {
                animationset.addAnimation(getTranslateAnimation(0f, -(menuItem.getRight() - menuView.getRight()), 0f,
                        -(menuItem.getBottom() - menuView.getBottom()), duration));
            }
            animationset.addAnimation(getAlphaAnimation(1f, 0f, duration));
            animationset.setFillAfter(true);
            animationset.setDuration(duration);
            // 动画执行的开始时间
            animationset.setStartOffset(itemCount > 1 ? (i * 100) / (itemCount - 1) : 0);
            // The anticipate interpolator pulls each item back a little before it moves toward the
            // button.
            animationset.setInterpolator(new AnticipateInterpolator(1f));
            animationset.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Each item is cleared and set GONE when its own set ends. Without this, the
                    // filled-after faded state would still occupy layout.
                    menuItem.clearAnimation();
                    menuItem.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            menuItem.startAnimation(animationset);
        }
    }

    // 专用的按下动画
    public static Animation clickAnimation(long durationMillis) {
        // Unlike the menu animations, the fill-after flag is never set on this set. The scale
        // child grows the view to 1.5 times its size about its center while the alpha child fades
        // it to 0.3.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(getAlphaAnimation(1f, 0.3f, durationMillis));
        animationSet.addAnimation(getScaleAnimation(durationMillis));
        animationSet.setDuration(durationMillis);
        return animationSet;
    }

    // 渐变动画
    public static Animation getAlphaAnimation(float fromAlpha, float toAlpha, long durationMillis) {
        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(durationMillis);
        alpha.setFillAfter(true);
        return alpha;
    }

    // 旋转动画
    public static Animation getRotateAnimation(float fromDegrees, float toDegrees, long durationMillis) {
        // Pivot values of 0.5 relative to the view itself make the rotation turn about the view's
        // center.
        Animation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillAfter(true);
        return rotate;
    }

    // 缩放动画
    public static Animation getScaleAnimation(long durationMillis) {
        // This is the only factory that does not set fill-after.
        Animation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(durationMillis);
        return scale;
    }

    // 位移动画
    public static Animation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
            long durationMillis) {
        // These constructor arguments are absolute pixel offsets from the view's layout position.
        Animation translate = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translate.setDuration(durationMillis);
        translate.setFillAfter(true);
        return translate;
    }

}
