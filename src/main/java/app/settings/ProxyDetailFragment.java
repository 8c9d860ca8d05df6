/*
 * Shows one settings page built from a fixed item list: a switch tied to the settings data's
 * enabled flag, a header, a colour picker, a font-size slider and a row that opens a text editor.
 * Each item type is registered with its own binder, whose callbacks write straight to the settings
 * store. Colour, font-size and text changes also set the AppConfig changed flag; the switch does
 * not.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;
import lib.support.ui.util.ViewIds;

import app.browser.settings.items.SliderBinder;
import app.browser.settings.items.SliderItem;
import app.translate.ui.ColorDelegate;
import app.translate.ui.ColorItem;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.browser.data.prefs.AppConfig;
import app.data.prefs.SettingsData;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class ProxyDetailFragment extends BaseFragment2 {
    public MultiTypeAdapter adapter;
    public SettingsStore settings;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settings = AppServices.getSettingsStore();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        List<Object> list = new ArrayList<>();
        // The switch starts from the enabled flag stored in the settings data.
        list.add(new SwitchItem(1, getString(2131755538), getString(2131755540), getString(2131755539), settings.getData().isEnabled()));
        list.add(new HeaderItem(getString(2131755108)));
        list.add(new ColorItem(settings.getTranslateColor()));
        // The slider starts at the stored font size; onValueChanged receives each new value.
        list.add(new SliderItem(2, getString(2131755607), "%dpx", KeyboardUtils.getDefault(), settings.getFontSize(), 10, 30, 1, 17));
        list.add(new ChoiceRowItem(3, getString(2131755186)));

        adapter = new MultiTypeAdapter(list);
        adapter.register(HeaderItem.class, new HeaderBinder());
        ItemBinder itemBinder = new SwitchBinder();
        itemBinder.setOnItemClickListener((ItemClickListener<SwitchItem>) (view1, position, data) -> onToggleItem(view1, position, data));
        adapter.register(SwitchItem.class, itemBinder);

        SliderBinder seekBarBinder = new SliderBinder();
        seekBarBinder.setOnValueChanged((value) -> onValueChanged(value));
        adapter.register(SliderItem.class, seekBarBinder);

        itemBinder = new ChoiceRowBinder();
        itemBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) (view12, position, data) -> onTitleClick(view12, position, data));
        adapter.register(ChoiceRowItem.class, itemBinder);

        ColorDelegate colorDelegate = new ColorDelegate();
        // Dark mode is read once here, when the delegate is created.
        colorDelegate.setDarkMode(settings.isDarkMode());
        colorDelegate.setSelectionListener((pos) -> onOptionChanged(pos));
        adapter.register(ColorItem.class, colorDelegate);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitleRes(actionBar, 2131755531);
    }

    private void onValueChanged(int value) {
        settings.setFontSize(value);
        AppConfig.getInstance().setChanged(true);
    }

    /**
     * The new state is the opposite of what the row showed. The item is updated and rebound first,
     * then the enabled flag is written back through updateData.
     */
    private void onToggleItem(View view, int pos, SwitchItem item) {
        boolean enable = !item.isChecked();
        item.setChecked(enable);
        adapter.notifyItemChanged(pos);
        SettingsData data = settings.getData();
        data.setEnabled(enable);
        settings.updateData(data);
    }

    private void onOptionChanged(int pos) {
        settings.setColor(pos);
        AppConfig.getInstance().setChanged(true);
    }

    private void onTitleClick(View view, int pos, ChoiceRowItem data) {
        showEditTextDialog();
    }

    /**
     * The result listener is registered before EditTextFragment starts, so its returned text
     * reaches onEditTextResult; the current text pre-fills the editor.
     */
    public final void showEditTextDialog() {
        FragmentManager fm = getParentFragmentManager();
        fm.setFragmentResultListener("edit_text_result", this, (requestKey, result) -> onEditTextResult(fm, requestKey, result));

        Bundle args = EditTextFragment.newArguments(getString(2131755186), settings.getCurrentText(), getString(2131755186), true);
        ViewIds.startFragment(this, EditTextFragment.class, args);
    }

    /**
     * A missing text leaves the setting unchanged. The listener is removed after each result and
     * registered again on the next launch.
     */
    private void onEditTextResult(FragmentManager fm, String requestKey, Bundle result) {
        String text = result.getString("text", null);
        if (text != null) {
            settings.setCustomText(text);
            AppConfig.getInstance().setChanged(true);
        }
        fm.clearFragmentResultListener("edit_text_result");
    }
}
