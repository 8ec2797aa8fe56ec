package com.sy.isp.runnet.runnetv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Holder of the banner strip (container_banner), which the activity moves itself on a timer.
 */
public class RunnetBanner extends HorizontalScrollView {

    public RunnetBanner(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public RunnetBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
