/*
 * Wraps a BarcodeView that fills the layout and a centred status TextView, and forwards decoding,
 * lifecycle and torch calls to the preview. The framing rectangle comes from the preview's
 * getFramingRectSize, read on every layout and draw: onLayout pushes the status line below it and
 * dispatchDraw paints the dimmed surround and a white outline over the preview. With no size set,
 * neither is drawn and the status line stays centred.
 */
package com.tuyafeng.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.scanner.BarcodeCallback;
import lib.scanner.FramingRectSize;

/**
 * The scanner screen's camera area: the decoding preview, the framing rectangle over it (the rest
 * dimmed) and a status line under the frame.
 */
public class DecoratedBarcodeView extends FrameLayout {
    private final BarcodeView barcodeView;
    private final TextView statusView;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        barcodeView = new BarcodeView(context);
        addView(barcodeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams statusParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(statusView, statusParams);
        // A translucent black for the area outside the frame; the outline's stroke below is 2 dp
        // converted to pixels.
        maskPaint.setColor(0x60000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public BarcodeView getBarcodeView() {
        return barcodeView;
    }

    public void decodeContinuous(BarcodeCallback callback) {
        barcodeView.decodeContinuous(callback);
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void resume() {
        barcodeView.resume();
    }

    public void pause() {
        barcodeView.pause();
    }

    public void setTorchOn() {
        barcodeView.setTorch(true);
    }

    public void setTorchOff() {
        barcodeView.setTorch(false);
    }

    /** Volume up turns the torch on, volume down off; the camera and focus keys are taken. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the volume keys switch the torch instead of the
        // volume, and the focus and camera keys do nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchOn();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchOff();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out first so statusView.getHeight below is current.
        super.onLayout(changed, left, top, right, bottom);
        // The status line sits just under the frame.
        FramingRectSize frame = barcodeView.getFramingRectSize();
        if (frame != null) {
            // The status view is centred, so the shift is half the frame height plus its own
            // height: a 600-px frame and a 40-px line give 340, leaving the line's top 20 px under
            // the frame.
            statusView.setTranslationY(frame.height / 2f + statusView.getHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the mask and outline land over the camera preview.
        super.dispatchDraw(canvas);
        FramingRectSize frame = barcodeView.getFramingRectSize();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float left = (width - frame.width) / 2f;
        float top = (height - frame.height) / 2f;
        float right = left + frame.width;
        float bottom = top + frame.height;
        // Four strips cover the rest: full-width bands above and below the frame, and side strips
        // only between top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }
}
