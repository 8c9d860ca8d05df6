/*
 * Shows the text settings: italic and bold toggles for the custom design text, plus entries to
 * edit that text, delete the design directory and reset the design. The toggles write into
 * textOptions and save it through designViewModel. The editor returns its text as a fragment
 * result, which updates designService and sets the text-changed flag in AppConfig. Delete and
 * reset each ask for confirmation first.
 */
package app.design.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cocos.service.R;

import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.ViewIds;

import app.settings.EditTextFragment;
import app.links.FileUtils;
import app.ui.menu.ListItem;
import app.ui.menu.TitleMenuItem;
import app.browser.design.info.CustomDesignInfo;
import app.browser.data.prefs.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class TextSettingsFragment extends BaseDesignFragment {
  public CustomDesignInfo textOptions;
  
  /**
   * Deletes the whole design directory recursively. Only when deleteRecursively reports success
   * does it show a toast and reload and notify the view model; otherwise nothing is shown.
   */
  private void onDeleteConfirmed(View v, AlertDialogBuilder.CheckedResult result) {
    if(FileUtils.deleteRecursively(FileUtils.getDesignDir(requireContext()))) {
      DialogUtils.showToast(requireContext(), 2131755192);
      designViewModel.reload();
      designViewModel.notifyChanged();
    }
  }
  
  /**
   * A missing "text" value leaves the custom text alone, and an empty string is stored as is. The
   * listener is cleared either way, so each openTextEdit call receives one result.
   */
  private void onTextResult(FragmentManager fm, String key, Bundle bundle) {
    String value = bundle.getString("text", null);
    if(value != null) {
      designService.setCustomText(value);
      AppConfig.getInstance().setTextChanged(true);
      designViewModel.notifyChanged();
    }
    fm.clearFragmentResultListener("edit_text_result");
  }
  
  @Override
  public List<ListItem> createOptions() {
    List<ListItem> options = new ArrayList<>();
    options.add(ListItem.toggle(3)
        .titles(getString(2131755566), getString(2131755567))
        .summaries(getString(2131755566), getString(2131755568))
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.action0))
        .checked(textOptions.isItalic())
        .build());
    options.add(ListItem.toggle(1)
        .titles(getString(2131755575), getString(2131755576))
        .summaries(getString(2131755575), getString(2131755577))
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.add))
        .checked(textOptions.isBold())
        .build());
    options.add(ListItem.text(0)
        .title(getString(2131755182))
        .summary("")
        .icon(DimenUtils.getDrawable(requireContext(), androidx.activity.R.drawable.accessibility_custom_action_31))
        .build());
    options.add(ListItem.text(2)
        .title(getString(2131755301))
        .summary("")
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.action_bar_title))
        .build());
    options.add(ListItem.text(4)
        .title(getString(2131755188))
        .summary("")
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.edit_query))
        .build());
    return options;
  }
  
  @Override
  public void onOptionSelected(ListItem menuItem, int index) {
    super.onOptionSelected(menuItem, index);
    // Cases follow the option ids, not list order: id 3 is italic and comes first in the list, and
    // id 1 is bold.
    switch(menuItem.getId()) {
      case 0:
        openTextEdit();
        break;
      case 1:
        textOptions.setBold(((TitleMenuItem) menuItem).isChecked());
        designViewModel.saveTextOptions(textOptions);
        break;
      case 3:
        textOptions.setItalic(((TitleMenuItem) menuItem).isChecked());
        designViewModel.saveTextOptions(textOptions);
        break;
      case 4:
        // After confirmation the reset is handed entirely to designViewModel.reset, and the dialog
        // result is not read.
        DialogUtils.showConfirm(requireContext(),
            2131755543,
            2131755230,
            (dialog, result) -> {
              designViewModel.reset();
            });
        break;
      case 2:
        DialogUtils.showConfirm(requireContext(),
            2131755155,
            2131755156,
            this::onDeleteConfirmed);
        break;
      default:
        break;
    }
  }
  
  /**
   * Uses the same fragment manager choice and "edit_text_result" key as the logo editor's HTML
   * editing. It prefills the editor with the current custom text from designService.
   */
  public final void openTextEdit() {
    FragmentManager fragmentManager = getParentFragment() == null ? getParentFragmentManager() : getParentFragment().getParentFragmentManager();
    fragmentManager.setFragmentResultListener("edit_text_result", this,
        (k, b) -> onTextResult(fragmentManager, k, b));
    ViewIds.showFragment(getParentFragment(), EditTextFragment.class, EditTextFragment.newArguments(
        getString(2131755182),
        designService.getCustomText(),
        getString(2131755182),
        true));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // textOptions comes from the view model here, so createOptions and the toggle handlers can
    // read it only after onCreate.
    textOptions = designViewModel.getTextOptions();
  }
  
}
