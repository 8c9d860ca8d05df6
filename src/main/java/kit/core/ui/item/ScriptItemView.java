package kit.core.ui.item;

import android.content.Context;

import lib.support.ui.item.ItemLayout;

/**
 * The ItemLayout row for a user script: its name, its version under it and the enable box.
 */
public class ScriptItemView extends ItemLayout {
    public static final int NAME_ID = TITLE_ID;
    public static final int VERSION_ID = SUMMARY_ID;
    public static final int CHECKBOX_ID = CHECK_ID;

    public ScriptItemView(Context context) {
        super(context);
    }
}
