/*
 * newInstance puts the filter's two fields into the arguments, and the dialog starts its two
 * one-line fields from them, empty when there is no filter. OK trims both fields and posts them;
 * the posting goes through the activity, so only a listener on the activity's fragment manager
 * receives it.
 */
package app.main.filter.sync;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.main.filter.model.SearchFilter;
import app.main.filter.model.SearchFilterBundles;

/**
 * Edits the search filter of the query state: a query and a category. OK posts the result
 * "syncingDialogResult" on the activity's fragment manager with the edited filter in the keys
 * SearchFilterBundles reads; cancel posts nothing.
 */
public class SyncDialogFragment extends DialogFragment {
    public static final String REQUEST_KEY = "syncingDialogResult";

    public static SyncDialogFragment newInstance(SearchFilter filter) {
        Bundle args = new Bundle();
        // With a null filter both keys are left out, so both fields start empty.
        if (filter != null) {
            args.putString(SearchFilterBundles.KEY_QUERY, filter.getQuery());
            args.putString(SearchFilterBundles.KEY_CATEGORY, filter.getCategory());
        }
        SyncDialogFragment fragment = new SyncDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty bundle, so a fragment made without newInstance still opens with
        // empty fields.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        EditText query = new EditText(requireContext());
        query.setSingleLine(true);
        query.setText(args.getString(SearchFilterBundles.KEY_QUERY, ""));
        EditText category = new EditText(requireContext());
        category.setSingleLine(true);
        category.setText(args.getString(SearchFilterBundles.KEY_CATEGORY, ""));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(category);
        return new AlertDialog.Builder(requireContext())
                .setTitle(2131755651)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        postResult(query.getText().toString().trim(), category.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Posts the edited filter; the category is left out when empty. */
    private void postResult(String query, String category) {
        Bundle result = new Bundle();
        // The query is always stored, even when empty, so SearchFilterBundles.fromBundle gives a
        // filter and not null; a category that is left out reads back as null.
        result.putString(SearchFilterBundles.KEY_QUERY, query);
        if (!category.isEmpty()) {
            result.putString(SearchFilterBundles.KEY_CATEGORY, category);
        }
        // The activity's fragment manager, not the parent fragment's child manager, so the
        // listener must be registered there under REQUEST_KEY.
        requireActivity().getSupportFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
