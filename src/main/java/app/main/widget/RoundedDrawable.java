/*
 * Paints a bitmap through a clamped BitmapShader, so the rounded rectangle drawn in draw takes its
 * pixels from the bitmap. onBoundsChange must run before draw shows anything. It stores the bounds
 * and the scaling matrix that draw and the shader depend on, and until then the rectangle is
 * empty.
 */
package app.main.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to the bounds with rounded corners.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();

    public RoundedDrawable(Bitmap bitmap, int radiusPx) {
        this.bitmap = bitmap;
        this.radius = radiusPx;
        // CLAMP on both axes repeats the edge pixels if the shape reaches past the mapped bitmap;
        // onBoundsChange reads this shader back and gives it its matrix.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        // FILL scales each axis on its own, so the aspect ratio is not kept: a 100x50 bitmap in
        // 200x200 bounds is scaled by 2 in x and by 4 in y.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the cut corners leave transparent pixels, whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }
}
