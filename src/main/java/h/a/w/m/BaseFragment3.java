package h.a.w.m;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuyafeng.support.widget.TYFActionBar;

import app.browser.common.fragment.BaseFragment;
import app.icons.ActionItemFactory;

import lib.kit.ui.widget.GestureLayout;
import lib.support.ui.util.DimenUtils2;

/**
 * A page with an action bar on top: the root is a swipe-to-dismiss GestureLayout holding the
 * TYFActionBar (back button and title) and the content view the subclass builds in
 * onCreateView(inflater, container). onSetupActionBar runs before the view is returned, so before
 * onViewCreated.
 */
public class BaseFragment3 extends BaseFragment {

    /** Whether the page can be swiped away; the default is false. */
    public boolean isDraggable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GestureLayout root = new GestureLayout(requireContext());
        root.setId(DimenUtils2.gestureLayoutId);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Opaque and touch-consuming, so the page covers what lies under it in the container.
        TypedValue background = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        if (background.resourceId != 0) {
            root.setBackgroundResource(background.resourceId);
        } else {
            root.setBackgroundColor(background.data);
        }
        root.setClickable(true);
        root.setEnableGesture(isDraggable());
        root.setOnDismissListener(this::closePage);

        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        root.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TYFActionBar actionBar = new TYFActionBar(requireContext());
        actionBar.setNavigationAction(
                ActionItemFactory.create(requireContext(), androidx.activity.R.drawable.accessibility_custom_action_6, 2131755661),
                getString(2131755483), v -> closePage());
        page.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = onCreateView(inflater, page);
        if (content != null) {
            page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        onSetupActionBar(actionBar);
        return root;
    }

    /** Builds the content shown under the action bar. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Called with the page's action bar after the content view is built. */
    public void onSetupActionBar(TYFActionBar actionBar) {
    }

    private void closePage() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
