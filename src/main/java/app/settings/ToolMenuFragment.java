/*
 * Lists tool and settings entries, each with a numeric id, and opens the page mapped to the
 * clicked id. onItemClick turns the id into a fragment class and navigates to it through
 * ViewIds.navigate; an unmapped id does nothing.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.item.MenuAdapter;
import lib.support.item.MenuItem;
import lib.support.ui.util.ViewIds;

import app.userscript.ScriptListFragment;
// app.settings.detail.FilterSettingsFragment: app.settings2.SettingsFragment (case 10, no row)
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.design.DesignPreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuFragment extends BaseFragment2 implements MenuAdapter.OnItemClickListener {

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        ActionBarHelper.setTitleRes(actionBar, 2131755586);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Display order follows insertion, not id order: 1, 8, 2, 3, 9, 5, 11.
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(1, getString(2131755590)));
        items.add(new MenuItem(8, getString(2131755594)));
        items.add(new MenuItem(2, getString(2131755592)));
        items.add(new MenuItem(3, getString(2131755588)));
        items.add(new MenuItem(9, getString(2131755593)));
        items.add(new MenuItem(5, getString(2131755587)));
        items.add(new MenuItem(11, "Proxy"));

        MenuAdapter adapter = new MenuAdapter(items);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position, MenuItem item) {
        // cls stays null for unmapped ids, and the method then returns without navigating; for
        // example, id 9 opens ScriptListFragment.
        Class<?> cls = null;

        int id = item.getId();
        switch (id) {
            case 1: {
                cls = BackupFragment.class;
                break;
            }
            case 2: {
                cls = LocationFragment.class;
                break;
            }
            case 3: {
                // This is SettingsFragment from this package, which is a different class from
                // app.settings2.SettingsFragment in case 10.
                cls = SettingsFragment.class;
                break;
            }
            case 5: {
                cls = AboutFragment.class;
                break;
            }
            case 8: {
                cls = DesignPreviewFragment.class;
                break;
            }
            case 9: {
                cls = ScriptListFragment.class;
                break;
            }
            case 10: {
                cls = app.settings2.SettingsFragment.class;
                break;
            }
            case 11: {
                cls = ProxyFragment.class;
                break;
            }
        }

        if (cls == null) {
            return;
        }

        // navigate to page
        ViewIds.navigate(this, cls);
    }

}
