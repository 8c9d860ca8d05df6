/*
 * Builds the About screen as one list: an AboutItem header followed by ListItem rows whose numeric
 * ids drive onItemClick. Which rows appear depends on BuildFlags.isGlobal(),
 * KeyboardUtils.isChinese() and BuildFlags.hasAboutDialog(), all read once per view creation. Most
 * row clicks resolve to a URL that openUrl hands to ByteFormat.openUrl. A few ids instead open
 * another fragment, a dialog, an email chooser or a review request. Tapping the header opens the
 * log viewer, and long-pressing it tries the WebView developer UI.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.dialog.AlertDialogBuilder;
import shared.toolkit.widget.items.ActionItemBinder;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.list.ListItem;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.ViewIds;

import app.browser.settings.items.AboutItem;
import app.browser.settings.items.AboutItemBinder;
import app.links.ActionBarHelper;
import app.browser.common.util.BuildFlags;
import app.links.ByteFormat;
import app.links.IntentFactory;
import app.links.KeyboardUtils;
import app.links.ViewUtils;
import app.base.fragment.BaseFragment2;
import app.browser.di.AppServices;

import java.util.ArrayList;

import mark.via.Shell;

public class AboutFragment extends BaseFragment2 {

    @Override 
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(null);

        ViewUtils.setupRecyclerView(recyclerView);

        // Both flags are read once here, so a change while the view exists does not alter the rows
        // until the view is recreated.
        final var isChinese = KeyboardUtils.isChinese();
        final var isGlobalBuild = BuildFlags.isGlobal();

        // Row ids must match the cases in onItemClick. Example: on a global build with isChinese()
        // false and no about dialog, the list is the header, then ids 5, 13, 9, 4, 2, 3, 1.
        final var list = new ArrayList<>();
        list.add(new AboutItem(getString(2131755107), "5.5.1", KeyboardUtils.getLocale(), getString(2131755199), R.drawable.customPanel));

        if (!isGlobalBuild) {
            list.add(new ListItem(12, getString(2131755149)));
        }

        // Id 15 is shown on every non-global build, and also on global builds when isChinese() is
        // true.
        if (!isGlobalBuild || isChinese) {
            list.add(new ListItem(15, getString(2131755746)));
        }

        list.add(new ListItem(5, getString(2131755391)));
        if (isChinese) {
            list.add(new ListItem(6, getString(2131755390)));
        }
        list.add(new ListItem(13, getString(2131755269)));
        if (isChinese) {
            list.add(new ListItem(14, getString(2131755819)));
        }
        list.add(new ListItem(9, getString(2131755320)));
        if (isChinese) {
            list.add(new ListItem(10, getString(2131755321)));
        }

        if (BuildFlags.hasAboutDialog()) {
            list.add(new ListItem(7, getString(2131755239)));
        }

        list.add(new ListItem(4, getString(2131755341)));
        list.add(new ListItem(2, getString(2131755727)));
        list.add(new ListItem(3, getString(2131755521)));
        list.add(new ListItem(1, getString(2131755478)));

        if (isChinese) {
            // This row carries both a title and a summary; its click opens a fixed URL through
            // case 16.
            list.add(new ListItem(16, "\u5907\u6848\u53f7", "\u6caaICP\u59072022019616\u53f7-3A"));
        }

        final var adapter = new MultiTypeAdapter(list);
        final var binder = new AboutItemBinder();

        // The header binder gets its own click and long-click handlers; row clicks go through the
        // ActionItemBinder registered below.
        binder.setOnHeaderClickListener(this::onHeaderClick);
        binder.setOnHeaderLongClickListener(this::onLongClickDevUi);

        adapter.register(AboutItem.class, binder);

        final ItemBinder itemBinder = new ActionItemBinder();
        // The casts hold because this binder is registered only for ListItem.
        itemBinder.setOnItemClickListener((v, position, item) -> onItemClick(v, (int) position, (ListItem) item));

        adapter.register(ListItem.class, itemBinder);
        recyclerView.setAdapter(adapter);
    }

    private void onHeaderClick(View v) {
        openLogViewer();
    }

    private boolean onLongClickDevUi(View v) {
        openWebViewDevUi();
        return true;
    }

    /**
     * Each id either sets url and falls out of the switch to reach openUrl, or handles itself and
     * returns early. Unknown ids hit default and return without opening anything.
     */
    public final void onItemClick(View view, int position, ListItem item) {
        @Nullable String url = null;
        final int id = item.getId();

        switch (id) {
            case 4 -> url = "https://github.com/example-dev/example-browser";
            case 1 -> {
                ViewIds.open(this, ChangelogFragment.class);
                return;
            }
            case 7 -> {
                showAboutDialog();
                return;
            }
            // Website and license addresses come from the current ApiUrls; if either is empty,
            // openUrl ignores it.
            case 2 -> url = AppServices.getSettings().getApiUrls().getWebsiteUrl();
            case 3 -> url = AppServices.getSettings().getApiUrls().getLicenseUrl();
            case 14 -> url = "http://vendor.example/contact/wechat/";
            case 13 -> {
                final var intent = Intent.createChooser(IntentFactory.createEmail("support@vendor.example", "", "", ""), getString(2131755269));
                startActivity(intent);
                return;
            }
            case 9 -> url = "https://twitter.com/example_dev";
            case 10 -> url = "https://weibo.com/u/1000000000";
            case 5 -> {
                // The flags are read again at click time. Only a global build with isChinese()
                // false gets the first link; every other combination gets the second.
                if (BuildFlags.isGlobal() && !KeyboardUtils.isChinese()) {
                    url = "http://vendor.example/contact/telegram/";
                } else {
                    url = "http://vendor.example/contact/telegram-zh/";
                }
            }
            case 6 -> url = "http://vendor.example/contact/qqgroup/";
            case 15 -> url = "https://support.qq.com/product/100000";
            case 16 -> url = "https://beian.miit.gov.cn/";
            case 12 -> {
                final var host = getActivity();
                // The toast and review request happen only when the host activity is a Shell;
                // otherwise the click does nothing.
                if (host instanceof Shell) {
                    DialogUtils.toast(requireContext(), 2131755151);
                    ((Shell) host).requestReview();
                }
                return;
            }
            default -> {
                return;
            }
        }

        openUrl(url);
    }

    @Override 
    public void onSetupActionBar(TYFActionBar action) {
        super.onSetupActionBar(action);  
        ActionBarHelper.setTitle(action, 2131755587);
    }

    public final void openUrl(@Nullable String url) {
        // TextUtils.isEmpty covers both null and "", so a case that leaves url unset or gets an
        // empty address stops here.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ByteFormat.openUrl(requireContext(), url);
    }


    public final void openLogViewer() {
        ViewIds.open(this, LogViewerFragment.class);
    }

    public final void showAboutDialog() {
        AlertDialogBuilder.with(requireContext()).setTitle(2131755239).setMessage(2131755240).setPositiveButton(android.R.string.ok, null).show();
    }


    public final void openWebViewDevUi() {
        final var intent = new Intent("com.android.webview.SHOW_DEV_UI");
        // If no activity handles the intent action, startActivity throws and the exception is
        // dropped, so the long press then has no visible effect.
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
