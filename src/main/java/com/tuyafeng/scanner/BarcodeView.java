/*
 * Runs the scanner's camera and decoder: the back camera opens only once resume has been called
 * and the surface exists, whichever comes second, and closes on pause or when the surface goes.
 * Each preview frame arrives in onPreviewFrame, which hands at most one frame at a time to a
 * decode thread; decodeFrame crops a centred square scaled like the framing rectangle, runs the
 * reader and posts the outcome to the main thread, where the callback gets it and decoding is
 * opened again. The decoding flag is the gate these steps share.
 */
package com.tuyafeng.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

import lib.scanner.BarcodeCallback;
import lib.scanner.BarcodeResult;
import lib.scanner.DecoderFactory;
import lib.scanner.FramingRectSize;
import lib.scanner.ResultPoint;

/**
 * The camera preview that decodes: while resumed it shows the back camera and, when decoding is
 * on, reads the part of each frame under the framing rectangle on a worker thread.
 */
@SuppressWarnings("deprecation")
public class BarcodeView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Default decoder setup: a one-bit mask built from the QR_CODE format's ordinal.
     */
    private DecoderFactory decoderFactory = new DecoderFactory(1 << com.google.zxing.BarcodeFormat.QR_CODE.ordinal());
    private FramingRectSize framingRectSize;
    private BarcodeCallback callback;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;
    private boolean resumed;
    private boolean decoding;
    private boolean torch;

    public BarcodeView(Context context) {
        this(context, null);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setDecoderFactory(DecoderFactory factory) {
        decoderFactory = factory;
    }

    public void setFramingRectSize(FramingRectSize size) {
        framingRectSize = size;
        // A parent such as DecoratedBarcodeView draws the frame from getFramingRectSize, so it is
        // asked to redraw with the new size.
        if (getParent() instanceof android.view.View) {
            ((android.view.View) getParent()).invalidate();
        }
    }

    public FramingRectSize getFramingRectSize() {
        return framingRectSize;
    }

    /** Decodes frames until stopped; every code goes to the callback. */
    public void decodeContinuous(BarcodeCallback callback) {
        this.callback = callback;
        // Passing null stops decoding; a frame already posted still runs, but its outcome is
        // dropped on the main thread.
        decoding = callback != null;
    }

    public void resume() {
        resumed = true;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("BarcodeDecode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        openCamera();
    }

    public void pause() {
        resumed = false;
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
            // A frame posted to the quit thread may never reach the main-thread step that sets
            // decoding back to true, so the flag is restored here from the callback.
            decoding = callback != null;
        }
    }

    public void setTorch(boolean on) {
        // Kept so openCamera can apply the torch again to a newly opened camera.
        torch = on;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            } catch (RuntimeException ignored) {
                // The camera has no flash.
            }
        }
    }

    private void openCamera() {
        // Both resume and surfaceCreated call in here; this guard lets only the later of the two
        // open the camera, and never twice.
        if (!resumed || !surfaceReady || camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (torch) {
                setTorch(true);
            }
        } catch (Exception e) {
            // Any failure releases the camera and leaves it null, so a later resume or
            // surfaceCreated tries again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before the preview stops so no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Turns the display rotation into the degrees the preview must turn: e.g. sensor
        // orientation 90 with ROTATION_270 gives (90 - 270 + 360) % 360 = 180, and with ROTATION_0
        // gives 90.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read once so the null check and the post use the same handler.
        final Handler handler = decodeHandler;
        if (!decoding || handler == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Taken now, so setDecoderFactory during a decode affects only the next frame.
        final DecoderFactory factory = decoderFactory;
        // One frame at a time: frames that come while one is decoded are dropped.
        decoding = false;
        handler.post(() -> decodeFrame(data, width, height, factory));
    }

    private void decodeFrame(byte[] data, int width, int height, DecoderFactory factory) {
        // The frame is a square in the middle, the same share of the frame as the framing
        // rectangle is of this view.
        int edge = Math.min(width, height);
        FramingRectSize frame = framingRectSize;
        if (frame != null && getWidth() > 0) {
            // Example: a 1280x720 preview gives edge 720; in a 1080x1920 view with a 540-wide
            // frame, edge becomes 720 * 540 / 1080 = 360, so the crop starts at left 460, top 180.
            // Math.max keeps the divisor at least 1.
            edge = Math.min(edge, edge * frame.width / Math.max(1, Math.min(getWidth(), getHeight())));
        }
        int left = (width - edge) / 2;
        int top = (height - edge) / 2;
        Result result = null;
        List<ResultPoint> points = new ArrayList<>();
        MultiFormatReader reader = factory.createReader();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, edge, edge, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            // Reset after every attempt, hit or miss, so no reader state carries over to the next
            // frame.
            reader.reset();
        }
        final Result decoded = result;
        // Decoding is reopened only while a callback is still set, so clearing the callback ends
        // the loop.
        mainHandler.post(() -> {
            BarcodeCallback target = callback;
            if (target != null) {
                if (decoded != null) {
                    target.barcodeResult(new BarcodeResult(decoded));
                } else {
                    target.foundPossibleResultPoints(points);
                }
                decoding = true;
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }
}
