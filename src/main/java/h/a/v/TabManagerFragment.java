package h.a.v;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.browser.di.AppServices;
import common.list.LayoutInflaters;
import common.list.RecyclerAdapter;
import lib.common.ui.list.ListViewHolder;
import lib.support.data.DataStore;
import lib.ui.kit.selection.SelectionModel;
import lib.ui.kit.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The closed tabs: the pages kept in the tab store under "closed_tabs", one URL a line, newest
 * first. A tap ticks or unticks a row; Restore hands the ticked URLs, in list order, to the opener
 * as the String[] "restore_tabs" on the parent fragment manager and closes the page.
 */
public class TabManagerFragment extends BaseFragment2 {

    public static final String KEY_CLOSED_TABS = "closed_tabs";
    public static final String RESULT_KEY = "restore_tabs";

    public final SelectionModel selection = new SelectionModel();
    public RecyclerAdapter<String> adapter;

    @Override
    public void onSetupActionBar(@NonNull TYFActionBar bar) {
        super.onSetupActionBar(bar);
        bar.setTitle(getString(2131755220));
        bar.addAction(TYFActionBar.ActionItem.of(null, getString(2131755367)), v -> restoreSelected());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new RecyclerAdapter<String>(LayoutInflaters.defaultLayout(), readClosedTabs()) {
            @Override
            public void bindView(ListViewHolder holder, String url, int position) {
                holder.setText(LayoutInflaters.TITLE_ID, url);
                holder.setVisible(LayoutInflaters.ICON_ID, false);
                holder.setVisible(LayoutInflaters.SUBTITLE_ID, false);
                holder.itemView.setBackgroundColor(selection.isSelected(position)
                        ? DimenUtils.colorOf(requireContext(), R.color.abc_action_bar_subtitle_bottom_margin_material) : 0);
            }
        };
        adapter.setOnItemClickListener((itemView, position) -> {
            selection.toggle(position);
            adapter.notifyItemChanged(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        showEmptyView(adapter.size() == 0);
    }

    /** Keeps a page the browser left as the newest closed tab. */
    public static void addClosedTab(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        DataStore store = AppServices.getTabStore();
        store.putString(KEY_CLOSED_TABS, url + "\n" + store.getString(KEY_CLOSED_TABS, ""));
    }

    /** The closed tabs in the tab store; blank lines are left out. */
    private List<String> readClosedTabs() {
        List<String> urls = new ArrayList<>();
        String stored = AppServices.getTabStore().getString(KEY_CLOSED_TABS, "");
        for (String line : stored.split("\n")) {
            String url = line.trim();
            if (!url.isEmpty()) {
                urls.add(url);
            }
        }
        return urls;
    }

    /** Nothing ticked: the page stays open and nothing is posted. */
    private void restoreSelected() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            if (selection.isSelected(i)) {
                urls.add(adapter.getItem(i));
            }
        }
        if (urls.isEmpty()) {
            return;
        }
        Bundle result = new Bundle();
        result.putStringArray(RESULT_KEY, urls.toArray(new String[0]));
        // The page closes first: the opener may close itself on the result.
        FragmentManager fm = getParentFragmentManager();
        fm.popBackStack();
        fm.setFragmentResult(RESULT_KEY, result);
    }
}
