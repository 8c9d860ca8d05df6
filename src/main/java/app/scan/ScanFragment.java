/*
 * Scans barcodes with the camera and returns the decoded text to the parent fragment manager under
 * the key "qrcode", then leaves the screen. Camera frames are decoded continuously through
 * resultCallback, and a picked gallery image is decoded on an IO thread through decodeImage; both
 * paths set scannedText and call returnResult. The camera runs only while CAMERA permission is
 * held: it resumes in onViewCreated and onResume, it pauses in onPause, and a grant arriving later
 * resumes it. applyOrientation sizes the square scan frame and positions the torch and gallery
 * buttons, and it runs again on each configuration change.
 */
package app.scan;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.R;
import androidx.fragment.app.Fragment;

import com.tuyafeng.scanner.DecoratedBarcodeView;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.scanner.BarcodeCallback;
import lib.scanner.BarcodeDecoder;
import lib.scanner.BarcodeResult;
import lib.scanner.DecoderFactory;
import lib.scanner.FramingRectSize;
import lib.scanner.ResultPoint;

import lib.ui.result.PickImageContract;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.PermissionHelper;
import app.icons.ActionItemFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import logging.core.Logger2;

public class ScanFragment extends Fragment {
    /**
     * Records the torch state this fragment last requested; toggleTorch flips it and mirrors it
     * onto the button.
     */
    public boolean torchOn = false;
    /**
     * Holds the frame ratio applied last; it starts at 0, so the first applyOrientation call
     * always applies either 0.6 or 0.75.
     */
    public double zoomLevel = 0;
    public DecoratedBarcodeView barcodeView;
    public ImageView torchButton;
    public ImageView galleryButton;
    /**
     * Holds the last text delivered; resultCallback compares against it so that continuous
     * decoding does not repeat the same code.
     */
    public String scannedText;

    public final BarcodeCallback resultCallback = new BarcodeCallback() {
        @Override
        public void foundPossibleResultPoints(List<ResultPoint> list) {
        }

        @Override
        public void barcodeResult(BarcodeResult result) {
            // Continuous decoding can report the same code on many frames; only a non-null text
            // that differs from the previous one reaches returnResult.
            if (result.getText() != null && !result.getText().equals(scannedText)) {
                scannedText = result.getText();
                barcodeView.setStatusText(result.getText());
                returnResult();
            }
        }
    };

    /**
     * Both launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult before the fragment is created.
     */
    public final ActivityResultLauncher<Void> galleryLauncher = registerForActivityResult(new PickImageContract(),
            this::decodeImage);

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::onPermissionResult);

    private void decodeImage(Uri uri) {
        // A null uri ends here without any toast.
        if (uri == null) {
            return;
        }

        // Loading and decoding both run on io, and the text returns on the main thread, tied to
        // the view lifecycle owner; any thrown error, including FileNotFoundException from
        // loadBitmap, is only logged.
        Observable
                .fromCallable(() -> loadBitmap(uri))
                .map(bitmap -> {
                    // Decoding must come before recycle, because recycling frees the pixels the
                    // decoder reads.
                    String text = BarcodeDecoder.decode(bitmap);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // 解码结束后回收
                        bitmap.recycle();
                    }

                    return text;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bindLifecycle(getViewLifecycleOwner()))
                .subscribe(this::onDecodedText, Logger2::warn);
    }

    private void onPermissionResult(Boolean granted) {
        // A denial opens the settings dialog; a grant resumes the camera, provided the view has
        // already been bound.
        if (!granted) {
            PermissionHelper.showSettingsDialog(requireActivity());
        } else if (barcodeView != null) {
            barcodeView.resume();
        }
    }

    private Bitmap loadBitmap(Uri uri) throws FileNotFoundException {
        // The stream is closed in finally, even when decoding throws; a failure to close is logged
        // and does not replace the bitmap result.
        InputStream in = requireContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger2.warn(e);
            }
        }
    }

    private void onDecodedText(String text) {
        // An image with no readable code shows a toast; otherwise it takes the same exit as a
        // camera result.
        if (text == null || text.isEmpty()) {
            DialogUtils.showToast(requireContext(), 2131755524);
        } else {
            scannedText = text;
            returnResult();
        }
    }

    private void onTorchClick(View v) {
        toggleTorch();
    }

    private void onGalleryClick(View v) {
        // 打开相册选择
        try {
            // ActivityNotFoundException is thrown when no app can handle the pick; it is logged
            // and nothing else happens.
            galleryLauncher.launch(null);
        } catch (ActivityNotFoundException e) {
            Logger2.warn(e);
        }
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events go to barcodeView; key-up returns false, so those events continue
        // to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return barcodeView.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera resumes only with permission; without it, onViewCreated has already started
        // the permission request.
        if (DimenUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            barcodeView.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.cocos.service.R.layout.abc_screen_content_include, container, false);
        return DimenUtils2.wrapContent(this, root, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TYFActionBar actionBar = view.findViewById(2131296425);
        ActionBarHelper.setTitleRes(actionBar, 2131755559);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setContentColor(Color.WHITE);

        // 识别QR码/二维码
        barcodeView = view.findViewById(2131296296);
        barcodeView.getBarcodeView().setDecoderFactory(new DecoderFactory(2052));
        // Keeps delivering decoded results to resultCallback rather than stopping after the first
        // one.
        barcodeView.decodeContinuous(resultCallback);

        // 手电筒按钮
        torchButton = view.findViewById(2131296301);
        torchButton.setImageDrawable(
                ActionItemFactory.create(requireContext(), R.drawable.normal, 2131755724));
        torchButton.setOnClickListener(this::onTorchClick);

        // 相册按钮
        galleryButton = view.findViewById(2131296300);
        galleryButton.setImageDrawable(
                ActionItemFactory.create(requireContext(), com.cocos.service.R.drawable.checkbox, 2131755676));
        galleryButton.setOnClickListener(this::onGalleryClick);

        DimenUtils2.tint(galleryButton, Color.WHITE);

        // Applied once here, then again from onConfigurationChanged.
        applyOrientation(getResources().getConfiguration());

        // The view takes focus so that the key listener below receives hardware key events.
        view.requestFocus();
        // 处理按键
        view.setOnKeyListener(this::onKey);

        // 检查权限
        if (DimenUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
            // 启动扫描
            barcodeView.resume();
        } else {
            // The camera stays paused until onPermissionResult resumes it after a grant.
            barcodeView.pause();
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    public final void returnResult() {
        // Null or empty text does nothing; otherwise the haptic tap ignores the global haptic
        // setting, and the result is set before onBackPressed closes the screen.
        if (scannedText != null && !scannedText.isEmpty()) {
            // 提示震动
            barcodeView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            Bundle args = new Bundle();
            args.putString("qrcode", scannedText);
            // 设置结果
            getParentFragmentManager().setFragmentResult("qrcode", args);
            requireActivity().onBackPressed();
        }
    }

    public final void applyOrientation(Configuration config) {
        int screenWidth = DimenUtils2.screenWidth(requireContext());
        int screenHeight = DimenUtils2.screenHeight(requireContext());

        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // 横屏时使用较小的扫描框比例
        double zoom = landscape ? 0.6 : 0.75;
        // When the ratio is unchanged, the method returns before any sizing, so a change in screen
        // size alone does not resize the frame.
        if (zoomLevel == zoom) {
            return;
        }

        zoomLevel = zoom;
        int minEdge = Math.min(screenHeight, screenWidth);
        // Example: on a 1080x2340 px portrait screen at density 3, 1080*0.75=810, which stays
        // under the 320dp cap of 960; the centeredX margin below is then 405-72=333.
        int scanEdge = (int) (minEdge * zoom);
        // On large screens the frame is capped at 320dp.
        scanEdge = Math.min(scanEdge, DimenUtils2.dp(requireContext(), 320));
        barcodeView
                .getBarcodeView()
                .setFramingRectSize(new FramingRectSize(scanEdge, scanEdge));

        int buttonWidth = DimenUtils2.dp(requireContext(), 48);
        int bottomMargin = DimenUtils2.dp(requireContext(), landscape ? 8 : 32);
        // Half the frame edge minus half a 48dp button; the torch takes this value as its right
        // margin and the gallery button takes it as its left margin.
        int centeredX = scanEdge / 2 - buttonWidth / 2;

        ((ViewGroup.MarginLayoutParams) this.torchButton.getLayoutParams())
                .setMargins(0, 0, centeredX, bottomMargin);
        ((ViewGroup.MarginLayoutParams) this.galleryButton.getLayoutParams())
                .setMargins(centeredX, 0, 0, bottomMargin);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyOrientation(newConfig);
    }

    public final void toggleTorch() {
        torchOn = !torchOn;
        if (torchOn) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }

        torchButton.setSelected(torchOn);

        // The icon is tinted with the resolved accent color while the torch is on, and white while
        // it is off.
        DimenUtils2.setIcon(DimenUtils.resolve(requireContext(), torchOn ?
                com.cocos.service.R.color.abc_action_button_min_width_overflow_material : android.R.color.white),
                torchButton);
    }
}
