/*
 * Lists six labelled options as checkable rows, each row standing for one bit of an int flag mask
 * kept in the injected SettingsStore. onAttach injects the store, and onViewCreated copies its
 * flags into selectedFlags and builds the adapter. Each tap flips that row's bit, saves the whole
 * mask and redraws the row. The action bar's info button shows an explanatory dialog.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.ui.list.ListAdapter;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.item.ItemLayout;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class FlagSelectFragment extends BaseFragment2 {
    // for injecting
    public SettingsStore dataSource;
    /**
     * Bit i (value 1 << i) is checked for the row at position i.
     */
    public int selectedFlags = 0;
    public ListAdapter<String> adapter;

    public static int getSelectedFlags(FlagSelectFragment fragment) {
        return fragment.selectedFlags;
    }

    public static void toggleFlag(FlagSelectFragment fragment, int flag) {
        fragment.applyFlagToggle(flag);
    }

    public static ListAdapter getAdapter(FlagSelectFragment fragment) {
        return fragment.adapter;
    }

    private void onInfoClick(View v) {
        AlertDialogBuilder.with(requireContext())
                .title(2131755749)
                .message(2131755425)
                .positiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.selectedFlags = this.dataSource.getFlags();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // Row order fixes the bit mapping: the first label is bit 0 (value 1) and the sixth is bit
        // 5 (value 32), so reordering these lines changes which stored flag each label controls.
        List<String> list = new ArrayList<>();
        list.add(getString(2131755624));
        list.add(getString(2131755619));
        list.add(getString(2131755621));
        list.add(getString(2131755620));
        list.add(getString(2131755623));
        list.add(getString(2131755622));

        this.adapter = new ListAdapter<String>(list) {
            @Override
            public View onCreateItemView(Context context, ViewGroup parent) {
                RelativeLayout item = new ItemLayout(context);
                item.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                return item;
            }

            @Override
            public void onBindItem(ListViewHolder vh, String itemData, int position) {
                // Shift binds tighter than &, so this tests (1 << position) & selectedFlags; with
                // flags 5 (binary 101), rows 0 and 2 are checked and row 1 is not.
                vh.setChecked(ItemLayout.CHECK_ID, (1 << position & FlagSelectFragment.getSelectedFlags(FlagSelectFragment.this)) != 0);
                vh.setText(ItemLayout.TITLE_ID, itemData);
                vh.setVisible(ItemLayout.SUMMARY_ID, false);
            }
        };
        this.adapter.setOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                FlagSelectFragment.toggleFlag(FlagSelectFragment.this, 1 << position);
                FlagSelectFragment.getAdapter(FlagSelectFragment.this).refreshItem(position);
            }
        });
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Clears the bits of i when all of them are set and sets them otherwise. With flags 5 and i =
     * 2, 5 & 2 is 0, so the flags become 7; a later i = 1 finds its bit set and clears it, giving
     * 6.
     */
    public final void applyFlagToggle(int i) {
        int currentFlags = this.selectedFlags;
        if ((currentFlags & i) == i) {
            currentFlags = currentFlags & (~i);
        } else {
            currentFlags = currentFlags | i;
        }
        this.selectedFlags = currentFlags;
        // Each toggle is written to the store immediately, with no separate save step.
        this.dataSource.setFlags(this.selectedFlags);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills dataSource. onViewCreated dereferences it without a null check, so this must have run first.
        AppServices.component(context).inject(this);
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, getString(2131755749));

        // INFO
        actionBar.addAction(new TYFActionBar.ActionItem(0,
                        0, null, getString(2131755340)),
                this::onInfoClick
        );
    }
}
