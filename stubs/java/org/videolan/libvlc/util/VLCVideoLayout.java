package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for libvlc-android's VLCVideoLayout, the frame the VLC player draws its video surfaces
 * in. VLC's native renderer can't run here, so this is a plain FrameLayout that draws nothing.
 */
public class VLCVideoLayout extends FrameLayout {

    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
