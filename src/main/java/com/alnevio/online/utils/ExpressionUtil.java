/*
 * Turns message text into a SpannableString whose emoji_ followed by digits tokens are shown as
 * images. The text first passes through ToDBC. Each token, matched without regard to case, is then
 * looked up as a PNG under FaceConstant.FACE_RES_PATH, and when a drawable is found the token's
 * characters are covered by a bottom-aligned ImageSpan.
 */
package com.alnevio.online.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.alnevio.online.constant.FaceConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {

    public static CharSequence ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters strictly between 65280 and 65375 are shifted down by 65248, so 65313
            // becomes 65, and 12288 above becomes 32.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private static void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Matches before start were handled by an earlier call and are skipped.
            if (matcher.start() < start) {
                continue;
            }
            Drawable drawable = ImageCacheUtil.getInstance().loadResDrawable(context, FaceConstant.FACE_RES_PATH + key + ".png");
            if (drawable == null) {
                // A token with no matching drawable stays as plain text.
                continue;
            }
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                // After one span, the method recurses from the token's end and then breaks, so
                // each token costs one stack frame and a fresh scan from the beginning.
                dealExpression(context, spannableString, patten, end);
            }
            break;
        }
    }

    public static SpannableString getExpressionString(Context context, String str) {
        SpannableString spannableString = new SpannableString(ToDBC(str));
        Pattern sinaPatten = Pattern.compile("emoji_[0-9]+", Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            // Any failure leaves the string with the spans set so far.
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

}
