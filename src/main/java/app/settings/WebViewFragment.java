/*
 * Dialog that shows the page given by the "url" argument in a WebView above a full-width close
 * button. Navigation stays in the view only for URLs that UrlCodec marks as whitelisted or local;
 * any other is not loaded. Back presses step back through the WebView history and dismiss the
 * dialog at its start. They arrive either through the activity's back dispatcher or, while the
 * dialog has focus, through a key listener that forwards to the same callback. The WebView is
 * paused and resumed with the fragment and destroyed with its view.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import core.support.web.util.WebViewHelper;
import d.h.g.k.ThemeUtils;
import d.h.g.k.UiUtils;
import lib.common.ui.builder.ViewBuilder;

import androidx.fragment.app.DialogFragment;
import lib.ui.kit.util.DimenUtils;
import app.links.ViewUtils;

public class WebViewFragment extends DialogFragment {
    public WebView webView;
    /**
     * Once disabled it stops consuming back presses: the key listener then returns false and the
     * dispatcher passes presses to the next callback.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                setEnabled(false);
                WebViewFragment.this.dismiss();
            }
        }
    };

    /**
     * The URL and title travel in the arguments under "url" and "title"; onViewCreated reads only "url".
     */
    public static WebViewFragment newInstance(String url, String title) {
        Bundle args = buildArguments(url, title);


        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static Bundle buildArguments(String url, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);

        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new ViewBuilder<>(new WebView(requireContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)).setMargins(0, 14, 0, 48, 1).build();

        // A 48dp bar pinned to the bottom; added after the WebView, so it is drawn over it.
        TextView closeBtn = new ViewBuilder<>(new TextView(requireContext()),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        UiUtils.dpToPx(requireContext(), 48),
                        Gravity.BOTTOM))
                .setTextColor(ThemeUtils.getTextColor(requireContext(), androidx.activity.R.attr.accessibility_custom_action_19))
                .configure(this::styleCloseButton).build();

        FrameLayout layout = new ViewBuilder<>(new FrameLayout(requireContext()),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)).build();

        layout.addView(webView);
        layout.addView(closeBtn);

        return layout;
    }

    private void styleCloseButton(TextView v) {
        v.setText(android.R.string.ok);
        v.setTextColor(ThemeUtils.getColor(requireContext(), R.color.abc_action_button_min_width_overflow_material));
        v.setGravity(Gravity.CENTER);
        v.setTypeface(Typeface.DEFAULT_BOLD);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(requireContext()));

        v.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Frees the WebView's resources; the back callback checks for null after this.
            webView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Paused before super.onPause, mirroring resume after super.onResume.
        WebViewHelper.pause(webView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        WebViewHelper.resume(webView);

        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Outside taps do not close the dialog, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The back key reaches the dialog, not the activity: it goes to the back callback while that is on.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            // Consumes both the down and the up event of the back key but acts only on up, so one
            // press takes one step.
            if (keyCode != KeyEvent.KEYCODE_BACK || !backPressCallback.isEnabled()) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backPressCallback.handleOnBackPressed();
            }
            return true;
        });

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams attr = window.getAttributes();

        attr.gravity = Gravity.CENTER;
        // Width is 95% of the screen, capped at 400dp; a 1080px screen at density 3 gives
        // min(1026, 1200) = 1026px. Height fills the screen.
        attr.width = Math.min((int) (0.95 * UiUtils.getScreenWidth(requireContext())), UiUtils.dpToPx(requireContext(), 400));
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(attr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a URL the dialog closes at once and nothing is set up.
        String url = getArguments() == null ? null : getArguments().getString("url");

        if (url == null || url.isEmpty()) {
            dismiss();
            return;
        }

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    WebResourceRequest request) {
                String url = null;

                // Before Lollipop a null request leaves url null, and the call goes to default
                // handling; otherwise the request's own URL is checked.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && request == null) {
                    url = null;
                } else if (request.getUrl() != null) {
                    url = request.getUrl().toString();
                }

                // Returning true cancels navigation to any URL that is neither whitelisted nor
                // local.
                if (url != null && !UrlCodec.isWhitelisted(url) && !UrlCodec.isLocal(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!UrlCodec.isWhitelisted(url) && !UrlCodec.isLocal(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The settings below are applied after the helper's setup, so they take effect even where
        // the helper sets the same options.
        WebViewHelper.setup(webView);

        WebSettings settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(false);
        // JavaScript runs, but it cannot open windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        ViewUtils.disableOverScroll(webView);
        webView.setHorizontalScrollBarEnabled(false);

        webView.loadUrl(url);
    }
}
