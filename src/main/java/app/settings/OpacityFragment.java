/*
 * Offers two rows: one opens a popup with a sample title and a slider that previews and stores an
 * overlay opacity, and the other toggles dimming of the status bar. getOrCreateView builds the
 * popup content once and reuses it. Its SeekBar repaints a black scrim over the sample text on
 * every change and saves the value only when the drag ends. Both paths mark the app config for
 * refresh after saving.
 */
package app.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.common.ui.builder.ViewBuilder;
import lib.ui.kit.list.ItemAdapter;
import lib.ui.kit.list.ListItem;
import lib.ui.kit.popup.PopupDialog;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;
import app.links.ViewUtils;

import app.base.fragment.BaseFragment2;
import app.base.dimen.TextSizes;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;

public class OpacityFragment extends BaseFragment2 implements ItemAdapter.OnItemClickListener {

    public final SettingsStore settings = AppServices.getSettings();
    public ItemAdapter adapter;
    /**
     * Cached popup content. It is null until the first popup and reused afterwards, so the slider
     * keeps its listener and state.
     */
    public View contentView = null;

    @Override
    public void onRowClick(View view, int position, ListItem item) {
        switch (item.getId()) {
            case 1:
                showPopup();
                break;
            case 2:
                // The row's checked state is read as the new value. The warning below appears only
                // when turning dimming on while the location settings are not immersive, and only
                // before Android Q. The value is saved whether or not the warning shows.
                boolean selected = item.isChecked();
                if (selected) {
                    if (!settings.getLocationSettings().isImmersive()) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            DialogUtils.showMessage(getContext(), 2131755541);
                        }
                    }
                }
                settings.setDimStatusBar(selected);
                adapter.notifyItemChanged(position);
                AppConfig.getInstance().setNeedsRefresh(true);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<ListItem> list = new ArrayList<>();
        list.add(new ListItem(1, getString(2131755454)));
        list.add(new ListItem(2, getString(2131755326), getString(2131755327), settings.isDimStatusBar()));
        adapter = new ItemAdapter(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetupActionBar(@NonNull TYFActionBar actionBar) {
        ActionBarHelper.setTitle(actionBar, 2131755043);
    }

    // Rounded black overlay whose alpha previews the chosen opacity
    public final Drawable createScrimDrawable(int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.abc_list_pressed_holo_light));
        // Only the alpha varies; the color is always black, so the overlay darkens the sample text
        // behind it.
        drawable.setColor(Color.argb(alpha, 0, 0, 0));
        return drawable;
    }

    private void styleTitle(TextView title) {
        title.setText(KeyboardUtils.getSampleText());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getTitleSize(getContext()));
        title.setTextColor(ColorUtils.getAttrColor(getContext(), 2130968609));
    }

    private void setupSeekBar(FrameLayout wrapLayout, SeekBar seekBar) {
        // This maximum bounds both the stored opacity and the scrim alpha, since progress is used
        // unchanged for both. For example, progress 77 gives an overlay with alpha 77 out of 255,
        // about 30 percent.
        seekBar.setMax(154);
        seekBar.setProgressDrawable(DimenUtils.getDrawable(getContext(), R.drawable.image));
        seekBar.setThumb(DimenUtils.getDrawable(getContext(), R.drawable.never_display));
        seekBar.setMinimumHeight(ViewUtils.dpToPx(getContext(), 2.0F));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Builds a fresh drawable on every step, including programmatic changes, so the
                // preview also follows the initial setProgress, not just drags.
                wrapLayout.setForeground(createScrimDrawable(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once per drag, at release, rather than on every intermediate progress
                // value.
                settings.setOpacity(seekBar.getProgress());
                AppConfig.getInstance().setNeedsRefresh(true);
            }
        });
    }

    // Builds the popup content once; later calls detach the cached view from its old parent
    public final View getOrCreateView() {
        if (contentView == null) {
            LinearLayout linearLayout = (LinearLayout) new ViewBuilder<>(new LinearLayout(getContext()))
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .apply((container) -> container.setOrientation(LinearLayout.VERTICAL)).build();

            FrameLayout wrapLayout = (FrameLayout) new ViewBuilder<>(new FrameLayout(getContext())).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setPadding(22, 16, 22, 16, 1).build();

            TextView title = (TextView) new ViewBuilder<>(new TextView(getContext()))
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setMargins(0, 32, 0, 32, 1)
                    .apply((textView) -> styleTitle(textView)).build();

            SeekBar seekBar = (SeekBar) new ViewBuilder<>(new SeekBar(new ContextThemeWrapper(getActivity(), 2131820561)))
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMargins(16, 0, 16, 0, 1)
                    .setPadding(16, 0, 16, 16, 1)
                    .apply((seekBar1) -> setupSeekBar(wrapLayout, seekBar1))
                    .build();

            wrapLayout.addView(title);
            linearLayout.addView(wrapLayout);
            linearLayout.addView(seekBar);

            // Restoring the progress after the listener is set fires onProgressChanged, which
            // paints the initial scrim. A stored opacity of 0 causes no change and leaves the
            // frame without a foreground, which matches a transparent scrim.
            seekBar.setProgress(settings.getOpacity());

            contentView = linearLayout;
        } else {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    /**
     * Each call builds a new dialog around the cached view from getOrCreateView.
     */
    public final void showPopup() {
        PopupDialog.create(getContext())
                .setView(getOrCreateView())
                .show();
    }
}
