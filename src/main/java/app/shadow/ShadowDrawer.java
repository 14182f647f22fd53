/*
 * Prepares a path, paints and three fading black colours for drawing a shadow; the constructor
 * only sets them up and draws nothing. The colour and stop arrays are static, so every instance
 * shares them.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowDrawer {

    public static final int[] colors3;
    public static final float[] stops3;
    public static final int[] colors4;
    public static final float[] stops4;

    public final Path shadowPath;
    public final Paint shadowPaint;
    public final Paint clearPaint;
    public final Paint outerPaint;
    public final Paint innerPaint;

    public final int startColor;
    public final int midColor;
    public final int endColor;

    static {
        // The colour arrays start as all zeros and match the lengths of the stop arrays beside
        // them, three and four.
        colors3 = new int[3];
        stops3 = new float[]{0.0F, 0.5F, 1.0F};
        colors4 = new int[4];
        stops4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    }

    public ShadowDrawer() {
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        this.outerPaint = new Paint();

        // Each colour is opaque black (-16777216 is 0xFF000000) with its alpha replaced by 68, 20
        // and 0 out of 255, so the three step from translucent to fully transparent.
        this.startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, 68);
        this.midColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, 20);
        this.endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, 0);

        this.outerPaint.setColor(this.startColor);
        this.clearPaint.setColor(0);

        // Flag 4 is Paint.DITHER_FLAG; shadowPaint copies this paint after the FILL style is set,
        // so it starts with the same flag and style.
        Paint paint = new Paint(4);
        this.innerPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.shadowPaint = new Paint(paint);
    }
}
