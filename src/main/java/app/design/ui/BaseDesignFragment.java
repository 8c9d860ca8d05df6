package app.design.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;


import com.cocos.service.R;

import app.browser.common.fragment.BaseFragment;
import app.design.viewmodel.DesignViewModel;
import app.ui.picker.MenuAdapter;
import app.ui.menu.IconMenuItem;
import app.ui.menu.ListItem;
import app.ui.menu.SwitchMenuItem;
import app.ui.menu.TitleMenuItem;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.List;

import mark.via.custom.children.view.LinearLayoutPagerManager;

/**
 * Shared option bar: one horizontal item list and one seek bar used by icon items. At most one
 * icon item is selected; -1 means none.
 */
public abstract class BaseDesignFragment extends BaseFragment implements MenuAdapter.Listener {

    public DesignViewModel designViewModel;
    public SettingsStore designService;

    public RecyclerView recyclerView;
    public MenuAdapter optionAdapter;
    public SeekBar seekBar;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        LinearLayoutPagerManager layoutManager = new LinearLayoutPagerManager(requireContext(), 0, 5, false) ;
        recyclerView.setLayoutManager(layoutManager);
        // createOptions runs before a subclass's own onViewCreated body, so subclasses must cope with fields
        // they have not set up yet.
        optionAdapter = new MenuAdapter(createOptions());
        optionAdapter.setListener(this);
        recyclerView.setAdapter(optionAdapter);
        seekBar = view.findViewById(R.id.seekBar);
        recyclerView.requestFocus();
    }

    public abstract List<ListItem> createOptions();

    /* Handle selection option callback interface */
    @Override
    public void onTitleItemClick(TitleMenuItem titleItem, int position) {
        // Title and switch clicks close an open slider first, so the seek bar never stays bound to
        // another item.
        if (optionAdapter.getSelectedPosition() >= 0) {
            seekBar.setVisibility(View.GONE);
            optionAdapter.setSelectedPosition(-1);
        }

        // The checked state is toggled before onOptionSelected, so handlers read the new state.
        titleItem.setChecked(!titleItem.isChecked());

        optionAdapter.notifyItemChanged(position);

        onOptionSelected(titleItem, position);
    }

    @Override
    public void onIconItemClick(IconMenuItem iconItem, int position) {
        // Tapping the selected icon item again closes the slider.
        if (optionAdapter.getSelectedPosition() == position) {
            seekBar.setVisibility(View.GONE);
            optionAdapter.setSelectedPosition(-1);

            return;
        }

        optionAdapter.setSelectedPosition(position);

        seekBar.setVisibility(View.VISIBLE);
        // The listener is removed first so setMax and setProgress below cannot write back into the
        // item.
        seekBar.setOnSeekBarChangeListener(null);
        // The seek bar starts at 0, so the range is shifted by min: for range 24..80 and value 30,
        // max is 56 and progress 6.
        seekBar.setMax(iconItem.getMax() - iconItem.getMin());
        seekBar.setProgress(iconItem.getValue() - iconItem.getMin());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the item and its row change; the value is passed on for
                // saving when tracking stops.
                iconItem.setValue(progress + iconItem.getMin());

                optionAdapter.notifyItemChanged(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onOptionSelected(iconItem, position);
            }
        });
        seekBar.requestFocus();
    }

    @Override
    public void onSwitchItemClick(SwitchMenuItem switchItem, int position) {
        if (optionAdapter.getSelectedPosition() >= 0) {
            seekBar.setVisibility(View.GONE);
            optionAdapter.setSelectedPosition(-1);
        }

        onOptionSelected(switchItem, position);
    }

    public void onOptionSelected(ListItem listItem, int position) {
    }

    /**
     * Initializes instance state.
     *
     * @param savedInstanceState Instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        designViewModel = new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) requireParentFragment())
                .get(DesignViewModel.class);
        // designViewModel and designService are ready only after this; subclasses read them in
        // their own onCreate after calling super.
        designService = AppServices.getSettingsStore();
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater LayoutInflater. The LayoutInflater object that can be used to inflate
     *                 any views in the fragment.
     * @param container ViewGroup. If non-null, this is the parent view that the fragment's UI
     *                  should be attached to. The fragment should not add the view itself,
     *                  but this can be used to generate the LayoutParams of the view.
     * @param bundle Bundle. If non-null, this fragment is being re-constructed from a previous
     *               saved state as given here.
     * @return View. Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.abc_list_menu_item_radio, container, false);
    }
}
