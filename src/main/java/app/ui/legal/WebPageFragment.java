/*
 * Shows one web page in a full-screen WebView, with a thin progress bar at the top and an OK bar
 * at the bottom, using a URL and a title passed in through arguments. onCreateView builds and
 * stacks the views. onViewCreated returns early when no URL was given; otherwise it wires the
 * clients, sets up the WebView and loads the URL. The back callback walks the WebView's history
 * first and hands the press on only when there is none. The close button skips that history and
 * leaves the page directly.
 */
package app.ui.legal;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.core.text.UrlCodec;
import core.support.web.util.WebViewHelper;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;
import lib.kit.ui.widget.ProgressIndicator;

import h.a.w.m.BaseFragment3;
import app.ui.common.style.TextSizeUtils;
import app.links.ViewUtils;
import app.links.ActionBarHelper;

public class WebPageFragment extends BaseFragment3 {
    public WebView webView;
    public ProgressIndicator progressController;
    public TYFActionBar actionBar;
    /**
     * When there is no history, the callback disables itself before calling onBackPressed.
     * Otherwise the dispatcher would send the press straight back to this callback instead of the
     * next handler.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (webView == null || !webView.canGoBack()) {
                setEnabled(false);
                WebPageFragment.this.requireActivity().onBackPressed();
            } else {
                webView.goBack();
            }
        }
    };

    public static WebView webViewOf(WebPageFragment fragment) {
        return fragment.webView;
    }

    public static ProgressIndicator progressControllerOf(WebPageFragment fragment) {
        return fragment.progressController;
    }

    public static TYFActionBar actionBarOf(WebPageFragment fragment) {
        return fragment.actionBar;
    }

    /**
     * The keys "url" and "title" must match the ones read in onViewCreated(). A null or empty url there makes
     * onViewCreated() return without loading anything.
     */
    public static Bundle createArguments(String url, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        return args;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        this.actionBar = actionBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The bottom margin uses the same dimension as the close button's height, so the bar never
        // covers page content.
        webView = new ViewBuilder<>(new WebView(requireContext()),
                new FrameLayout.LayoutParams(-1, -1))
                .bottomMargin(DimenUtils.getDimensionPixelSize(requireContext(), R.dimen.abc_textfield_search_material))
                .build();

        // The bar is 2dp tall and full width. With FrameLayout's default top gravity it sits
        // across the top edge of the WebView.
        ProgressBar bar = new ViewBuilder<>(
                new ProgressBar(requireContext(), null,
                        android.R.attr.progressBarStyleHorizontal),
                new FrameLayout.LayoutParams(-1,
                        DimenUtils2.dpToPx(requireContext(), 2.0F)))
                .visibility(0)
                .apply(v -> styleProgressBar(v))
                .build();

        TextView closeButton = new ViewBuilder<>(new TextView(requireContext()),
                new FrameLayout.LayoutParams(-1,
                        DimenUtils.getDimensionPixelSize(requireContext(), R.dimen.abc_textfield_search_material),
                        Gravity.BOTTOM))
                .id(androidx.activity.R.id.accessibility_custom_action_19)
                .apply(v -> styleCloseButton((TextView) v))
                .build();


        FrameLayout root = new ViewBuilder<>(new FrameLayout(requireContext()),
                new FrameLayout.LayoutParams(-1, -1))
                .build();

        // Children added later draw on top, so the bar and the button overlay the WebView.
        root.addView(webView);
        root.addView(bar);
        root.addView(closeButton);
        // progressController is created here so the clients set in onViewCreated have an indicator
        // to drive.
        progressController = new ProgressIndicator(bar);
        return root;
    }

    private void styleProgressBar(ProgressBar bar) {
        bar.setProgress(0);
        // A max of 100 matches the 0–100 range that WebChromeClient reports and the 100 set when a
        // page finishes.
        bar.setMax(100);
        bar.setIndeterminate(false);
        bar.setProgressDrawable(DimenUtils.getDrawable(requireContext(), R.drawable.search_button));
    }

    private void styleCloseButton(TextView tv) {
        tv.setText(android.R.string.ok);
        tv.setTextColor(DimenUtils.getColor(requireContext(), R.color.abc_action_button_min_width_overflow_material));
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TextSizeUtils.getTextSize(requireContext()));
        tv.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no URL, the fragment removes itself and returns before registering the back
        // callback or touching the WebView.
        final String url = getArguments() == null ? null : getArguments().getString("url");
        if (url == null || url.isEmpty()) {
            getParentFragmentManager().popBackStack();
            return;
        }

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressController.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title reported by the page replaces the one that came from the arguments.
                actionBar.setTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        && request == null ? null : (request.getUrl() == null ? null : request.getUrl().toString());
                // Returning true cancels the navigation. Only URLs that UrlCodec treats as web or
                // local load inside this WebView, and a null URL is left to the default handling.
                if (url != null && !UrlCodec.isWebUrl(url) && !UrlCodec.isLocalUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (UrlCodec.isWebUrl(url) || UrlCodec.isLocalUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Progress resets to 0 on each page start and is forced to 100 on finish. This
                // brackets the chrome client's updates even if it never reaches 100.
                progressController.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressController.setProgress(100);
            }
        });
        WebViewHelper.setUp(webView);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(false);
        settings.setJavaScriptEnabled(true);
        // JavaScript runs, but scripts cannot open new windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        ViewUtils.applyStyle(webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);
        // This shows the title argument until onReceivedTitle supplies the page's own title.
        ActionBarHelper.setTitle(actionBar,
                getArguments() == null ? getString(2131755793) : getArguments().getString("title"));
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause() and resumed after super.onResume(), one order the
        // mirror of the other.
        WebViewHelper.onPause(webView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewHelper.onResume(webView);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is destroyed and the field cleared before super, so the back callback's
            // null check treats a missing WebView as having no history.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public final void closeWebPage() {
        // Disabling the callback first makes the back press leave the fragment at once, instead of
        // stepping back one page in the WebView.
        backPressedCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    private void onCloseClick(View v) {
        closeWebPage();
    }
}
