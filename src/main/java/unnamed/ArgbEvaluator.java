package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public class ArgbEvaluator implements TypeEvaluator<Integer> {

    /**
     * A single instance of ArgbEvaluator to be used by callers. There's no point in
     * allocating one of these per consumer (e.g., in each View that wants to use it)
     * since this class has no state and can thus be safely reused.
     */
    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    public static final ArgbEvaluator sInstance = new ArgbEvaluator();

    /**
     * Interpolates the color channels in linear space, using gamma 2.2.
     */
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Unboxing throws NullPointerException if either value is null.
        int startInt = (Integer) startValue;
        // Masking with 0xff drops the sign bits the shift copies in for alpha 128 and up.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >>  8) & 0xff) / 255.0f;
        float startB = ((startInt      ) & 0xff) / 255.0f;

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >>  8) & 0xff) / 255.0f;
        float endB = ((endInt      ) & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // For black to white at fraction 0.5, linear 0.5 becomes 0.5^(1/2.2) ≈ 0.73, so 186 rather
        // than 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // An alpha of 255 shifted into the top byte gives a negative int, which is still a valid
        // color.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
