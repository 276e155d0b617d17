/*
 * Extends VideoView with the three standard view constructors and adds no behaviour of its own.
 */
package com.welretia.game.sdk.Function.Flowing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreen extends VideoView
{
    public FullScreen(Context context)
    {
        super(context);
    }

    public FullScreen(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FullScreen(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * It only defers to VideoView, so the view keeps VideoView's aspect-preserving size rather
     * than stretching to fill the screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
