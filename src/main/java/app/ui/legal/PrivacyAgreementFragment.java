/*
 * Shows an agreement prompt whose text holds two clickable titles, each opening a URL from the
 * link config in a WebPageFragment, plus accept and refuse buttons. onViewCreated formats one
 * string that contains both titles, finds each title in it, and puts a click span, a color span
 * and an underline span on each range. Accepting stores agreement state 1 and tells the host
 * activity if it is a Shell. Refusing shows a dialog whose negative button finishes the activity.
 * A key listener on the text lets D-pad down leave the links once the selection stops moving.
 */
package app.ui.legal;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.cocos.service.R;

import lib.support.ui.dialog.AlertDialogBuilder;
import core.support.ui.event.ViewClickListener;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.ViewIds;

import app.browser.common.fragment.BaseFragment;
import app.links.LinkAccessibility;
import app.ui.data.model.LinkConfig;
import app.browser.di.AppServices;

import mark.via.Shell;

public class PrivacyAgreementFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abc_list_menu_item_checkbox, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The config is captured once, and both click spans read its URLs only when tapped.
        final LinkConfig config = AppServices.getInstance().getLinkConfig();

        TextView tvAgreeInfo = view.findViewById(2131296435);
        String privacyPolicyName = getString(2131755727);
        String userAgreementName = getString(2131755521);
        // The formatted string must contain both titles verbatim, because each span range below is
        // found by searching for them.
        String agreementString = getString(2131755435, privacyPolicyName, userAgreementName);

        SpannableString spannableAgreement = new SpannableString(agreementString);
        // indexOf takes the first match, so a title repeated earlier in the text would get the
        // link there. For "Read Privacy Policy and Terms" with the title "Privacy Policy", the
        // range is 5 to 19, end exclusive.
        int startPrivacyTitle = agreementString.indexOf(privacyPolicyName);
        int endPrivacyTitle = startPrivacyTitle + privacyPolicyName.length();
        spannableAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(PrivacyAgreementFragment.this, config.getPrivacyPolicyUrl(),
                        getString(2131755727));
            }
        }, startPrivacyTitle, endPrivacyTitle, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One color is used for both link ranges, and WebPageFragment uses the same color for its
        // close button.
        int colorAgreementLink = DimenUtils.getColor(requireContext(), R.color.abc_action_button_min_width_overflow_material);
        spannableAgreement.setSpan(new ForegroundColorSpan(colorAgreementLink),
                startPrivacyTitle, endPrivacyTitle, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAgreement.setSpan(new UnderlineSpan(), startPrivacyTitle, endPrivacyTitle,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startAgreementTitle = agreementString.indexOf(userAgreementName);
        int endAgreementTitle = startAgreementTitle + userAgreementName.length();
        spannableAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(PrivacyAgreementFragment.this, config.getUserAgreementUrl(),
                        getString(2131755521));
            }
        }, startAgreementTitle, endAgreementTitle, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAgreement.setSpan(new ForegroundColorSpan(colorAgreementLink),
                startAgreementTitle, endAgreementTitle, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAgreement.setSpan(new UnderlineSpan(), startAgreementTitle, endAgreementTitle,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreeInfo.setText(spannableAgreement);
        // LinkMovementMethod is what routes taps to the ClickableSpans and lets the arrow keys
        // step the selection between the two link ranges.
        tvAgreeInfo.setMovementMethod(LinkMovementMethod.getInstance());
        ViewCompat.setAccessibilityDelegate(tvAgreeInfo, new LinkAccessibility(tvAgreeInfo, getContext(), "homeAgree"));
        // The listener runs before the TextView's own key handling, so onLinkKeyEvent can see
        // whether the selection moved.
        tvAgreeInfo.setOnKeyListener((v, keyCode, event) -> onLinkKeyEvent(v, keyCode, event));

        view.findViewById(2131296433).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                acceptAgreementClick(PrivacyAgreementFragment.this);
            }
        });

        view.findViewById(2131296443).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                refuseAgreementClick(PrivacyAgreementFragment.this);
            }
        });
    }

    public final void acceptAgreement() {
        // The state is saved before the host is notified. A non-Shell host gets only the saved
        // state.
        AppServices.getInstance().setAgreementState(1);
        FragmentActivity act = requireActivity();
        if (act instanceof Shell) {
            ((Shell) act).onAgreementAccepted();
        }
    }

    public final void showRefuseDialog() {
        // Only the negative button has an action here, and that action ends the whole activity.
        AlertDialogBuilder.with(requireContext()).setTitle(2131755228).setMessage(2131755093).setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(2131755287, v -> closeActivity(v)).show();
    }

    private void closeActivity(View v) {
        requireActivity().finish();
    }

    public final void openWebPage(String url, String title) {
        // A null or empty URL from the config makes the link tap do nothing, because no page is
        // opened.
        if (url != null && !url.isEmpty()) {
            ViewIds.showFragment(this, WebPageFragment.class,
                    WebPageFragment.createArguments(url, title));
        }
    }

    /**
     * The key is forwarded to the view by hand so the movement method can shift the selection
     * between links. The selection end is compared before and after. For example, if it moves from
     * 19 to 29 on the first D-pad down, focus stays here. On the next press it stays at 29, so
     * focus jumps to the next-focus-down view.
     */
    private boolean onLinkKeyEvent(View v, int keyCode, KeyEvent event) {
        TextView tv = (TextView) v;
        // 记录按键处理前的选区末尾位置
        int curClickedTextId = tv.getSelectionEnd();

        int action = event.getAction();
        boolean handled = false;
        if (action == KeyEvent.ACTION_DOWN) {
            handled = v.onKeyDown(keyCode, event);
        }

        if (action == KeyEvent.ACTION_UP) {
            handled = v.onKeyUp(keyCode, event);
        }

        // 选区没有变化且按了下箭头时，则跳到下一个控件
        if ((curClickedTextId == tv.getSelectionEnd()) && (action == KeyEvent.ACTION_DOWN)
                && (KeyEvent.KEYCODE_DPAD_DOWN == keyCode)) {
            int nextFocusID = v.getNextFocusDownId();
            if (nextFocusID != View.NO_ID) {
                // If getView() gives null, focus stays where it is.
                View nextFocus = getView() == null ? null : getView().findViewById(nextFocusID);
                if (nextFocus != null) {
                    handled = nextFocus.requestFocus() || handled;
                }
            }
        }

        // consume this event only when the view or the focus move
        // actually handled it.
        return handled;
    }

    /**
     * These static forwarders are the entry points that the anonymous spans and listeners in
     * onViewCreated call.
     */
    public static void openLink(PrivacyAgreementFragment fragment, String url,
            String title) {
        fragment.openWebPage(url, title);
    }

    public static void acceptAgreementClick(PrivacyAgreementFragment fragment) {
        fragment.acceptAgreement();
    }

    public static void refuseAgreementClick(PrivacyAgreementFragment fragment) {
        fragment.showRefuseDialog();
    }
}
