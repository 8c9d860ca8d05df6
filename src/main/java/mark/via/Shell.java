/*
 * Runs the browser's single screen: createMainView builds the toolbar, a page area holding the
 * WebView and a slidable tab bar. Taps, gestures and the browser menu all lead into onMenuResult,
 * runAction and openUrl. Navigation state lives in currentUrl and currentTitle, which showPage
 * sets on every page change and onSaveInstanceState keeps across recreation, and recordVisit
 * writes each http(s) page to the history once. Other screens are fragments added over
 * ViewIds.CONTENT and answer through fragment result keys. In game-shell mode, lifecycle callbacks
 * and activity results also go to WebUpdateManager and ImageUploader.
 */
package mark.via;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bookmark.FolderPickerDialog;
import app.bookmark.ui.BookmarkPagerFragment;
import app.browser.di.AppServices;
import app.browser.menu.BrowserMenuDialog;
import app.filter.ui.DomainFilterFragment;
import app.filter.ui.NotifyModeFragment;
import app.links.UrlScheme;
import app.settings.BackupFragment;
import app.settings.OpacityFragment;
import app.settings.ProxyDetailFragment;
import app.settings.UserAgentFragment;
import app.settings.ZoomSettingsFragment;
import app.core.ImageUploader;
import app.core.WebUpdateManager;
import app.ui.legal.PrivacyAgreementFragment;
import app.webview.WebViewMissingFragment;
import app.widget.TabBar;
import app.widget.ToolbarView;

import h.a.tabs.TabsFragment;

import com.cocos.service.R;
import com.cocos.service.SDKWrapper;

import lib.support.core.text.UrlCodec;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.ViewIds;
import lib.ui.kit.widget.SlideLayout;

/**
 * The main activity: toolbar on top, a page area, the tab bar at the bottom. Screens are added
 * over it into ViewIds.CONTENT; the agreement screen covers it until the agreement is accepted.
 */
public class Shell extends FragmentActivity
        implements app.translate.FindInPageFragment.FindListener, android.webkit.WebView.FindListener {

    /** Launch extra naming a fragment class to open (screens that nothing else opens). */
    public static final String EXTRA_FRAGMENT = "fragment";
    /** Arguments (a Bundle) for the fragment named by EXTRA_FRAGMENT. */
    public static final String EXTRA_ARGUMENTS = "arguments";
    /** The screens that nothing else opens: EXTRA_FRAGMENT names one of these or opens nothing. */
    private static final java.util.List<String> LAUNCH_SCREENS = java.util.Arrays.asList(
            app.bookmark.BookmarkImportFragment.class.getName(), app.settings.GeneralSettingsFragment.class.getName(),
            app.gallery.ItemPickFragment.class.getName(), app.gallery.TabbedFragment.class.getName());
    /** Launch extra (boolean) that starts the local web game shell of app.core over this activity. */
    public static final String EXTRA_GAME = "game";

    /**
     * Tag by which onAgreementAccepted finds the agreement screen so it can remove it.
     */
    private static final String TAG_AGREEMENT = "agreement";
    /**
     * Tag under which the browser menu dialog is shown.
     */
    private static final String TAG_MENU = "menu";

    /**
     * Within this class only showPage assigns it; the empty string stands for the home view, where
     * the page is hidden.
     */
    public String currentUrl = "";
    /**
     * showPage sets it to the URL, and onReceivedTitle replaces it with the title the page
     * reports.
     */
    public String currentTitle = "";
    public ToolbarView toolbarView;
    public FrameLayout pageArea;
    public TabBar tabBar;
    /** The page: a web view set up by the browser's client (null when the WebView is missing). */
    public lib.base.web.view.AppWebView webView;
    public app.web.client.BrowserWebViewClient webViewClient;
    /** The http(s) page being loaded, not yet in the history: recorded once, with its title. */
    private String unrecordedUrl;
    /**
     * Set from the EXTRA_GAME launch extra or from the saved state; every WebUpdateManager and
     * ImageUploader call here depends on it.
     */
    private boolean gameShell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine wrapper of app.core reaches the current activity through this.
        SDKWrapper.shared().init(this);
        // createMainView assigns toolbarView, pageArea, tabBar and possibly webView, which
        // everything below relies on, so it must run first.
        setContentView(createMainView());
        BackupFragment.applyOrientation(this, AppServices.getSettings().getOrientation());
        // Reads the immersive setting and hides toolbarView, which must already exist.
        applyFullscreen();

        FragmentManager fm = getSupportFragmentManager();
        // The menu dialog posts its choice under menu_result with the item id and its flags; these
        // listeners are bound to this activity and are registered again on each creation.
        fm.setFragmentResultListener("menu_result", this,
                (key, result) -> onMenuResult(result.getInt("id"), result.getInt("flags")));
        fm.setFragmentResultListener("input", this, (key, result) -> openUrl(result.getString("input")));
        fm.setFragmentResultListener("qrcode", this, (key, result) -> openUrl(result.getString("qrcode")));
        // Registered here as well, so tab requests delivered after a recreation are handled even
        // before any picker is opened again.
        listenForOpenTabs();

        // After recreation only the page is restored; the home page, the WebView notice, the
        // agreement screen and the launch extra are skipped, because the fragment manager restores
        // screens that were already open.
        if (savedInstanceState != null) {
            // Brings back the flag written in onSaveInstanceState, so the lifecycle forwarding
            // keeps working after recreation.
            gameShell = savedInstanceState.getBoolean(EXTRA_GAME);
            if (gameShell) {
                WebUpdateManager.getInstance().initialize(this);
            }
            String url = savedInstanceState.getString("url", "");
            // showPage resets currentTitle to the URL, so the saved title has to be read after
            // this call.
            showPage(url);
            currentTitle = savedInstanceState.getString("title", url);
            if (url.isEmpty()) {
                toolbarView.setTitle(getString(R.string.common_home_page));
            } else if (webView != null) {
                // A saved page is loaded again from its URL and is not restored from the WebView's
                // own state.
                webView.loadUrl(url);
            }
            return;
        }
        // && binds tighter than ||, so the home page opens when there is no intent, or when the
        // intent carries neither a fragment name nor the game flag.
        if (getIntent() == null || getIntent().getStringExtra(EXTRA_FRAGMENT) == null
                && !getIntent().getBooleanExtra(EXTRA_GAME, false)) {
            openHomePage();
        }
        // createMainView skipped the WebView in this case, so a notice is laid over the content
        // instead.
        if (!isWebViewAvailable()) {
            fm.beginTransaction().add(ViewIds.CONTENT, WebViewMissingFragment.class,
                    WebViewMissingFragment.argsForCode(1)).commit();
        }
        // Any stored state other than 1 keeps the agreement screen over the main view until
        // onAgreementAccepted removes it.
        if (AppServices.getSettings().getAgreementState() != 1) {
            fm.beginTransaction().add(ViewIds.CONTENT, PrivacyAgreementFragment.class, null, TAG_AGREEMENT)
                    .commit();
        }
        openLaunchExtra(getIntent());
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_GAME, false)) {
            gameShell = true;
            WebUpdateManager.getInstance().initialize(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the launch extra and read back in onCreate.
        outState.putBoolean(EXTRA_GAME, gameShell);
        outState.putString("url", currentUrl);
        outState.putString("title", currentTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only in game-shell mode, so a plain browsing session never reaches
        // these helpers.
        if (gameShell) {
            // The game's picture picker and Facebook dialogs answer here.
            ImageUploader.getInstance().onActivityResult(requestCode, resultCode, data);
            WebUpdateManager.getInstance().onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameShell) {
            WebUpdateManager.getInstance().reloadIfStale();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameShell) {
            WebUpdateManager.getInstance().recordPauseTime();
        }
    }

    /** A screen open over the page closes first, then the page goes back, then the app leaves. */
    @Override
    public void onBackPressed() {
        // Any enabled callback, such as the one the fragment manager enables while screens are on
        // its back stack, gets Back first through super; only when there is none does the page
        // step back.
        if (!getOnBackPressedDispatcher().hasEnabledCallbacks() && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        SDKWrapper.shared().onDestroy(this);
        super.onDestroy();
    }

    private View createMainView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 48 dp converted to pixels and rounded: at density 2.75 that is 132 px. Both bars use
        // this height.
        int barHeight = Math.round(48 * getResources().getDisplayMetrics().density);

        toolbarView = new ToolbarView(this);
        toolbarView.setOnItemClickListener(this::onToolbarClick);
        toolbarView.setMode(false, true);
        root.addView(toolbarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        pageArea = new FrameLayout(this);
        // Height 0 with weight 1 gives the page area all the space left between the two
        // fixed-height bars.
        root.addView(pageArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (isWebViewAvailable()) {
            createWebView();
        }

        tabBar = new TabBar(this);
        tabBar.setOnItemClickListener(this::onTabBarClick);
        tabBar.setOnItemLongClickListener(this::onTabBarLongClick);
        // A slide of the bar past 0.8 of its width runs the slide's action, as the settings preview shows.
        SlideLayout slider = new SlideLayout(this);
        // With interception on, a sideways slide over the buttons moves the bar instead of
        // pressing them, while plain taps still reach the buttons.
        slider.setInterceptTouchEvent(true);
        slider.setOnSlideListener((fraction, open) -> {
            // A positive fraction is a slide to the right. For example, 0.85 runs the right-swipe
            // action, while -0.6 passes SlideLayout's half-width test but is below this limit, so
            // nothing runs.
            if (open && Math.abs(fraction) >= 0.8f) {
                runAction(fraction > 0f ? AppServices.getSettings().getSwipeRightAction()
                        : AppServices.getSettings().getSwipeLeftAction());
            }
        });
        slider.addView(tabBar);
        root.addView(slider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        return root;
    }

    private void onTabBarClick(View v) {
        int id = v.getId();
        // The progress button opens the menu as a full-width sheet at the bottom; showNow creates
        // the dialog at once, so setDisplayMode can be called right after.
        if (id == TabBar.progressId) {
            BrowserMenuDialog menu = BrowserMenuDialog.newInstance(currentUrl, currentTitle,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            menu.showNow(getSupportFragmentManager(), TAG_MENU);
            if (AppServices.getSettings().getLocationSettings().isImmersive()) {
                menu.setDisplayMode(3);
            }
        } else if (id == TabBar.firstButtonId) {
            // Goes through onBackPressed so that an open screen closes before the page goes back.
            onBackPressed();
        } else if (id == TabBar.secondButtonId && webView != null) {
            webView.goForward();
        } else if (id == TabBar.thirdButtonId) {
            openHomePage();
        } else if (id == TabBar.counterId) {
            openTabManager();
        }
    }

    /** A long press runs the action stored for the button in "Toolbar and gestures". */
    private boolean onTabBarLongClick(View v) {
        app.browser.data.prefs.SettingsStore settings = AppServices.getSettings();
        int id = v.getId();
        // Any id not matched by the earlier tests falls through to the progress action.
        runAction(id == TabBar.firstButtonId ? settings.getFirstButtonAction()
                : id == TabBar.secondButtonId ? settings.getSecondButtonAction()
                : id == TabBar.thirdButtonId ? settings.getThirdButtonAction()
                : id == TabBar.counterId ? settings.getCounterAction() : settings.getProgressAction());
        return true;
    }

    /** A "Toolbar and gestures" action: Back, Forward, or one titled as a menu cell does what the cell does. */
    private void runAction(int action) {
        // Codes with no case, 0 among them, do nothing. The others are sent to onMenuResult as a
        // tap (flag 1): 1 becomes item 24, the address input; 14 becomes 11, the find bar; 20
        // becomes 15, a screenshot; and 25 becomes 36, which toggles full screen.
        switch (action) {
            case 12:
                onBackPressed();
                break;
            case 13:
                if (webView != null) {
                    webView.goForward();
                }
                break;
            case 1:
                onMenuResult(24, 1);
                break;
            case 14:
                onMenuResult(11, 1);
                break;
            case 20:
                onMenuResult(15, 1);
                break;
            case 25:
                onMenuResult(36, 1);
                break;
            default:
                break;
        }
    }

    /** The Home page setting: the start view (home, blank), the Bookmarks page or a URL. */
    private void openHomePage() {
        // Type 2 opens the tabs screen on page 1, and type 3 loads the stored URL through openUrl.
        // Any other value keeps the current URL as a closed tab and shows the empty home view.
        switch (AppServices.getSettings().getHomePageType()) {
            case 2:
                openTabsPage(1);
                break;
            case 3:
                openUrl(AppServices.getSettings().getHomePageUrl());
                break;
            default:
                // As in openUrl, the page being left is kept as a closed tab before the view is
                // blanked.
                h.a.v.TabManagerFragment.addClosedTab(currentUrl);
                showPage("");
                toolbarView.setTitle(getString(R.string.common_home_page));
                break;
        }
    }

    private void onToolbarClick(View v) {
        // In secondary mode a tap on the query field opens the scanner instead of the address
        // input.
        if (v.getId() == ToolbarView.editQueryId && toolbarView.isSecondaryMode()) {
            open(app.scan.ScanFragment.class, null);
        } else if (v.getId() == ToolbarView.titleId || v.getId() == ToolbarView.editQueryId) {
            openUrlInput();
        }
    }

    /** The page view, with the browser's client deciding each navigation. */
    private void createWebView() {
        webView = new lib.base.web.view.AppWebView(this);
        // The client is subclassed inline so that each history update inside the WebView also runs
        // showPage. This keeps currentUrl in step with pages that were not opened through openUrl.
        webViewClient = new app.web.client.BrowserWebViewClient(AppServices.getItemRepository(),
                AppServices.getSettings(), new app.web.client.BrowserWebViewClient.ClientListener() {
            // One bridge per client, returned by every getJsBridge call.
            private final app.core.browser.web.JsBridge bridge = new app.core.browser.web.JsBridge();

            @Override
            public boolean onLongClick() {
                return false;
            }

            @Override
            public boolean onViewTouch(View v, android.view.MotionEvent event) {
                return false;
            }

            @Override
            public boolean isExternalUrl(String url) {
                // A URL is external only if it is not http(s), not an internal page, and not file:
                // or data:, and another app then accepts it. Because && short-circuits,
                // openOutside starts an activity only after all the other tests pass.
                return url != null && !android.webkit.URLUtil.isNetworkUrl(url) && !UrlCodec.isInternalUrl(url)
                        && !url.startsWith("file:") && !url.startsWith("data:") && openOutside(url);
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // http(s) downloads go to the download screen with the server's disposition and
                // type; other schemes are offered to other apps, and whether one accepts is
                // ignored.
                if (UrlCodec.isHttp(url)) {
                    open(app.download.FileBrowserFragment.class,
                            app.download.FileBrowserFragment.createArgs(url, contentDisposition, mimetype));
                } else {
                    openOutside(url);
                }
            }

            @Override
            public app.core.browser.web.JsBridge getJsBridge() {
                return bridge;
            }
        }) {
            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                showPage(url);
            }
        };
        webViewClient.setupWebView(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                currentTitle = title;
                // Both the title and a finished load try to record the visit, and recordVisit
                // writes only the first time. So the history gets the real title only if it
                // arrives before progress reaches 100; otherwise it gets the URL that showPage put
                // in currentTitle.
                recordVisit();
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (newProgress == 100) {
                    recordVisit();
                }
            }

            /** The Location switch answers each request; nothing is remembered. */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           android.webkit.GeolocationPermissions.Callback callback) {
                callback.invoke(origin, AppServices.getSettings().getLocationSettings().isGeolocationEnabled(), false);
            }
        });
        // The counts from findAllAsync come back to onFindResultReceived through this listener.
        webView.setFindListener(this);
        pageArea.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Hands a link the page cannot show to another app; false when none takes it. */
    private boolean openOutside(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The find bar over the page (menu item 11); Shell runs the search in the page. */
    public void openFindInPage() {
        app.translate.FindInPageFragment find = new app.translate.FindInPageFragment();
        find.setArguments(app.translate.PopupArgsBuilder.newInstance().withGravity(Gravity.BOTTOM)
                .withWidth(ViewGroup.LayoutParams.MATCH_PARENT).build());
        find.setListener(this);
        // Added under the tag that findBar looks up, and placed on the back stack so that Back
        // closes it.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .add(ViewIds.CONTENT, find, app.translate.FindInPageFragment.TAG).addToBackStack(null).commit();
    }

    private app.translate.FindInPageFragment findBar() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(app.translate.FindInPageFragment.TAG);
        // Null when the bar is closed or when the tag holds another kind of fragment.
        return f instanceof app.translate.FindInPageFragment ? (app.translate.FindInPageFragment) f : null;
    }

    @Override
    public void onQueryChanged(String newQuery) {
        if (webView != null) {
            // Each change of the query starts a new asynchronous search, and its count arrives in
            // onFindResultReceived.
            webView.findAllAsync(newQuery);
        }
    }

    @Override
    public void onNavigate(boolean forward) {
        if (webView != null) {
            // true steps to the next match, false to the previous one.
            webView.findNext(forward);
        }
    }

    @Override
    public void onFinish(boolean byClicked) {
        if (webView != null) {
            webView.clearMatches();
        }
        // The highlights are cleared in every case; the back stack is popped only for a finish by
        // click while the bar is still found, and popping removes the topmost entry.
        if (byClicked && findBar() != null) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /** The page's answer to a search: the bar shows "current/total". */
    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        app.translate.FindInPageFragment find = findBar();
        if (find != null) {
            find.updateMatchCount(activeMatchOrdinal, numberOfMatches, isDoneCounting);
        }
    }

    /** The address overlay on the current URL; the local history goes to its suggestions. */
    public void openUrlInput() {
        app.browser.urlbar.UrlInputFragment input = new app.browser.urlbar.UrlInputFragment();
        input.setArguments(app.browser.urlbar.UrlInputFragment.Factory("", currentUrl, true, 0));
        // The history is read once when the overlay opens, so visits made later do not reach its
        // suggestions.
        input.setHistory(AppServices.getBookmarkRepository().getHistory(0, 100));
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .add(ViewIds.CONTENT, input).addToBackStack(null).commit();
    }

    /** Called by PrivacyAgreementFragment after it stored the accepted state. */
    public void onAgreementAccepted() {
        Fragment agreement = getSupportFragmentManager().findFragmentByTag(TAG_AGREEMENT);
        if (agreement != null) {
            getSupportFragmentManager().beginTransaction().remove(agreement).commit();
        }
    }

    /** Stand-in for an in-app review: opens the app's store page. */
    public void requestReview() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app: nothing to show.
        }
    }

    /**
     * Acts on the browser menu's choice. Flags: 1 tap, 2 long press, 4 disabled, 8 checked.
     */
    public void onMenuResult(int id, int flags) {
        // Id 0 or the disabled bit ends here: flags 6 (long press and disabled) do nothing, while
        // flags 3 counts as a long press because bit 2 is set.
        if (id == 0 || (flags & 4) != 0) {
            return;
        }
        boolean longPress = (flags & 2) != 0;
        switch (id) {
            case 2:
                openTabsPage(1);
                break;
            case 3:
                openTabsPage(2);
                break;
            case 13:
                openTabsPage(3);
                break;
            case 7:
                BookmarkPagerFragment.newInstanceWithUrl(currentUrl, currentTitle)
                        .show(getSupportFragmentManager(), null);
                break;
            case 19:
                open(UserAgentFragment.class, null);
                break;
            case 26:
                // A long press opens the filter settings. A tap opens the rules for the current
                // host and registers the tab listener again, so tabs chosen there open in this
                // activity.
                if (longPress) {
                    open(app.filter.ui.SettingsFragment.class, null);
                } else {
                    open(DomainFilterFragment.class, DomainFilterFragment.newArguments(UrlCodec.getHost(currentUrl)));
                    listenForOpenTabs();
                }
                break;
            case 29:
                open(ZoomSettingsFragment.class, null);
                break;
            case 1:
                if (longPress) {
                    open(OpacityFragment.class, null);
                } else {
                    toggleMenuSetting(id);
                }
                break;
            case 17:
                if (longPress) {
                    open(NotifyModeFragment.class, null);
                } else {
                    toggleMenuSetting(id);
                }
                break;
            case 28:
                if (longPress) {
                    open(app.settings2.SettingsFragment.class, null);
                } else {
                    toggleMenuSetting(id);
                }
                break;
            // These items only toggle; a long press on them does nothing.
            case 5:
            case 8:
            case 16:
                if (!longPress) {
                    toggleMenuSetting(id);
                }
                break;
            case 36:
                if (longPress) {
                    open(ProxyDetailFragment.class, null);
                } else {
                    // applyFullscreen runs right after the toggle, so the window and the toolbar
                    // take the new value at once.
                    toggleMenuSetting(id);
                    applyFullscreen();
                }
                break;
            case 30:
                AlertDialogBuilder.with(this).setTitle(2131755497).setSingleChoiceRes(R.array.actionBarTabStyle,
                        AppServices.getSettings().getOrientation() - 1, (parent, view, which, rowId) -> {
                            AppServices.getSettings().setOrientation(which + 1);
                            BackupFragment.applyOrientation(this, which + 1);
                        }).show();
                break;
            case 6:
                // The home view has no URL to share, so no chooser opens.
                if (!currentUrl.isEmpty()) {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, currentUrl).putExtra(Intent.EXTRA_SUBJECT, currentTitle), null));
                }
                break;
            case 12:
                // Saving needs a WebView and a loaded page.
                if (webView != null && !currentUrl.isEmpty()) {
                    savePage();
                }
                break;
            case 15:
                saveScreenshot();
                break;
            case 10:
                open(app.settings.ToolMenuFragment.class, null);
                break;
            case 31:
                open(app.settings.BackupFragment.class, null);
                break;
            case 35:
                open(app.browser.core.menu.MenuFragment.class, null);
                break;
            case 4:
                open(app.download.FileBrowserFragment.class, app.download.FileBrowserFragment.createArgs(true));
                break;
            case 27:
                if (longPress) {
                    open(app.userscript.ScriptListFragment.class, null);
                } else {
                    app.ui.pages.PagerFragment.newInstance(currentUrl).show(getSupportFragmentManager(), null);
                }
                break;
            case 21:
                // Ends the activity outright, without going through the back handling.
                finish();
                break;
            case 24:
                openUrlInput();
                break;
            case 11:
                openFindInPage();
                break;
            case 25:
                open(app.scan.ScanFragment.class, null);
                break;
            default:
                break;
        }
    }

    /** Flips the setting whose getter BrowserMenuDialog reads to show the item checked. */
    private void toggleMenuSetting(int id) {
        app.browser.data.prefs.SettingsStore settings = AppServices.getSettings();
        app.core.data.settings.LocationSettings location = settings.getLocationSettings();
        // Cases that flip a SettingsStore flag return at once. Cases that change the
        // LocationSettings object break out to the single saveLocationSettings call below, and
        // unknown ids return without saving.
        switch (id) {
            case 1:
                settings.setNightMode(!settings.isNightMode());
                return;
            case 5:
                settings.setBlockEnabled(!settings.isBlockEnabled());
                return;
            case 28:
                location.setImageAllowed(!location.isImageAllowed());
                break;
            case 17:
                // Checked means blocked or ask: a tap allows, a tap on allowed goes back to ask.
                boolean allowed = !location.isLocationBlocked() && location.isLocationAllowed();
                location.setSilent(!allowed);
                location.setMuted(false);
                break;
            case 8:
                location.setCookieEnabled(!location.isCookieEnabled());
                break;
            case 16:
                settings.setSmallWindowEnabled(!settings.isSmallWindowEnabled());
                return;
            case 36:
                location.setImmersive(!location.isImmersive());
                break;
            default:
                return;
        }
        settings.saveLocationSettings(location);
    }

    /** Full-screen display (menu item 36): no status bar and no toolbar; the tab bar with the menu stays. */
    private void applyFullscreen() {
        boolean on = AppServices.getSettings().getLocationSettings().isImmersive();
        // The mask limits the change to FLAG_FULLSCREEN, so passing 0 clears it and leaves the
        // other window flags as they are.
        getWindow().setFlags(on ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // GONE, unlike INVISIBLE, gives the toolbar's height to the page area.
        toolbarView.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    /** Menu item 12: the page kept as a web archive, named after its title, in the offline pages folder. */
    private void savePage() {
        File dir = new File(getFilesDir(), "offline");
        dir.mkdirs();
        // Characters that file names cannot hold become underscores: the title a/b:c gives
        // a_b_c.mht. Pages with the same title share the same file name.
        File file = new File(dir, currentTitle.replaceAll("[\\\\/:*?\"<>|]", "_") + ".mht");
        // With false the archive is written to exactly this path; the callback gets null when
        // saving fails, and then no toast is shown.
        webView.saveWebArchive(file.getPath(), false, path -> {
            if (path != null) {
                DialogUtils.showToast(this, getString(R.string.common_saved_to, file.getName()));
            }
        });
    }

    /** Menu item 15: the page area drawn into a PNG in the app's pictures folder. */
    private void saveScreenshot() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Screenshot_" + System.currentTimeMillis() + ".png");
        // createBitmap throws IllegalArgumentException when the page area has zero width or
        // height, as happens before it is laid out.
        Bitmap bitmap = Bitmap.createBitmap(pageArea.getWidth(), pageArea.getHeight(), Bitmap.Config.ARGB_8888);
        pageArea.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                DialogUtils.showToast(this, getString(R.string.common_saved_to, file.getName()));
            } else {
                DialogUtils.showToast(this, R.string.common_failed);
            }
        } catch (IOException e) {
            // A failed write shows the exception's own message instead of the generic failure
            // text.
            DialogUtils.showToast(this, e.getMessage());
        }
    }

    /** The tabs screen on one of its pages (1 bookmarks, 2 history, 3 offline pages). */
    private void openTabsPage(int page) {
        open(TabsFragment.class, TabsFragment.newArguments(true, page));
        // The listener is renewed so that a tab picked from the bookmarks, history or offline
        // lists is loaded here.
        listenForOpenTabs();
    }

    /** The closed-tabs screen; the tabs picked there come back under "restore_tabs" and are opened. */
    private void openTabManager() {
        // Registered before the screen opens. The picked URLs are packed into one restore-tabs URL
        // and sent through openUrl, which parses it back and opens each URL in turn.
        getSupportFragmentManager().setFragmentResultListener("restore_tabs", this, (key, result) ->
                openUrl(UrlScheme.makeRestoreTabsUrl(result.getStringArray("restore_tabs"), null)));
        open(h.a.v.TabManagerFragment.class, null);
    }

    /** Opens a screen over the main view, on the back stack. */
    public void open(Class<? extends Fragment> cls, Bundle args) {
        // Each call adds a new instance on top; nothing checks whether the same screen is already
        // open.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .add(ViewIds.CONTENT, cls, args).addToBackStack(null).commit();
    }

    /**
     * Opens what the user typed, scanned or picked. Internal v:// pages open their screens;
     * anything else becomes the current URL shown in the toolbar.
     */
    public void openUrl(String text) {
        // null and texts with this prefix are dropped without changing the page.
        if (text == null || text.startsWith("VIA-SWITCH-TAB:")) {
            // No tab model to switch.
            return;
        }
        // The internal schemes are tested in order, and each one opens its screen and returns, so
        // none of them changes currentUrl or the page.
        if (UrlScheme.isBookmarksUrl(text)) {
            FolderPickerDialog.newInstance(UrlScheme.extractBookmarkFolder(text)).show(getSupportFragmentManager(), null);
            listenForOpenTabs();
            return;
        }
        if (UrlScheme.isSkinsUrl(text)) {
            open(app.design.DesignPreviewFragment.class, null);
            return;
        }
        if (UrlScheme.isDownloaderUrl(text)) {
            open(app.download.FileBrowserFragment.class, app.download.FileBrowserFragment.createArgs(true));
            return;
        }
        if (UrlScheme.isScannerUrl(text)) {
            open(app.scan.ScanFragment.class, null);
            return;
        }
        if (UrlScheme.isTranslateUrl(text)) {
            Bundle args = new Bundle();
            args.putString("text", UrlScheme.extractTranslateText(text));
            open(app.translate.TranslateFragment.class, args);
            return;
        }
        if (app.links.UrlScheme.isHistoryUrl(text)) {
            openTabsPage(2);
            return;
        }
        if (app.links.UrlScheme.isTabsUrl(text)) {
            androidx.core.util.Pair<String[], String> restore = app.links.UrlScheme.parseRestoreTabs(text);
            if (restore == null) {
                openTabManager();
            } else {
                // When these are plain URLs, each one goes through openUrl in turn: only the last
                // stays loaded, and the ones before it become closed tabs.
                for (String url : restore.first) {
                    openUrl(url);
                }
            }
            return;
        }
        // The page left behind is kept as a closed tab (the closed-tabs screen lists them).
        h.a.v.TabManagerFragment.addClosedTab(currentUrl);
        // UrlCodec turns the text into a URL using the search URL setting; showPage updates the
        // toolbar and the history state before anything loads.
        showPage(UrlCodec.toUrl(text, AppServices.getSettings().getSearchUrl()));
        // An empty result stays on the home view without loading anything.
        if (webView != null && !currentUrl.isEmpty()) {
            webView.loadUrl(currentUrl);
        }
    }

    /** The page the view shows (links, Back and Forward too): its address in the toolbar; none hides the view. */
    private void showPage(String url) {
        currentUrl = url;
        currentTitle = url;
        toolbarView.setTitle(url);
        toolbarView.setMode(false, url.isEmpty());
        toolbarView.setSecureCnnection(url.startsWith("https:"));
        if (webView != null) {
            // INVISIBLE keeps the WebView's place in the layout while the home view shows.
            webView.setVisibility(url.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
        // Only http(s) addresses are kept for recordVisit; file, data, internal and empty URLs
        // never enter the history.
        unrecordedUrl = android.webkit.URLUtil.isNetworkUrl(url) ? url : null;
    }

    /** The loading page goes to the history once, with the title it reported (else its URL). */
    private void recordVisit() {
        if (unrecordedUrl != null) {
            AppServices.getBookmarkRepository().addHistory(unrecordedUrl, currentTitle);
            // Cleared so that the later of the two triggers, title or full progress, does not add
            // the page again.
            unrecordedUrl = null;
        }
    }

    /**
     * "result" carries the tabs a picker asks to open ("urls", "modes": 0 open, 1 new tab,
     * 2 background); the first one not for the background is opened. The same key with "changed"
     * comes from the site-rule page and is not for Shell.
     */
    private void listenForOpenTabs() {
        getSupportFragmentManager().setFragmentResultListener("result", this, (key, result) -> {
            if (result.containsKey("changed")) {
                return;
            }
            String[] urls = result.getStringArray("urls");
            int[] modes = result.getIntArray("modes");
            // Without both arrays the result is not a tab request, so nothing opens.
            if (urls == null || modes == null) {
                return;
            }
            // Walks both arrays up to the shorter length and opens only the first entry whose mode
            // is not 2: modes {2, 1, 0} open urls[1] alone.
            for (int i = 0; i < urls.length && i < modes.length; i++) {
                if (modes[i] != 2) {
                    openUrl(urls[i]);
                    return;
                }
            }
        });
    }

    /** The launch extra EXTRA_FRAGMENT names one of LAUNCH_SCREENS to open with EXTRA_ARGUMENTS. */
    private void openLaunchExtra(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_FRAGMENT);
        // Only names in LAUNCH_SCREENS are resolved, so the extra cannot load any other class.
        if (name == null || !LAUNCH_SCREENS.contains(name)) {
            return;
        }
        try {
            open(Class.forName(name).asSubclass(Fragment.class), intent.getBundleExtra(EXTRA_ARGUMENTS));
        } catch (ClassNotFoundException | ClassCastException e) {
            // The exception is rethrown unchecked, so a listed name that cannot be loaded as a
            // fragment ends onCreate with an exception.
            throw new IllegalArgumentException("Not a fragment class: " + name, e);
        }
    }

    /** The WebView provider is there when its cookie manager can be had. */
    private boolean isWebViewAvailable() {
        try {
            // Throws when no WebView provider can be loaded; any Throwable it raises counts as the
            // WebView being absent.
            CookieManager.getInstance();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
