/*
 * Gathers a dialog's parts in fields and turns them into an AlertDialog on the first show, then
 * reuses that dialog. Parts set later are not rebuilt, but button and item listeners are read from
 * the fields at click time. Only one list kind is kept, since each list setter overwrites the
 * last. Buttons are added with null listeners and rebound after create, so clicks reach onPositive
 * and onOther: the positive button honours autoDismiss and the others always dismiss. A builder
 * that has only a plain or single-choice list may show as a ListPopupWindow instead, and it shares
 * onItemClick with the dialog list.
 */
package lib.support.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A fluent builder over {@link AlertDialog}: every setter returns the builder, and the builder is
 * the handle of the dialog it shows ({@link #show()}, {@link #dismiss()}). A list-only builder can
 * also be shown as a drop-down anchored at a view ({@link #showAt(View)}).
 */
public class AlertDialogBuilder {

    /** Positive button callback; {@code result} carries the inputs and check states. */
    public interface PositiveListener {
        /**
         * dialogView is the clicked positive button, not the dialog's content view; onPositive
         * passes on the view it received.
         */
        void onClick(View dialogView, CheckedResult result);
    }

    /** What the user entered, collected when the positive button is pressed. */
    public static class CheckedResult {
        /** Input texts in the order the inputs were added. */
        public String[] values;
        /** The same array as {@link #values}. */
        public String[] inputs;
        /** State of the check box (false when there is none). */
        public boolean checked;
        /** Indexes checked in a multi-choice list. */
        public int[] selected;
    }

    /** A list row: an id handed to the click listener and a text. */
    public static class Item {
        /**
         * Reported as the id of a click when the list comes from setItems(List), in place of the
         * row position.
         */
        private final int id;
        private String text;

        public Item(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // setItems(List) uses this as the row label, so a null text gives an empty row rather
            // than the word null.
            return text == null ? "" : text;
        }
    }

    /** A list row under the name some callers use. */
    public static class ListItem extends Item {
        public ListItem(int id, String text) {
            super(id, text);
        }
    }

    /** A list row under the name some callers use. */
    public static class Option extends Item {
        public Option(int id, String text) {
            super(id, text);
        }

        public String getLabel() {
            return getText();
        }

        /**
         * Returns the id given at construction, not the row's position in the list.
         */
        public int getIndex() {
            return getId();
        }
    }

    /**
     * Only one mode is active at a time; setList overwrites the previous one, while checkedItem
     * and checkedItems from an earlier setter stay as they were.
     */
    private static final int LIST_NONE = 0;
    private static final int LIST_ITEMS = 1;
    private static final int LIST_SINGLE = 2;
    private static final int LIST_MULTI = 3;

    /**
     * One text field: index names it for configureInput, text is the initial value, and view stays
     * null until buildContent creates the EditText.
     */
    private static final class Input {
        int index;
        String text;
        CharSequence hint;
        int inputType;
        EditText view;
    }

    private final Context context;

    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence message;
    private CharSequence progressMessage;

    /**
     * String resource ids; 0 means the button is not added, and without the button its listener is
     * never called.
     */
    private int positiveText;
    private PositiveListener positiveListener;
    private int negativeText;
    private View.OnClickListener negativeListener;
    private int neutralText;
    private View.OnClickListener neutralListener;

    private int listMode = LIST_NONE;
    private CharSequence[] listTexts;
    /**
     * Null when the list came from a String array; onItemClick then reports the position as the
     * id.
     */
    private long[] listIds;
    /**
     * -1 means nothing is checked. onItemClick stores each tapped position here, and
     * showAsDropDown checks that row again on every popup show.
     */
    private int checkedItem = -1;
    /**
     * The same array is handed to the platform multi-choice list, whose listener writes each
     * toggle back, so checkedIndexes reads the current state.
     */
    private boolean[] checkedItems;
    private AdapterView.OnItemClickListener itemListener;

    private final List<Input> inputs = new ArrayList<>();
    /**
     * Each entry is {index, Consumer<View>}, applied in insertion order by applyInputConfigs once
     * the fields exist.
     */
    private final List<Object[]> inputConfigs = new ArrayList<>();
    private String checkBoxLabel;
    private boolean checkBoxChecked;
    /**
     * Set only when buildContent creates the box; collectResult reports false while it is null.
     */
    private CheckBox checkBox;
    private View customView;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean autoDismiss = true;

    /**
     * Built lazily and reused; a builder shown both ways keeps both, and dismiss closes either
     * one.
     */
    private AlertDialog dialog;
    private ListPopupWindow popup;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public static AlertDialogBuilder with(Context context) {
        return new AlertDialogBuilder(context);
    }

    public static AlertDialogBuilder create(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder of(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder from(Context context) {
        return with(context);
    }

    // ---- title and message ----

    public AlertDialogBuilder setTitle(int titleRes) {
        // getText keeps any styling of the resource string, which getString would drop.
        return setTitle(context.getText(titleRes));
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder title(int titleRes) {
        return setTitle(titleRes);
    }

    public AlertDialogBuilder title(CharSequence title) {
        return setTitle(title);
    }

    public AlertDialogBuilder setTitleText(CharSequence title) {
        return setTitle(title);
    }

    public AlertDialogBuilder setTitleId(int titleRes) {
        return setTitle(titleRes);
    }

    /** A second line under the title. */
    public AlertDialogBuilder setSubtitle(int subtitleRes) {
        // Any subtitle makes buildDialog use the custom title view, whether or not there is a
        // list.
        this.subtitle = context.getText(subtitleRes);
        return this;
    }

    public AlertDialogBuilder setMessage(int messageRes) {
        return setMessage(context.getText(messageRes));
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder message(int messageRes) {
        return setMessage(messageRes);
    }

    public AlertDialogBuilder message(CharSequence message) {
        return setMessage(message);
    }

    public AlertDialogBuilder setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public AlertDialogBuilder messageText(CharSequence message) {
        return setMessage(message);
    }

    // ---- buttons ----

    /**
     * The listener gets the inputs and check states; the dialog is dismissed after it unless
     * {@link #setAutoDismiss(boolean)} turned that off.
     */
    public AlertDialogBuilder setPositiveButton(int textRes, PositiveListener listener) {
        this.positiveText = textRes;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder positiveButton(int textRes, PositiveListener listener) {
        return setPositiveButton(textRes, listener);
    }

    public AlertDialogBuilder setNegativeButton(int textRes, View.OnClickListener listener) {
        this.negativeText = textRes;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder negativeButton(int textRes, View.OnClickListener listener) {
        return setNegativeButton(textRes, listener);
    }

    public AlertDialogBuilder setNeutralButton(int textRes, View.OnClickListener listener) {
        this.neutralText = textRes;
        this.neutralListener = listener;
        return this;
    }

    public AlertDialogBuilder neutralButton(int textRes, View.OnClickListener listener) {
        return setNeutralButton(textRes, listener);
    }

    // ---- lists ----

    /** A plain list; a tap calls back with the position as id, then dismisses. */
    public AlertDialogBuilder setItems(String[] items, AdapterView.OnItemClickListener listener) {
        // No ids, so onItemClick reports the row position as the id; the third row gives 2.
        setList(LIST_ITEMS, items, null, listener);
        return this;
    }

    /** A plain list; a tap calls back with the item's id, then dismisses. */
    public AlertDialogBuilder setItems(List<? extends Item> items, AdapterView.OnItemClickListener listener) {
        String[] texts = new String[items.size()];
        long[] ids = new long[texts.length];
        // For example, items with ids 7 and 9 give their toString texts and ids {7, 9}, so a tap
        // on the second row reports id 9.
        for (int i = 0; i < texts.length; i++) {
            Item item = items.get(i);
            texts[i] = item.toString();
            ids[i] = item.getId();
        }
        setList(LIST_ITEMS, texts, ids, listener);
        return this;
    }

    public AlertDialogBuilder setMenuItems(List<? extends Item> items, AdapterView.OnItemClickListener listener) {
        return setItems(items, listener);
    }

    public AlertDialogBuilder setListItems(List<? extends Item> items, AdapterView.OnItemClickListener listener) {
        return setItems(items, listener);
    }

    public AlertDialogBuilder setCheckedItems(List<? extends Item> items, AdapterView.OnItemClickListener listener) {
        return setItems(items, listener);
    }

    /** A radio list starting at {@code checked}; a pick calls back and dismisses. */
    public AlertDialogBuilder setSingleChoiceItems(String[] items, int checked, AdapterView.OnItemClickListener listener) {
        setList(LIST_SINGLE, items, null, listener);
        // Set after setList, which does not touch it; -1 starts with no row checked.
        this.checkedItem = checked;
        return this;
    }

    public AlertDialogBuilder setSingleChoiceItems(int arrayRes, int checked, AdapterView.OnItemClickListener listener) {
        return setSingleChoiceItems(context.getResources().getStringArray(arrayRes), checked, listener);
    }

    public AlertDialogBuilder singleChoiceItems(String[] items, int checked, AdapterView.OnItemClickListener listener) {
        return setSingleChoiceItems(items, checked, listener);
    }

    public AlertDialogBuilder setSingleChoiceRes(int arrayRes, int checked, AdapterView.OnItemClickListener listener) {
        return setSingleChoiceItems(arrayRes, checked, listener);
    }

    /** A check list; the indexes checked when the positive button is pressed go to {@code selected}. */
    public AlertDialogBuilder setMultiChoiceItems(String[] items, int[] checkedIndexes) {
        // No item listener: taps only toggle checks, which come back through the positive button's
        // result.
        setList(LIST_MULTI, items, null, null);
        // Out-of-range indexes are dropped: {0, 5} on three items checks only the first.
        checkedItems = new boolean[items.length];
        if (checkedIndexes != null) {
            for (int index : checkedIndexes) {
                if (index >= 0 && index < items.length) {
                    checkedItems[index] = true;
                }
            }
        }
        return this;
    }

    public AlertDialogBuilder setMultiChoiceItems(int arrayRes, int[] checkedIndexes) {
        return setMultiChoiceItems(context.getResources().getStringArray(arrayRes), checkedIndexes);
    }

    public AlertDialogBuilder setMultiChoiceRes(int arrayRes, int[] checkedIndexes) {
        return setMultiChoiceItems(arrayRes, checkedIndexes);
    }

    private void setList(int mode, CharSequence[] texts, long[] ids, AdapterView.OnItemClickListener listener) {
        this.listMode = mode;
        this.listTexts = texts;
        this.listIds = ids;
        this.itemListener = listener;
    }

    // ---- inputs and check box ----

    /** Adds a text field; its text comes back in {@link CheckedResult#values}, in order. */
    public AlertDialogBuilder addInput(String text, String hint, int inputType) {
        // The default index is the number of fields added so far, so the first field added this
        // way gets index 0; a field added with an explicit index may share that number.
        return addInput(inputs.size(), text, hint, inputType);
    }

    public AlertDialogBuilder addInput(String text, int hintRes, int inputType) {
        return addInput(inputs.size(), text, hintRes, inputType);
    }

    public AlertDialogBuilder addInput(int index, String text, int hintRes, int inputType) {
        // A hint resource of 0 means no hint.
        return addInput(index, text, hintRes == 0 ? null : context.getString(hintRes), inputType);
    }

    /** {@code index} names the field for {@link #configureInput(int, Consumer)}. */
    public AlertDialogBuilder addInput(int index, String text, String hint, int inputType) {
        Input input = new Input();
        input.index = index;
        input.text = text;
        input.hint = hint;
        input.inputType = inputType;
        inputs.add(input);
        return this;
    }

    public AlertDialogBuilder setInput(String text, String hint, int inputType) {
        return addInput(text, hint, inputType);
    }

    public AlertDialogBuilder addField(int index, String text, int hintRes, int inputType) {
        return addInput(index, text, hintRes, inputType);
    }

    /** Lets the caller adjust the field added with {@code index} once it exists. */
    public AlertDialogBuilder configureInput(int index, Consumer<View> configurator) {
        // Kept until buildContent. An index that matches no field is never applied, and one that
        // matches several fields runs once for each.
        inputConfigs.add(new Object[] {index, configurator});
        return this;
    }

    /** One check box under the content; a null label gives none. */
    public AlertDialogBuilder setCheckBox(String label, boolean checked) {
        this.checkBoxLabel = label;
        this.checkBoxChecked = checked;
        return this;
    }

    public AlertDialogBuilder setCheckBox(int labelRes, boolean checked) {
        return setCheckBox(context.getString(labelRes), checked);
    }

    public AlertDialogBuilder addCheckBox(int labelRes, boolean checked) {
        return setCheckBox(labelRes, checked);
    }

    public AlertDialogBuilder setCheckbox(String label, boolean checked) {
        return setCheckBox(label, checked);
    }

    public AlertDialogBuilder setView(View view) {
        this.customView = view;
        return this;
    }

    // ---- progress ----

    /** Makes this an indeterminate progress dialog with the given text. */
    public AlertDialogBuilder setProgressMessage(int messageRes) {
        this.progressMessage = context.getText(messageRes);
        return this;
    }

    public AlertDialogBuilder setLoadingMessage(int messageRes) {
        return setProgressMessage(messageRes);
    }

    // ---- behaviour ----

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setBackCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    /** With false the positive button leaves the dialog open after its callback. */
    public AlertDialogBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    // ---- showing ----

    /** Shows the dialog; the same dialog is shown again on later calls. */
    public AlertDialogBuilder show() {
        if (dialog == null) {
            dialog = buildDialog();
        }
        dialog.show();
        return this;
    }

    /**
     * A list-only builder drops down from {@code anchor}; anything else shows as a dialog.
     */
    public AlertDialogBuilder showAt(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public AlertDialogBuilder show(View anchor) {
        return showAt(anchor);
    }

    public AlertDialogBuilder showAsPopup(View anchor) {
        return showAt(anchor);
    }

    public AlertDialogBuilder showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public AlertDialogBuilder showAsDropDown(View anchor, int xOffset, int yOffset) {
        // A null anchor, or any content besides the list, falls back to the dialog.
        if (anchor == null || !isListOnly()) {
            return show();
        }
        // Built once with the first anchor and offsets; later calls with another anchor or other
        // offsets reuse the first window.
        if (popup == null) {
            popup = buildPopup(anchor, xOffset, yOffset);
        }
        popup.show();
        // ListPopupWindow creates its ListView during show, so the choice mode and the check are
        // applied after it, on every show.
        if (listMode == LIST_SINGLE) {
            ListView listView = popup.getListView();
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Skips -1 and any checked index beyond the rows.
            if (checkedItem >= 0 && checkedItem < listTexts.length) {
                listView.setItemChecked(checkedItem, true);
            }
        }
        return this;
    }

    public void dismiss() {
        // Each window is closed only if it is showing, so calling dismiss when nothing is shown
        // does nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Multi-choice never qualifies, because its checks reach the caller only through the positive
     * button's result. A title does not count here, and the popup does not show it.
     */
    private boolean isListOnly() {
        return (listMode == LIST_ITEMS || listMode == LIST_SINGLE) && message == null
                && subtitle == null && progressMessage == null && inputs.isEmpty()
                && checkBoxLabel == null && customView == null
                && positiveText == 0 && negativeText == 0 && neutralText == 0;
    }

    private ListPopupWindow buildPopup(View anchor, int xOffset, int yOffset) {
        ListPopupWindow window = new ListPopupWindow(context);
        // Single choice uses the radio row layout, so the check set in showAsDropDown is visible.
        int layout = listMode == LIST_SINGLE ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_1;
        ListAdapter adapter = new ArrayAdapter<>(context, layout, listTexts);
        window.setAdapter(adapter);
        window.setAnchorView(anchor);
        window.setHorizontalOffset(xOffset);
        window.setVerticalOffset(yOffset);
        window.setModal(true);
        // The content width is the widest row but at least 160 dp: with rows measuring 250 px at
        // density 2, the width is max(250, 320) = 320 px.
        window.setContentWidth(Math.max(measureWidth(adapter), dp(160)));
        window.setOnItemClickListener(this::onItemClick);
        return window;
    }

    /**
     * Measures every row with an unspecified spec to get its natural width. It passes the last
     * view back as convertView so the adapter can reuse it, and the throwaway parent only gives
     * getView a parent.
     */
    private int measureWidth(ListAdapter adapter) {
        int width = 0;
        View view = null;
        LinearLayout parent = new LinearLayout(context);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, parent);
            view.measure(spec, spec);
            width = Math.max(width, view.getMeasuredWidth());
        }
        return width;
    }

    private AlertDialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        boolean hasList = listMode != LIST_NONE;

        // The platform dialog hides its list when it has a message, so with a list the message
        // and the subtitle go under the title instead.
        if (subtitle != null || (hasList && message != null)) {
            // Any subtitle also leads here, list or not. The custom title carries the title too,
            // so builder.setTitle is skipped.
            builder.setCustomTitle(buildTitleView());
        } else {
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
        }

        if (listMode == LIST_ITEMS) {
            // Null listener: the handler set on the ListView after create maps positions to ids
            // and dismisses.
            builder.setItems(listTexts, null);
        } else if (listMode == LIST_SINGLE) {
            // Starts with checkedItem checked; -1 leaves every row unchecked.
            builder.setSingleChoiceItems(listTexts, checkedItem, null);
        } else if (listMode == LIST_MULTI) {
            // Each toggle is written straight into checkedItems.
            builder.setMultiChoiceItems(listTexts, checkedItems,
                    (d, which, isChecked) -> checkedItems[which] = isChecked);
        }

        View content = buildContent();
        if (content != null) {
            builder.setView(content);
        }

        if (positiveText != 0) {
            // Null listener here. onPositive is bound to the Button after create and replaces the
            // platform handler, which would always dismiss, so autoDismiss can take effect.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, null);
        }
        if (neutralText != 0) {
            builder.setNeutralButton(neutralText, null);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        // Dialog.setCanceledOnTouchOutside(true) also makes a dialog cancelable, so it is called
        // only when cancelable is true.
        if (cancelable) {
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        // With fields, the keyboard opens with the dialog; buildContent has already focused the
        // first field.
        if (!inputs.isEmpty()) {
            alertDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Creating the dialog builds its buttons and list, which get this builder's handlers.
        alertDialog.create();
        if (listMode == LIST_ITEMS || listMode == LIST_SINGLE) {
            // A multi-choice list keeps its own handler, which records the checks in checkedItems.
            alertDialog.getListView().setOnItemClickListener(this::onItemClick);
        }
        // getButton returns null for a button that was never added, and bindButton then skips it.
        bindButton(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE), v -> onPositive(v));
        // Negative and neutral always dismiss after their listener, whatever autoDismiss says.
        bindButton(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), v -> onOther(v, negativeListener));
        bindButton(alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL), v -> onOther(v, neutralListener));
        return alertDialog;
    }

    private static void bindButton(Button button, View.OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Vertical stack: the title at 20 sp if set, then the subtitle or else the message at 14 sp,
     * then the message too when both exist.
     */
    private View buildTitleView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(24), dp(20), dp(24), dp(8));
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setText(title);
            layout.addView(titleView);
        }
        // For example, subtitle S and message M give title, S, M; a list with message M and no
        // subtitle gives title, M.
        CharSequence second = subtitle != null ? subtitle : message;
        TextView secondView = new TextView(context);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        secondView.setPadding(0, dp(4), 0, 0);
        secondView.setText(second);
        layout.addView(secondView);
        if (subtitle != null && message != null) {
            TextView messageView = new TextView(context);
            messageView.setPadding(0, dp(8), 0, 0);
            messageView.setText(message);
            layout.addView(messageView);
        }
        return layout;
    }

    /** Progress row, inputs, check box and custom view, or null when there is none. */
    private View buildContent() {
        // Returning null leaves builder.setView uncalled, so a plain message dialog gets no empty
        // view.
        if (progressMessage == null && inputs.isEmpty() && checkBoxLabel == null
                && customView == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        if (progressMessage != null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(24), dp(20), dp(24), dp(20));
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            row.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView text = new TextView(context);
            text.setText(progressMessage);
            text.setPadding(dp(16), 0, 0, 0);
            row.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(row);
        }

        if (!inputs.isEmpty() || checkBoxLabel != null) {
            LinearLayout fields = new LinearLayout(context);
            fields.setOrientation(LinearLayout.VERTICAL);
            fields.setPadding(dp(20), dp(8), dp(20), 0);
            for (Input input : inputs) {
                EditText editText = new EditText(context);
                // 0 keeps the EditText's default input type.
                if (input.inputType != 0) {
                    editText.setInputType(input.inputType);
                }
                editText.setText(input.text);
                // Puts the cursor after the initial text.
                if (input.text != null) {
                    editText.setSelection(editText.length());
                }
                editText.setHint(input.hint);
                // Linked here so collectResult and applyInputConfigs can reach the created field.
                input.view = editText;
                fields.addView(editText, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (checkBoxLabel != null) {
                checkBox = new CheckBox(context);
                checkBox.setText(checkBoxLabel);
                checkBox.setChecked(checkBoxChecked);
                fields.addView(checkBox, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            layout.addView(fields);
            // Runs after every field exists, so a configuration registered before its field was
            // added still finds it.
            applyInputConfigs();
            if (!inputs.isEmpty()) {
                // Focuses the first field added, whatever its index.
                inputs.get(0).view.requestFocus();
            }
        }

        // Placed below the progress row and the fields.
        if (customView != null) {
            layout.addView(customView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    @SuppressWarnings("unchecked")
    private void applyInputConfigs() {
        for (Object[] config : inputConfigs) {
            // The index was autoboxed to Integer when configureInput stored it.
            int index = (Integer) config[0];
            for (Input input : inputs) {
                if (input.index == index) {
                    ((Consumer<View>) config[1]).accept(input.view);
                }
            }
        }
    }

    /**
     * Shared by the dialog list and the popup: it records the pick, reports the builder's id
     * instead of the adapter's, then dismisses.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        checkedItem = position;
        // listIds maps positions to Item ids; without them the position is the id.
        long itemId = listIds != null ? listIds[position] : position;
        if (itemListener != null) {
            itemListener.onItemClick(parent, view, position, itemId);
        }
        // Dismisses even a single-choice list, so the first pick closes it.
        dismiss();
    }

    private void onPositive(View button) {
        if (positiveListener != null) {
            // The result is collected at click time, so it holds what the fields and checks show
            // at that moment.
            positiveListener.onClick(button, collectResult());
        }
        if (autoDismiss) {
            dismiss();
        }
    }

    private void onOther(View button, View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(button);
        }
        dismiss();
    }

    private CheckedResult collectResult() {
        CheckedResult result = new CheckedResult();
        String[] values = new String[inputs.size()];
        for (int i = 0; i < values.length; i++) {
            EditText view = inputs.get(i).view;
            // Falls back to the initial text if the field was never created.
            values[i] = view == null ? inputs.get(i).text : view.getText().toString();
        }
        result.values = values;
        // Both names point to one array, so changing an element through either one changes both.
        result.inputs = values;
        result.checked = checkBox != null && checkBox.isChecked();
        if (listMode == LIST_MULTI) {
            result.selected = checkedIndexes();
        } else {
            // An empty array, never null, outside multi-choice mode.
            result.selected = new int[0];
        }
        return result;
    }

    /**
     * For example, checkedItems {true, false, true} gives {0, 2}.
     */
    private int[] checkedIndexes() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                indexes.add(i);
            }
        }
        int[] result = new int[indexes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = indexes.get(i);
        }
        return result;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 24 dp at density 2.75 is 66 px, and 16 dp at density 1.5 is
        // 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
