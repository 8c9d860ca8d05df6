/*
 * Dialog that collects a name and password and passes them to an optional OnLoginListener only
 * after the user ticks an agreement box. The agreement sentence comes from a formatted template.
 * In it the terms and privacy labels become colored, underlined links that open WebViewFragment as
 * a child dialog, using the URLs from the stored legal-link settings. Submitting checks the
 * agreement first, then the name, then the password, highlighting the first failure and stopping
 * there.
 */
package app.settings;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.cocos.service.R;

import lib.support.ui.util.DialogUtils;
import d.h.g.k.ThemeUtils;
import d.h.g.k.UiUtils;

import androidx.fragment.app.DialogFragment;
import app.links.LinkAccessibility;
import app.ui.data.model.LinkConfig;
import app.browser.di.AppServices;

public class LoginFragment extends DialogFragment {
    public EditText nameInput;
    public EditText passwordInput;
    public CheckBox agreeCheckBox;
    public TextView agreeText;
    /**
     * Set through setListener and may stay null; submit then just dismisses.
     */
    public OnLoginListener loginListener;

    public interface OnLoginListener {
        void onLogin(String name, String password);
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abc_cascading_menu_item_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        nameInput = view.findViewById(R.id.input_name);
        passwordInput = view.findViewById(R.id.input_password);
        agreeCheckBox = view.findViewById(R.id.agree);
        agreeText = view.findViewById(R.id.tv_agree);

        // The name field is prefilled with the saved name, while the password field starts empty.
        nameInput.setText(AppServices.getSettings().getSavedName());

        final LinkConfig links = AppServices.getSettings().getLegalLinks();

        String terms = getString(2131755727);
        String privacy = getString(2131755521);

        String template = getString(2131755528, new Object[]{terms, privacy});

        SpannableString ss = new SpannableString(template);
        
        // indexOf finds the first occurrence of each label in the formatted template, so the
        // template must contain both labels. The spans cover exactly the label; for example, a
        // label at 12 with length 5 gives the range 12 to 17.
        int start = template.indexOf(terms);
        int end = start + terms.length();

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showWebDialog(links.getTermsUrl(), getString(2131755727));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = ThemeUtils.getColor(requireContext(), R.color.abc_action_button_min_width_overflow_material);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = template.indexOf(privacy);
        end = start + privacy.length();

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showWebDialog(links.getPrivacyUrl(), getString(2131755521));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreeText.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        ViewCompat.setAccessibilityDelegate(agreeText, new LinkAccessibility(agreeText, getContext(), "loginAgree"));

        agreeText.setOnClickListener(this::onAgreeTextClick);
        view.findViewById(R.id.button_left).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.button_right).setOnClickListener(this::onSubmitClick);
    }

    public void setListener(OnLoginListener listener) {
        loginListener = listener;
    }

    /**
     * Toggles the checkbox when the sentence is tapped with no range selected, so tapping the text
     * acts like tapping the box. A tap that leaves a range selected changes nothing.
     */
    private void onAgreeTextClick(View v) {
        int start = agreeText.getSelectionStart();
        int end = agreeText.getSelectionEnd();

        if (start == end) {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onSubmitClick(View v) {
        if (!agreeCheckBox.isChecked()) {
            UiUtils.highlight(agreeCheckBox);
            UiUtils.highlight(agreeText);
            // The message shown is the agreement sentence itself.
            DialogUtils.showMessage(requireContext(), agreeText.getText().toString());
            return;
        }

        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (name.isEmpty()) {
            UiUtils.highlight(nameInput);
            DialogUtils.focusEmptyField(nameInput);
            return;
        }

        if (password.isEmpty()) {
            UiUtils.highlight(passwordInput);
            DialogUtils.focusEmptyField(passwordInput);
            return;
        }

        // The listener runs before the dialog is dismissed.
        if (loginListener != null) {
            loginListener.onLogin(name, password);
        }
        dismiss();
    }

    public final void showWebDialog(String url, String title) {
        // Shown through the child fragment manager, so the web dialog belongs to this dialog and
        // goes away with it.
        WebViewFragment.newInstance(url, title).show(getChildFragmentManager(), null);
    }
}
