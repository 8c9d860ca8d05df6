/*
 * Settings screen that lists option rows in a RecyclerView and writes each change back to the
 * shared LocationSettings through SettingsStore. Each row carries an integer type code.
 * onOptionClick branches on that code, copies the row's new value into the config and saves it,
 * marks AppConfig dirty for most codes, then refreshes the clicked row. The mode option opens a
 * single-choice dialog whose index is mapped to and from mode values 1 to 3. The last row leads to
 * FlagSelectFragment, directly when flags are already set and through a confirm dialog otherwise.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.ui.dialog.AlertDialogBuilder;
import d.h.g.h.OptionAdapter;
import d.h.g.h.OptionItem;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.ViewIds;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.data.prefs.AppConfig;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment2 implements OptionAdapter.OnOptionClickListener {
    public final SettingsStore settings = AppServices.getSettings();
    /**
     * Loaded once and changed in place; every change is persisted by passing this same object back
     * to settings.save.
     */
    public final LocationSettings config = settings.getLocationSettings();
    public OptionAdapter adapter;

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        ActionBarHelper.setTitle(actionBar, 2131755588);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<OptionItem> list = new ArrayList<>();
        // The first argument is the type code that onOptionClick branches on; the compact row is
        // added only on API 19 and up, and the debug row only on API 26 and up.
        list.add(new OptionItem(6, getString(2131755555), getString(2131755556), config.isAutoStart()));
        list.add(new OptionItem(0, getString(2131755598), settings.getLanguage()));
        list.add(new OptionItem(4, getString(2131755526), config.isVerbose()));
        if (Build.VERSION.SDK_INT >= 19) {
            list.add(new OptionItem(5, getString(2131755814), config.isCompact()));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            list.add(new OptionItem(9, getString(2131755741), getString(2131755742), config.isDebug()));
        }
        list.add(new OptionItem(10, getString(2131755749), getString(2131755751)));

        adapter = new OptionAdapter(list);
        adapter.setOptionListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onOptionClick(View view, int position, OptionItem item) {
        /**
         * 设置项目点击事件处理
         * @param view - 被点击的视图
         * @param position - 点击项目的位置索引
         * @param item - 被点击的设置项对象
         *
         * 该方法处理不同类型设置选项的点击事件，并根据设置项的类型更新相应的设置状态
         */
        int type = item.getType();

        // Toggle rows report their new checked state through getValue; it is copied into the
        // config and saved, and AppConfig is marked dirty.
        if (type == 6) {
            config.setAutoStart(item.getValue());

            settings.save(config);
            AppConfig.getInstance().setDirty(true);
        } else if (type == 0) {
            // The language row stores the row's summary text as the language setting.
            settings.setLanguage(item.getSummary());
        } else if (type == 2) {
            // Region is saved without marking AppConfig dirty, unlike the other toggles.
            config.setRegion(item.getValue());

            settings.save(config);
        } else if (type == 3) {
            config.setNotify(item.getValue());   

            settings.save(config);
            AppConfig.getInstance().setDirty(true);
        } else if (type == 4) {
            config.setVerbose(item.getValue());

            settings.save(config);
            AppConfig.getInstance().setDirty(true);
        } else if (type == 5) {
            config.setCompact(item.getValue());

            settings.save(config);
            AppConfig.getInstance().setDirty(true);

            // The restart notice appears only when the row itself reports that one is needed.
            if (item.isRestartRequired()) {
                DialogUtils.showDialog(requireContext(), 2131755814, 2131755815);
            }
        } else if (type == 7) {

            // The dialog opens with the entry for the current mode preselected through mapToIndex.
            AlertDialogBuilder.create(requireContext())
                    .setTitle(2131755100)
                    .setSingleChoiceItems(R.array.actionBarDivider, mapToIndex(config.getMode()), (parent, view1, position1, id) -> {
                        onSubOptionSelected(item, position, parent, view1, position1, id);
                    })
                    .show();

        } else if (type == 8) {
            config.setBeta(item.getValue());
            settings.save(config);
            AppConfig.getInstance().setDirty(true);
        } else if (type == 9) {
            config.setDebug(item.getValue());

            settings.save(config);
            AppConfig.getInstance().setDirty(true);
        } else if (type == 10) {
            showConfirmDialog();
        }
        // Runs for every type, including the mode row while its dialog is still open; picking a
        // choice refreshes the row again.
        adapter.refreshItem(position);
    }

    private void onSubOptionSelected(OptionItem item, int position,
                                     AdapterView<?> parent, View view, int which, long id) {
        // which is the tapped array index, and this table turns it back into a mode. For example,
        // index 1 gives mode 2, and mapToIndex(2) returns 1 for the subtitle lookup.
        int[] modes = new int[]{1, 2, 3};

        config.setMode(modes[which]);

        settings.save(config);
        AppConfig.getInstance().setDirty(true);

        item.setSubtitle(ColorUtils.getItem(requireContext(), R.array.actionBarDivider, mapToIndex(config.getMode())));
        adapter.refreshItem(position);
    }

    /**
     * Inverse of the modes table: 2 maps to 1, 3 maps to 2, and 1 or any other value maps to 0, so
     * an unknown mode shows as the first choice.
     */
    public final int mapToIndex(int mode) {
        if (mode == 2) {
            return 1;
        }

        if (mode == 3) {
            return 2;
        }
        return 0;
    }

    public final void showConfirmDialog() {
        // When any flag is already set, the confirm dialog is skipped.
        if (settings.countFlags() != 0) {
            ViewIds.open(this, FlagSelectFragment.class);

            return;
        }

        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755749)
                .setMessage(2131755425)
                .setCheckBox(2131755750, false)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (view, result) -> onDialogConfirm(view, result))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onDialogConfirm(View view, AlertDialogBuilder.CheckedResult result) {
        ViewIds.open(this, FlagSelectFragment.class);
    }
}
