/*
 * Holds shared screen aspect-ratio constants, each computed once at class load by MathUtil.div2
 * from a short-side and long-side pair, with 5 as the third argument.
 */
package com.welretia.game.sdk.constants;

import com.welretia.game.sdk.util.MathUtil;

public final class AspectRatios {
    public static final double ratio3x4 = MathUtil.div2(3.0D, 4.0D, 5);
    public static final double ratio2x3 = MathUtil.div2(2.0D, 3.0D, 5);
    public static final double ratio10x16 = MathUtil.div2(10.0D, 16.0D, 5);
    public static final double ratio9x16 = MathUtil.div2(9.0D, 16.0D, 5);
    public static final double ratio9x18 = MathUtil.div2(9.0D, 18.0D, 5);
}
