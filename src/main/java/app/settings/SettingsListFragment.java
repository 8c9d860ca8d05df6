/*
 * Builds a settings screen from two adapters joined in a ConcatAdapter: switch rows for display
 * options, and one preview row whose bar buttons and slide gesture stand for seven action slots
 * numbered 0 to 6. Tapping a slot, or confirming the dialog shown on a long press, registers a
 * fragment result listener and opens ItemListFragment with that slot's current action. The chosen
 * id comes back through onResultChosen, which passes it to the matching slot setter and removes
 * the listener. Slot numbers must line up across showConfirmDialog, openDetail and onResultChosen,
 * which all switch on the same values 0 to 6.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.builder.ViewBuilder;
import lib.ui.kit.dialog.ConfirmDialog;
import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.list.ListItem;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.ViewIds;
import app.links.ViewUtils;
import lib.ui.kit.widget.SlideLayout;

import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.widget.TabBar;
import app.main.data.prefs.PanelOptions;
import app.browser.data.prefs.SettingsStore;
import app.main.locale.LanguageFragment;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class SettingsListFragment extends BaseFragment2 {

    public final SettingsStore settings = AppServices.getSettings();

    /**
     * Static bridges called by the OptionsAdapter listener. The long-press path asks for
     * confirmation first, while a click opens the picker directly.
     */
    public static void onClickItem(SettingsListFragment t, int position) {
        t.openDetail(position);
    }

    public static void onLongClickItem(SettingsListFragment t, int position) {
        t.showConfirmDialog(position);
    }

    /**
     * Switches on the row's id, so the order set in onViewCreated is irrelevant. Toggles store the
     * row's checked state and then redraw the row, while id 3 opens the language screen and any
     * other id returns without a redraw.
     */
    private void onItemAction(ItemAdapter adapter, View item, int position, ListItem entry) {
        switch (entry.getId()) {
            case 1:
                settings.setTitleShown(entry.isChecked());
                break;
            case 2:
                settings.setColoredPanel(entry.isChecked());
                break;
            case 3:
                ViewIds.start(this, LanguageFragment.class);
                return;
            case 4:
                settings.setBlurBackground(entry.isChecked());
                break;
            case 5:
                // Panel options are read, changed and written back as one object, so the setter
                // receives the other fields as they were read.
                PanelOptions panelOptions = settings.getPanelOptions();
                panelOptions.setRearrangeEnabled(entry.isChecked());
                settings.setPanelOptions(panelOptions);
                break;
            default:
                return;
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Callback of the confirm dialog; confirming behaves exactly like a tap on the same slot.
     */
    private void applyItem(int position) {
        openDetail(position);
    }

    /**
     * position is the slot captured when openDetail registered the listener, not a list position.
     * A result bundle without an "id" key yields 0, which is then stored for that slot.
     */
    private void onResultChosen(int position, String resultKey, Bundle bundle) {
        final int id = bundle.getInt("id", 0);
        switch (position) {
            case 0:
                settings.setFirstButtonAction(id);
                break;
            case 1:
                settings.setSecondButtonAction(id);
                break;
            case 2:
                settings.setThirdButtonAction(id);
                break;
            case 3:
                settings.setCounterAction(id);
                break;
            case 4:
                settings.setProgressAction(id);
                break;
            case 5:
                settings.setSwipeRightAction(id);
                break;
            case 6:
                settings.setSwipeLeftAction(id);
                break;
        }
        // Removing the listener after one result stops a later result from being applied to this
        // slot again. The next openDetail registers a new listener for whichever slot is picked.
        getParentFragmentManager().clearFragmentResultListener(ItemListFragment.resultKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final List<ListItem> list = new ArrayList<>();
        list.add(new ListItem(1, getString(2131755114), settings.isTitleShown()));
        list.add(new ListItem(2, getString(2131755812), settings.isColoredPanel()));
        list.add(new ListItem(4, getString(2131755279), getString(2131755280), settings.isBlurBackground()));
        list.add(new ListItem(3, getString(2131755393)));

        ItemAdapter adapter = new ItemAdapter(list);
        // The lambda captures this local adapter so onItemAction can redraw the toggled row.
        adapter.setOnItemClickListener((item, position, entry) -> onItemAction(adapter, item, position, entry));

        final OptionsAdapter optionsAdapter = new OptionsAdapter(new OptionsAdapter.OptionsListener() {
            @Override
            public void onLongClick(int id) {
                onLongClickItem(SettingsListFragment.this, id);
            }

            @Override
            public void onClick(int id) {
                onClickItem(SettingsListFragment.this, id);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(new ConcatAdapter(adapter, optionsAdapter));
    }

    @Override
    public void onSetupActionBar(@NonNull TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, 2131755591);
    }

    /**
     * Any id outside 0 to 6 leaves actionId at 0, whose title still resolves, so the dialog opens
     * with the title for action 0.
     */
    public final void showConfirmDialog(int id) {
        int actionId = 0;
        switch (id) {
            case 0:
                actionId = settings.getFirstButtonAction();
                break;
            case 1:
                actionId = settings.getSecondButtonAction();
                break;
            case 2:
                actionId = settings.getThirdButtonAction();
                break;
            case 3:
                actionId = settings.getCounterAction();
                break;
            case 4:
                actionId = settings.getProgressAction();
                break;
            case 5:
                actionId = settings.getSwipeRightAction();
                break;
            case 6:
                actionId = settings.getSwipeLeftAction();
                break;
        }
        // ActionTitles must list the slot's stored action id; for an unlisted id such as 21 it
        // throws before the dialog is built.
        new ConfirmDialog(getActivity(), ActionTitles.getActionTitle(getContext(), actionId), 2131755040, () -> applyItem(id)).show();
    }

    public final void openDetail(int id) {
        int actionId = 0;
        switch (id) {
            case 0:
                actionId = settings.getFirstButtonAction();
                break;
            case 1:
                actionId = settings.getSecondButtonAction();
                break;
            case 2:
                actionId = settings.getThirdButtonAction();
                break;
            case 3:
                actionId = settings.getCounterAction();
                break;
            case 4:
                actionId = settings.getProgressAction();
                break;
            case 5:
                actionId = settings.getSwipeRightAction();
                break;
            case 6:
                actionId = settings.getSwipeLeftAction();
                break;
        }

        // Registered with this fragment as lifecycle owner before navigating, so the picker's
        // result is delivered once this fragment is started again. The lambda captures id so the
        // result lands in the right slot.
        getParentFragmentManager().setFragmentResultListener(ItemListFragment.resultKey, this, (s, bundle) -> onResultChosen(id, s, bundle));
        // The picker opens with the slot's current action id, or 0 for an unknown slot.
        ViewIds.startWithArgs(this, ItemListFragment.class, ItemListFragment.createArgs(actionId, true));
    }

    public static class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionsViewHolder> {

        /**
         * Generated once per process and shared by every holder, so onBindViewHolder can find the
         * slider in any row by this id.
         */
        public static final int sliderId = ViewUtils.generateViewId();
        public final OptionsListener listener;

        public OptionsAdapter(OptionsListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            // The SlideLayout holds the TabBar, so the whole bar is what slides; the header text
            // sits above it, outside the sliding area.
            FrameLayout frameLayout = (SlideLayout) new ViewBuilder<>(new SlideLayout(context),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT))
                    .setId(sliderId)
                    .build();
            frameLayout.addView(new ViewBuilder<>(new TabBar(context),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimensionPixelSize(context, R.dimen.abc_action_bar_item_background_material)))
                    .build());

            TextView textView = (TextView) new ViewBuilder<>(new TextView(new ContextThemeWrapper(context, 2131820580)))
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMargins(16, 10, 16, 10, 1)
                    .apply((txt) -> txt.setText(2131755780))
                    .build();
            LinearLayout linearLayout = (LinearLayout) new ViewBuilder<>(new LinearLayout(context))
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply((v) -> v.setOrientation(LinearLayout.VERTICAL))
                    .build();
            linearLayout.addView(textView);
            linearLayout.addView(frameLayout);

            return new OptionsViewHolder(linearLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // Button views map by index to slots 0 to 4: the first, second and third buttons, then
            // the counter and the progress view. Each handler captures its own slot number.
            int[] buttonIds = {TabBar.firstButtonId, TabBar.secondButtonId,
                    TabBar.thirdButtonId, TabBar.counterId, TabBar.progressId};
            int[] buttonActions = {0, 1, 2, 3, 4};
            for (int i = 0; i < buttonIds.length; ++i) {
                final View view = holder.itemView.findViewById(buttonIds[i]);
                final int id = buttonActions[i];
                view.setOnClickListener((v) -> dispatchClick(id, v));
                view.setOnLongClickListener((v) -> dispatchLongClick(id, v));
            }
            SlideLayout slider = holder.itemView.findViewById(sliderId);
            slider.setInterceptTouchEvent(true);
            slider.setOnSlideListener((animator, isOpen) -> dispatchSlide(animator, isOpen));
        }

        private void dispatchClick(int id, View view) {
            if (listener != null) {
                listener.onClick(id);
            }
        }

        private boolean dispatchLongClick(int id, View view) {
            if (listener != null) {
                listener.onLongClick(id);
            }
            // Returning true consumes the long press, so no click is dispatched after it.
            return true;
        }

        // A slide past the threshold triggers slot 5 (positive direction) or slot 6 (negative)
        private void dispatchSlide(float animator, boolean isOpen) {
            // Fires only on an open slide of at least 0.8 in either direction. For example, 0.85
            // gives slot 5 and -0.9 gives slot 6, while 0.5 or any closing slide does nothing.
            if (listener != null && isOpen && !(Math.abs(animator) < 0.8)) {
                listener.onClick(animator > 0f ? 5 : 6);
            }
        }

        @Override
        public int getItemCount() {
            // There is always exactly one preview row, which the ConcatAdapter places after the
            // switch rows.
            return 1;
        }

        public interface OptionsListener {
            void onLongClick(int id);

            void onClick(int id);
        }

        public static class OptionsViewHolder extends RecyclerView.ViewHolder {

            public OptionsViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
