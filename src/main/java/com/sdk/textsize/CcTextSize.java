/*
 * Named text sizes for UI roles; a caller applies a constant to a TextView so that each role
 * renders at one size.
 */
package com.sdk.textsize;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * 统一字体大小
 */
public enum CcTextSize {
	
    CC_TITLE(22),

    CC_RECHARGE_NORMAL(16),
    CC_RECHARGE_DESC(16),

    CC_RECHARGE_BALANCE(22),//金额
    CC_RECHARGE_INPUT(16),
    CC_RECHARGE_COST(20),
    
    CC_PAYTYPE_ITEM(14),
    CC_RECHARGE_COMMIT(20),
    CC_RECHARGE_HELP(12),
    
    CC_RECHARGE_SMS_NORMAL(18),
    CC_RECHARGE_SMS_CHOOSE(18),
    CC_RECHARGE_SMS_HIGHLIGHT(22),
    
    CC_EXCHANGE_ITEM_TITLE(16),
    CC_EXCHANGE_ITEM_SUMMARY(13),
    CC_EXCHANGE_DETAIL_NAME(20),
    CC_EXCHANGE_DETAIL_DESC(16),
    
    CC_YB_ITEM_AMOUNT(18),
    CC_YB_ITEM_UTIL(12)
    ;

    private float textSize;

    CcTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void applyTextSize(TextView textView) {
    	// Sizes are density-independent pixels, so they scale with screen density but ignore the
    	// user's font scale setting; for example, CC_TITLE renders at 22dp.
    	textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}
