/*
 * Shown when the WebView can't be used: it inflates a layout and wires its buttons from an integer
 * code passed in the arguments. Code 1 sets its own message and button label and sends the user to
 * the WebView package's app details; any other code keeps the layout's text and opens settings.
 * The exit button finishes the activity and ends the process.
 */
package app.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.service.R;

import app.browser.common.fragment.BaseFragment;
import app.links.KeyboardUtils;

public class WebViewMissingFragment extends BaseFragment {
    public TextView messageView;
    public TextView actionButton;
    public TextView exitButton;

    private void onInstallWebViewClicked(View view) {
        KeyboardUtils.openAppDetails(requireActivity(), "com.google.android.webview");
    }

    private void onOpenSettingsClicked(View view) {
        KeyboardUtils.openSettings(requireContext());
    }

    private void onExitClicked(View view) {
        finishAndExit();
    }

    /**
     * The key "code" must match the one read in onViewCreated.
     */
    public static Bundle argsForCode(int errno) {
        Bundle args = new Bundle();
        args.putInt("code", errno);
        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.status_title);
        actionButton = view.findViewById(R.id.action);
        exitButton = view.findViewById(R.id.action_exit);
        // Without arguments the code is 0, which takes the settings branch.
        bindActions(getArguments() == null ? 0 : getArguments().getInt("code"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abc_list_menu_item_icon, container, false);
    }

    public final void finishAndExit() {
        requireActivity().finish();
        // System.exit ends the whole process, not only this activity, so any other activities in
        // it go too.
        System.exit(0);
    }

    public final void bindActions(int errorCode) {
        // code 1 offers installing the WebView package, any other code opens the settings
        if (errorCode == 1) {
            // Only this branch sets the message and button text; the other branch keeps whatever
            // the layout provides.
            messageView.setText(2131755441);
            actionButton.setText(2131755376);
            actionButton.setOnClickListener(this::onInstallWebViewClicked);
        } else {
            actionButton.setOnClickListener(this::onOpenSettingsClicked);
        }
        exitButton.setOnClickListener(this::onExitClicked);
    }
}
