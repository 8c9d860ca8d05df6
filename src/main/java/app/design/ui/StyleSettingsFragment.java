/*
 * Shows the color options as four sliders and one on/off toggle, each built from the current
 * ColorOptions values. When a row changes, the matching field is copied back from the menu item
 * and the whole ColorOptions object is saved through designViewModel. colorOptions is loaded in
 * onCreate, so the list can be built only after that.
 */
package app.design.ui;

import android.os.Bundle;

import com.cocos.service.R;

import lib.ui.kit.util.DimenUtils;

import app.ui.menu.ListItem;
import app.ui.menu.IconMenuItem;
import app.ui.menu.TitleMenuItem;
import app.browser.design.info.ColorOptions;

import java.util.ArrayList;
import java.util.List;

public class StyleSettingsFragment extends BaseDesignFragment {
  public ColorOptions colorOptions;
  
  @Override
  public List<ListItem> createOptions() {
    List<ListItem> options = new ArrayList<>();
    options.add(ListItem.slider(1)
        .title(getString(2131755176))
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.default_activity_button))
        .range(0, 100)
        .value(colorOptions.getAlpha())
        .format("%d%%")
        .build());
    options.add(ListItem.slider(2)
        .title(getString(2131755469))
        .icon(DimenUtils.getDrawable(requireContext(), androidx.activity.R.drawable.accessibility_custom_action_9))
        .range(0, 100)
        .value(colorOptions.getOpacity())
        .format("%d%%")
        .build());
    options.add(ListItem.slider(4)
        .title(getString(2131755634))
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.message))
        .range(0, 7)
        .value(colorOptions.getRadius())
        .format("%dpx")
        .build());
    options.add(ListItem.slider(3)
        .title(getString(2131755633))
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.media_actions))
        .range(0, 100)
        .value(colorOptions.getIntensity())
        .format("%d%%")
        .build());
    options.add(ListItem.toggle(5)
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.action0))
        .titles(getString(2131755569), getString(2131755570))
        .summaries(getString(2131755569), getString(2131755571))
        .checked(colorOptions.isEnabled())
        .build());
    return options;
  }
  
  @Override
  public void onOptionSelected(ListItem menuItem, int index) {
    super.onOptionSelected(menuItem, index);
    // Cases follow the option ids, not list order; for example, 4 is the radius slider even though
    // it is added third.
    switch(menuItem.getId()) {
      case 1:
        colorOptions.setAlpha(((IconMenuItem) menuItem).getValue());
        break;
      case 2:
        colorOptions.setOpacity(((IconMenuItem) menuItem).getValue());
        break;
      case 3:
        colorOptions.setIntensity(((IconMenuItem) menuItem).getValue());
        break;
      case 4:
        colorOptions.setRadius(((IconMenuItem) menuItem).getValue());
        break;
      case 5:
        // Id 5 is built as a toggle, so its checked state is read from a TitleMenuItem rather than
        // a slider value.
        colorOptions.setEnabled(((TitleMenuItem) menuItem).isChecked());
        break;
      default:
        // Unknown ids return before the save, so only a handled change reaches saveColorOptions.
        return;
    }
    designViewModel.saveColorOptions(colorOptions);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    colorOptions = designViewModel.getColorOptions();
  }
}
