/*
 * Runs a find-in-page bar as a fragment: it hosts a FindBarView inside GravityFragment's
 * positioned container and forwards user actions to one FindListener. Typing sends onQueryChanged,
 * the arrows send onNavigate with false or true, and close sends onFinish(true). Tearing down the
 * view sends onFinish(false) and drops the listener. The query is saved to a CacheManager entry
 * when the view is destroyed and restored at the end of onViewCreated. The host reports search
 * results back through updateMatchCount, which fills the count label.
 */
package app.translate;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.service.R;

import lib.common.ui.cache.CacheManager;
import lib.ui.kit.util.DimenUtils;

import java.util.Locale;

public class FindInPageFragment extends GravityFragment {

    public static final String TAG = FindInPageFragment.class.getSimpleName();

    public EditText searchInput;
    public TextView matchCount;

    /**
     * Static accessor for the listener field, used by the TextWatcher so it reads the current
     * value on every change.
     */
    public static FindListener getListener(final FindInPageFragment fragment) {
        return fragment.listener;
    }

    /**
     * The listener may still be unset, or may already have been cleared by onDestroyView, so each
     * click handler checks it before forwarding.
     */
    private void onPrevClicked(View v) {
        if (listener != null) {
            listener.onNavigate(false);
        }
    }

    private void onNextClicked(View v) {
        if (listener != null) {
            listener.onNavigate(true);
        }
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onFinish(true);
        }
    }


    public interface FindListener {

        /**
         * byClicked is true when the close button asked to finish, and false when the view is
         * being torn down.
         */
        void onFinish(boolean byClicked);

        void onQueryChanged(@NonNull String newQuery);

        void onNavigate(boolean forward);
    }

    public FindListener listener;

    /**
     * The text is saved first, while searchInput still holds it. The listener is then told and
     * cleared, so any later click or text callback does nothing.
     */
    public void onDestroyView() {

        saveSearchText();

        if (listener != null) {
            listener.onFinish(false);
            listener = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchInput = view.findViewById(FindBarView.inputId);
        matchCount = view.findViewById(FindBarView.countId);
        ImageView prevArrowView = view.findViewById(FindBarView.prevId);
        ImageView nextArrowView = view.findViewById(FindBarView.nextId);
        ImageView closeView = view.findViewById(FindBarView.closeId);

        // bind events
        searchInput.requestFocus();
        // The watcher is added before restoreSearchText runs, so a restored query also reaches
        // onQueryChanged if a listener is already set.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read on each change, so one set later or cleared in onDestroyView is
                // respected.
                if (getListener(FindInPageFragment.this) != null) {
                    getListener(FindInPageFragment.this).onQueryChanged(s.toString());
                }
            }
        });
        prevArrowView.setOnClickListener(this::onPrevClicked);
        nextArrowView.setOnClickListener(this::onNextClicked);
        closeView.setOnClickListener(this::onCloseClicked);

        // restore the last search text.
        restoreSearchText();
    }

    @NonNull
    @Override
    public View createContentView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The bar is made clickable so taps on its empty areas are consumed here instead of
        // reaching views underneath. It is not focusable, which leaves focus with the input.
        LinearLayout view = new FindBarView(requireContext());
        view.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtils.getDimensionPixelSize(requireContext(), R.dimen.abc_action_bar_item_background_material)
                )
        );
        view.setClickable(true);
        view.setFocusable(false);
        // setImportantForAccessibility needs API 16. Marking the row itself as not important still
        // leaves its children reported to accessibility services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        return view;
    }

    /**
     * Does nothing when the view is missing, no cache entry exists, or the stored text is empty.
     * An empty saved query therefore never clears a field.
     */
    public final void restoreSearchText() {
        if (searchInput == null) {
            return;
        }
        final Bundle bundle = CacheManager.getInstance().get("FIND_CACHE");
        if (bundle == null) {
            return;
        }
        final String text = bundle.getString("TEXT", "");
        if (text.isEmpty()) {
            return;
        }
        searchInput.setText(text);
    }

    /**
     * Stores the text even when it is empty. The entry lapses after 3 * 60 units of whatever time
     * unit CacheManager uses for expiresIn.
     */
    public final void saveSearchText() {
        if (searchInput == null) {
            return;
        }
        CacheManager.newEntry()
                .key("FIND_CACHE")
                .expiresIn(3 * 60)
                .putString("TEXT", searchInput.getText().toString())
                .save();
    }

    /**
     * The current query is pushed straight away, so a listener attached after the view exists
     * starts in sync. If the view is not built yet, the restored text reaches the listener later
     * through the watcher.
     */
    public void setListener(FindInPageFragment.FindListener listener) {
        this.listener = listener;
        if (this.listener != null && searchInput != null) {
            this.listener.onQueryChanged(searchInput.getText().toString());
        }
    }

    /**
     * Leaves the label unchanged when there is no view or hasMatchResult is false. currentMatch is
     * zero-based and shown one-based only when there are matches. For example, currentMatch 2 of 5
     * shows "3/5", while 0 of 0 shows "0/0". An empty query or a currentMatch of -1 hides the
     * label. Locale.ROOT keeps the digits ASCII.
     */
    public void updateMatchCount(int currentMatch, int matchCountValues, boolean hasMatchResult) {
        if (searchInput == null) {
            return;
        }
        if (!hasMatchResult) {
            return;
        }
        boolean shouldHide = searchInput.getText().length() == 0
                || currentMatch == -1;
        matchCount.setVisibility(shouldHide
                ? View.GONE
                : View.VISIBLE);
        if (shouldHide) {
            return;
        }
        if (matchCountValues > 0) {
            currentMatch += 1;
        }
        matchCount.setText(String.format(Locale.ROOT,"%1$s/%2$s",
                currentMatch, matchCountValues));
    }

}
