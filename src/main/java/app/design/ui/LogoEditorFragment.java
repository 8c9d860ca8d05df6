/*
 * Lets the user choose how the logo is drawn: a picked image, plain text, edited HTML, a cleared
 * logo or the reset default. It also shows sliders and a style toggle, and which of these appear
 * depends on the current logo type. Each change writes the type and content into designService,
 * rebuilds the list through createOptions, sets the logo-changed flag in AppConfig and notifies or
 * reloads designViewModel. Layout numbers live in logoOptions and are saved through the view
 * model. The last entered text or HTML also goes to a Preferences file on a background thread so
 * later dialogs can prefill it.
 */
package app.design.ui;

import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;

import androidx.activity.result.ActivityResultLauncher;

import com.cocos.service.R;

import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.result.PickImageContract;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.ViewIds;

import app.settings.EditTextFragment;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.PathUtils;
import app.links.ThreadUtils;
import app.links.UriFileUtils;
import app.ui.menu.IconMenuItem;
import app.ui.menu.ListItem;
import app.ui.menu.SwitchMenuItem;
import app.browser.design.info.LogoDesignInfo;
import app.browser.data.prefs.AppConfig;
import app.data.prefs.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class LogoEditorFragment extends BaseDesignFragment {
  /**
   * Registered in a field initializer because AndroidX accepts registerForActivityResult only
   * before the fragment is created; the picked Uri goes to loadLogo.
   */
  public final ActivityResultLauncher<Void> editLauncher = registerForActivityResult(new PickImageContract(), this::loadLogo);
  public LogoDesignInfo logoOptions;
  public Preferences prefs;
  
  /**
   * A null input changes nothing. In HTML mode the input is applied only when it is not a
   * substring of the default asset image tag, so an empty string or a piece of that tag is not
   * stored. Text input sets type 2 and HTML sets type 3, and each is saved under its own
   * preference key off the main thread.
   */
  private void onLogoDialogResult(boolean doHtml, View dialogView, AlertDialogBuilder.CheckedResult data) {
    String logoEdit = data.values[0];
    if(logoEdit == null) {
      return;
    }
    if(doHtml && !"<img class=\"smaller\" src=\"file:///android_asset/logo.svg\" />".contains(logoEdit)) {
      designService.setLogoContent(logoEdit);
      designService.setLogoType(3);
      optionAdapter.setItems(createOptions());
      ThreadUtils.runAsync(() -> saveLogoHtml(logoEdit));
    }
    else if(!doHtml) {
      designService.setLogoType(2);
      designService.setLogoContent(logoEdit);
      optionAdapter.setItems(createOptions());
      ThreadUtils.runAsync(() -> saveLogoText(logoEdit));
    }
    AppConfig.getInstance().setLogoChanged(true);
    designViewModel.notifyChanged();
  }
  
  /**
   * The position is a row of the single-choice list built from R.array.actionBarStyle. That same
   * array, indexed by logo type, gives the summary of option 1. The positions line up with the
   * types these cases set: 1 image, 2 text, 3 HTML, 4 cleared, 0 reset.
   */
  private void onActionMenuSelected(AdapterView v, View view, int position, long id) {
    switch(position) {
      // pick image
      case 1:
        try {
          editLauncher.launch(null);
        }
        catch(ActivityNotFoundException err) {
          Timber.d(err);
        }
        break;
      
      // edit text
      case 2:
        showLogoDialog(false);
        break;
      
      // edit html
      case 3:
        openEditText();
        break;
      
      // Reset logo
      case 0:
        resetLogo();
        break;
      
      // clear logo
      case 4:
        // Type 4 stores "<br>" as its content rather than an empty string or null.
        designService.setLogoContent("<br>");
        designService.setLogoType(4);
        optionAdapter.setItems(createOptions());
        AppConfig.getInstance().setLogoChanged(true);
        designViewModel.notifyChanged();
        break;
      
      default:
        break;
    }
  }
  
  /**
   * Copies the picked image into a file built from "logo" and ".png", delivers the path on the
   * main thread and ties the subscription to the view lifecycle owner. This keeps showLogoImage
   * from running once the view is gone. Failures are only logged.
   */
  private void loadLogo(Uri logo) {
    UriFileUtils.copyToFile(requireContext(), logo, "logo", ".png")
        .observeOn(AndroidSchedulers.mainThread())
        .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
        .subscribe(this::showLogoImage, Timber::d);
  }
  
  private void showLogoImage(String file) {
    designService.setLogoType(1);
    designService.setLogoContent("<img class=\"smaller\" src=\"file://" + file + "\" />");
    AppConfig.getInstance().setLogoChanged(true);
    logoOptions.setVerticalPadding(80);
    logoOptions.setHorizontalPadding(80);
    logoOptions.setMaxHeight(100);
    optionAdapter.setItems(createOptions());
    designViewModel.reload();
    designViewModel.saveLogoOptions(logoOptions);
  }
  
  /**
   * Uses the same key as saveLogoHtml, so HTML from the full editor and from the HTML dialog share
   * one stored value, and both later prefill from it.
   */
  private void saveEditedHtml(String moddedLogoHtml) {
    prefs.putString("KEY_LOGO_HTML", moddedLogoHtml);;
  }
  private void saveLogoHtml(String moddedLogoHtml) {
    prefs.putString("KEY_LOGO_HTML", moddedLogoHtml);
  }
  
  private void saveLogoText(String moddedText) {
    prefs.putString("KEY_LOGO_TEXT", moddedText);
  }
  
  /**
   * A missing "text" value leaves the logo unchanged. An empty value becomes "<br>" as the
   * content, while the raw empty string is what gets saved. The listener is cleared in both cases,
   * so each openEditText call receives one result.
   */
  private void onEditTextResult(FragmentManager fm, String key, Bundle bundle) {
    String value = bundle.getString("text", null);
    if(value != null) {
      designService.setLogoContent(value.isEmpty() ? "<br>" : value);
      designService.setLogoType(3);
      optionAdapter.setItems(createOptions());
      AppConfig.getInstance().setLogoChanged(true);
      designViewModel.notifyChanged();
      ThreadUtils.runAsync(() -> saveEditedHtml(value));
    }
    fm.clearFragmentResultListener("edit_text_result");
  }
  
  @Override
  public List<ListItem> createOptions() {
    // The first option always shows the current type's entry from R.array.actionBarStyle. Types 0
    // and 1 add padding and height sliders, type 2 adds size and style, and types 3, 4 and any
    // other value add nothing more.
    int logoType = designService.getLogoType();
    List<ListItem> options = new ArrayList<>();
    options.add(ListItem.text(1)
        .title(getString(2131755610))
        .icon(DimenUtils.getDrawable(requireContext(), R.drawable.com_facebook_device_auth_instructions))
        .summary(ColorUtils.getArrayItem(requireContext(), R.array.actionBarStyle, designService.getLogoType()))
        .build());
    switch(logoType) {
      case 0:
      case 1:
        // A stored padding of 0 stands for the slider default and is shown as 10, the bottom of
        // the 10 to 127 range.
        options.add(ListItem.slider(3)
            .title(getString(2131755822))
            .icon(DimenUtils.getDrawable(requireContext(), R.drawable.page))
            .range(10, 127)
            .value(logoOptions.getHorizontalPadding() == 0 ? 10 : logoOptions.getHorizontalPadding())
            .format("%dpx")
            .defaultValue(10, getString(2131755067))
            .build());
        options.add(ListItem.slider(2)
            .title(getString(2131755339))
            .icon(DimenUtils.getDrawable(requireContext(), R.drawable.buttonPanel))
            .range(10, 127)
            .value(logoOptions.getVerticalPadding() == 0 ? 10 : logoOptions.getVerticalPadding())
            .format("%dpx")
            .defaultValue(10, getString(2131755067))
            .build());
        options.add(ListItem.slider(4)
            .title(getString(2131755176))
            .icon(DimenUtils.getDrawable(requireContext(), R.drawable.default_activity_button))
            .range(0, 100)
            .value(logoOptions.getMaxHeight())
            .format("%d%%")
            .defaultValue(-1, null)
            .build());
        break;
      case 2:
        options.add(ListItem.slider(5)
            .title(getString(2131755607))
            .icon(DimenUtils.getDrawable(requireContext(), R.drawable.browser_actions_menu_view))
            .range(10, 63)
            .value(logoOptions.getTextSize())
            .format("%dpx")
            .build());
        // The two labels are joined with a space and trimmed, so with only italic set the leading
        // space left by the empty bold part is removed. With neither set the summary is null.
        options.add(ListItem.text(6)
            .title(getString(2131755325))
            .icon(DimenUtils.getDrawable(requireContext(), R.drawable.btn_camera))
            .summary(logoOptions.isBold() || logoOptions.isItalic()
                    ? String.format(Locale.getDefault(), "%s %s",
                        logoOptions.isBold() ? getString(2131755126) : "",
                        logoOptions.isItalic() ? getString(2131755383) : "")
                        .trim()
                    : null)
            .build());
        break;
      default:
        break;
    }
    return options;
  }
  
  @Override
  public void onOptionSelected(ListItem menuItem, int index) {
    super.onOptionSelected(menuItem, index);
    switch(menuItem.getId()) {
      case 1:
        showActionDialog();
        break;
      case 2:
        // the slider's default position is stored as 0
        int verticalPadding = ((IconMenuItem) menuItem).getValue() == ((IconMenuItem) menuItem).getDefaultValue()
            ? 0 : ((IconMenuItem) menuItem).getValue();
        logoOptions.setVerticalPadding(verticalPadding);
        designViewModel.saveLogoOptions(logoOptions);
        break;
      case 3:
        // Same rule as vertical padding: a slider left at 10, its default, saves 0, which
        // createOptions shows as 10 again, while 50 saves 50.
        int xPadding = ((IconMenuItem) menuItem).getValue() == ((IconMenuItem) menuItem).getDefaultValue()
            ? 0 : ((IconMenuItem) menuItem).getValue();
        logoOptions.setHorizontalPadding(xPadding);
        designViewModel.saveLogoOptions(logoOptions);
        break;
      case 4:
        logoOptions.setMaxHeight(((IconMenuItem) menuItem).getValue());
        designViewModel.saveLogoOptions(logoOptions);
        break;
      case 5:
        logoOptions.setTextSize(((IconMenuItem) menuItem).getValue());
        designViewModel.saveLogoOptions(logoOptions);
        break;
      case 6:
        // cycles through none, bold, italic, bold + italic
        int boldStyle = (logoOptions.isBold() ? 1 : 0) + (logoOptions.isItalic() ? 2 : 0) + 1;
        if(boldStyle > 3) {
          boldStyle = 0;
        }
        logoOptions.setBold((boldStyle & 1) != 0);
        logoOptions.setItalic((boldStyle & 2) != 0);
        designViewModel.saveLogoOptions(logoOptions);
        ((SwitchMenuItem) menuItem).setSummary(logoOptions.isBold() || logoOptions.isItalic()
            ? String.format(Locale.getDefault(), "%s %s",
                logoOptions.isBold() ? getString(2131755126) : "",
                logoOptions.isItalic() ? getString(2131755383) : "")
            .trim()
            : null
        );
        // Only this row is refreshed, since the style change does not alter which options exist.
        optionAdapter.notifyItemChanged(index);
        break;
      default:
        break;
    }
  }
  
  /**
   * Prefills the dialog with the current content only when the type matches the mode: 2 for text,
   * 3 for HTML. Otherwise, or when that content is empty, it uses the saved KEY_LOGO_TEXT or
   * KEY_LOGO_HTML value, defaulting to "".
   */
  public final void showLogoDialog(boolean html) {
    int logoType = designService.getLogoType();
    String logoHtml = (logoType == 2 && !html ?
        designService.getLogoContent() : (html && logoType == 3 ?
        designService.getLogoContent() : null));
    final String htmlText = logoHtml == null || logoHtml.isEmpty() ?
        prefs.getString(html ? "KEY_LOGO_HTML" : "KEY_LOGO_TEXT", "") : logoHtml;
    AlertDialogBuilder
        .with(requireContext())
        .setTitle(html ? 2131755354 : 2131755728)
        .addInput(0, htmlText, "", 4)
        .setPositiveButton(android.R.string.ok, (dialog, data) -> onLogoDialogResult(html, dialog, data))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
  
  /**
   * Opens the action list with the current logo type as the checked row; the chosen row goes to
   * onActionMenuSelected.
   */
  public final void showActionDialog() {
    AlertDialogBuilder
        .with(requireContext())
        .setTitle(2131755610)
        .setSingleChoiceItems(R.array.actionBarStyle, designService.getLogoType(), this::onActionMenuSelected)
        .show();
  }
  
  /**
   * Returns to type 0 with null content, vertical padding 72, horizontal padding 0 and max height
   * 0, which createOptions then shows as 10 and 0. The stored preference text and HTML are kept.
   */
  public final void resetLogo() {
    designService.setLogoType(0);
    designService.setLogoContent(null);
    AppConfig.getInstance().setLogoChanged(true);
    logoOptions.setVerticalPadding(72);
    logoOptions.setHorizontalPadding(0);
    logoOptions.setMaxHeight(0);
    optionAdapter.setItems(createOptions());
    designViewModel.saveLogoOptions(logoOptions);
  }
  
  /**
   * When nested, the listener goes on the manager of the parent fragment's parent, otherwise on
   * this fragment's parent manager. It uses this fragment as lifecycle owner and the
   * "edit_text_result" key that onEditTextResult clears. The editor is prefilled from type 3
   * content, or else from the stored HTML.
   */
  public final void openEditText() {
    FragmentManager fragmentManager = getParentFragment() == null ? getParentFragmentManager() : getParentFragment().getParentFragmentManager();
    fragmentManager.setFragmentResultListener("edit_text_result", this,
        (k, b) -> onEditTextResult(fragmentManager, k, b));
    String logoHtml = designService.getLogoType() == 3 ?
        designService.getLogoContent() : null;
    final String htmlText = logoHtml == null || logoHtml.isEmpty() ?
        prefs.getString("KEY_LOGO_HTML", "") : logoHtml;
    ViewIds.showFragment(getParentFragment(), EditTextFragment.class, EditTextFragment.newArguments(
        getString(2131755354),
        htmlText,
        getString(2131755354),
        true));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // logoOptions is read from the view model here, so createOptions and the option handlers rely
    // on onCreate having run first.
    prefs = new Preferences(PathUtils.getSettingsPath(requireContext()));
    logoOptions = designViewModel.getLogoOptions();
  }
}
