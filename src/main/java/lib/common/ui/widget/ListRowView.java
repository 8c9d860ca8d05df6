package lib.common.ui.widget;

import android.content.Context;

import lib.support.ui.item.ItemLayout;

/**
 * The ItemLayout row under the id names its callers use.
 */
public class ListRowView extends ItemLayout {
    public static final int titleId = TITLE_ID;
    public static final int subtitleId = SUMMARY_ID;
    public static final int checkId = CHECK_ID;

    public ListRowView(Context context) {
        super(context);
    }
}
