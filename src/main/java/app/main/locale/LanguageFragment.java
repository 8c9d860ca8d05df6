/*
 * Builds the language list from the label map plus the empty tag, and sorts the tags so that a
 * row's position matches its OptionItem id. A click maps the id back to a tag, stores it, marks
 * the row selected and offers a restart.
 */
package app.main.locale;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.item.OptionItem;
import lib.support.item.OptionItemBinder;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.adapter.MultiTypeAdapter;

import app.base.fragment.BaseFragment2;
import app.browser.common.util.LabelUtils;
import app.browser.common.util.SystemUtils;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.links.ActionBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's languages, "System default" (the empty tag) first, the stored one selected. Picking
 * another stores it the way the general list's language row does and offers a restart.
 */
public class LanguageFragment extends BaseFragment2 {
    public final SettingsStore settings = AppServices.getSettings();
    public MultiTypeAdapter adapter;
    /** Language tags in row order; index = the row's OptionItem id. */
    public String[] tags;

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, 2131755394);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // No item animator, so the full redraw after a pick does not animate every row.
        recyclerView.setItemAnimator(null);

        Map<String, String> names = LabelUtils.getLanguages();
        // The empty tag stands for the system default and is added to the map the labels come
        // from.
        names.put("", getString(2131755322));
        tags = names.keySet().toArray(new String[0]);
        // The empty tag sorts first.
        Arrays.sort(tags);
        String current = settings.getLanguage();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            // A row starts selected only when its tag equals the stored language; an empty stored
            // value selects the system default row.
            items.add(new OptionItem(i, names.get(tags[i]), tags[i].equals(current)));
        }

        adapter = new MultiTypeAdapter(items);
        OptionItemBinder binder = new OptionItemBinder();
        binder.setOnItemClickListener((v, position, item) -> onLanguageClick(item));
        adapter.register(OptionItem.class, binder);
        recyclerView.setAdapter(adapter);
    }

    /** Picking the stored language does nothing. */
    public final void onLanguageClick(OptionItem item) {
        // This depends on row ids being the indexes into tags given when the rows were built.
        String tag = tags[item.getId()];
        if (tag.equals(settings.getLanguage())) {
            return;
        }
        // The order matters: the language is stored, AppConfig is marked as changed, and only then
        // is AppConfig's state saved, so the saved state includes the flag.
        settings.setLanguage(tag);
        AppConfig.getInstance().setLanguageChanged(true);
        settings.setConfigState(AppConfig.getInstance().getState());

        List<Object> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            OptionItem row = (OptionItem) items.get(i);
            // Rows are compared by identity, so exactly the clicked row ends up selected; every
            // item must be an OptionItem.
            row.setSelected(row == item);
        }
        adapter.notifyDataSetChanged();

        // The positive button restarts the app; cancel closes the dialog, and the new language
        // stays stored.
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755394)
                .setMessage(2131755546)
                .setPositiveButton(2131755180, (dialog, result) -> SystemUtils.restartApp(requireContext()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
