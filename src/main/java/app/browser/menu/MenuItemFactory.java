/*
 * Turns a numeric menu id into a BrowserMenuItem with its icon and title, and lists the default
 * set of ids. createMenuItem maps each known id to a drawable, an icon resource and a title
 * string, then hands them to buildMenuItem. Any id it doesn't know becomes an empty placeholder
 * with id 22. BrowserMenuDialog builds its entries by calling createMenuItem for each id stored in
 * settings.
 */
package app.browser.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cocos.service.R;

import app.main.browser.items.BrowserMenuItem;
import app.icons.ActionItemFactory;

import java.util.HashSet;
import java.util.Set;

public class MenuItemFactory {

    public static BrowserMenuItem createMenuItem(Context context, int id) {
        int iconRes, titleRes, drawableRes;
        // Known ids are 1 to 20 and 23 to 36. Ids 21 and 22 have no case and fall through to the
        // placeholder.
        switch (id) {
            case 1:
                drawableRes = R.drawable.com_facebook_tooltip_bubble_view_bottom_pointer;
                iconRes = 2131755695;
                // BrowserMenuDialog reuses this title string as the argument of the entry's on/off
                // summary. It does the same for ids 5, 8, 16, 19, 26, 27, 28 and 29.
                titleRes = 2131755043;
                break;
            case 2:
                drawableRes = R.drawable.action_bar_activity_content;
                iconRes = 2131755682;
                titleRes = 2131755014;
                break;
            case 3:
                drawableRes = R.drawable.cancel_button;
                iconRes = 2131755690;
                titleRes = 2131755035;
                break;
            case 4:
                drawableRes = R.drawable.action_menu_presenter;
                iconRes = 2131755686;
                titleRes = 2131755030;
                break;
            case 5:
                drawableRes = androidx.media.R.drawable.chronometer;
                iconRes = 2131755692;
                titleRes = 2131755036;
                break;
            case 6:
                drawableRes = R.drawable.large;
                iconRes = 2131755707;
                titleRes = 2131755057;
                break;
            case 7:
                drawableRes = androidx.activity.R.drawable.accessibility_custom_action_4;
                iconRes = 2131755680;
                // This title string is also the one BrowserMenuDialog shows when the page isn't
                // bookmarked.
                titleRes = R.string.file_paths;
                break;
            case 8:
                drawableRes = androidx.media.R.drawable.action_divider;
                iconRes = 2131755685;
                titleRes = 2131755047;
                break;
            // Id 9 is the entry BrowserMenuDialog uses to flip pages instead of closing.
            case 9:
                drawableRes = androidx.browser.R.drawable.none;
                iconRes = 2131755709;
                titleRes = 2131755059;
                break;
            case 10:
                drawableRes = R.drawable.inline;
                iconRes = 2131755706;
                titleRes = 2131755586;
                break;
            case 11:
                drawableRes = R.drawable.browser_actions_menu_item_icon;
                iconRes = 2131755687;
                titleRes = 2131755033;
                break;
            case 12:
                drawableRes = com.applistnote.apptp.d5195.R.drawable.fill_horizontal;
                iconRes = 2131755702;
                titleRes = 2131755053;
                break;
            case 13:
                drawableRes = R.drawable.com_facebook_tooltip_bubble_view_text_body;
                iconRes = 2131755703;
                titleRes = 2131755056;
                break;
            case 14:
                drawableRes = androidx.media.R.drawable.notification_main_column;
                iconRes = 2131755710;
                titleRes = 2131755060;
                break;
            case 15:
                drawableRes = R.drawable.off;
                iconRes = 2131755712;
                titleRes = 2131755058;
                break;
            case 16:
                drawableRes = R.drawable.button;
                iconRes = 2131755689;
                titleRes = 2131755034;
                break;
            case 17:
                drawableRes = R.drawable.checked;
                iconRes = 2131755691;
                // BrowserMenuDialog replaces this title with one of three location strings, and
                // this one is the string used when location is neither blocked nor disallowed.
                titleRes = 2131755358;
                break;
            case 18:
                drawableRes = R.drawable.expand_activities_button;
                iconRes = 2131755700;
                titleRes = 2131755544;
                break;
            case 19:
                drawableRes = androidx.media.R.drawable.notification_main_column_container;
                iconRes = 2131755711;
                titleRes = 2131755079;
                break;
            case 20:
                drawableRes = R.drawable.com_facebook_smart_instructions_0;
                iconRes = 2131755694;
                titleRes = 2131755450;
                break;
            case 23:
                drawableRes = R.drawable.com_facebook_fragment_container;
                iconRes = 2131755693;
                titleRes = 2131755039;
                break;
            case 24:
                drawableRes = androidx.browser.R.drawable.end;
                iconRes = 2131755699;
                titleRes = 2131755493;
                break;
            case 25:
                drawableRes = com.applistnote.apptp.d5195.R.drawable.homeAsUp;
                iconRes = 2131755704;
                titleRes = 2131755559;
                break;
            case 26:
                drawableRes = androidx.browser.R.drawable.left;
                iconRes = 2131755708;
                titleRes = 2131755604;
                break;
            case 27:
                drawableRes = com.applistnote.apptp.d5195.R.drawable.ic_loading;
                iconRes = 2131755705;
                titleRes = 2131755593;
                break;
            case 28:
                drawableRes = androidx.activity.R.drawable.accessibility_custom_action_30;
                iconRes = 2131755679;
                titleRes = 2131755121;
                break;
            case 29:
                drawableRes = R.drawable.btn_album;
                iconRes = 2131755688;
                titleRes = 2131755607;
                break;
            case 30:
                drawableRes = com.applistnote.apptp.d5195.R.drawable.fill;
                iconRes = 2131755701;
                // BrowserMenuDialog uses this same string as the title when the stored tab value
                // is 1.
                titleRes = 2131755497;
                break;
            case 31:
                drawableRes = androidx.media.R.drawable.action_container;
                iconRes = 2131755684;
                titleRes = 2131755153;
                break;
            case 32:
                drawableRes = R.drawable.custom;
                iconRes = 2131755696;
                titleRes = 2131755520;
                break;
            case 33:
                drawableRes = androidx.core.R.drawable.dialog_button;
                iconRes = 2131755697;
                titleRes = 2131755527;
                break;
            case 34:
                drawableRes = androidx.activity.R.drawable.accessibility_custom_action_5;
                iconRes = 2131755681;
                titleRes = 2131755075;
                break;
            case 35:
                drawableRes = R.drawable.action_mode_bar_stub;
                iconRes = 2131755683;
                titleRes = 2131755189;
                break;
            case 36:
                // BrowserMenuDialog's setDisplayMode toggles this entry's checked state.
                drawableRes = R.drawable.display_always;
                iconRes = 2131755698;
                titleRes = 2131755531;
                break;
            default:
                /*  Unknown ids become the empty placeholder item */
                id = 22;
                // All three resources are 0, so buildMenuItem gives an empty title.
                drawableRes = iconRes = titleRes = 0;
                break;
        }
        // Every item made here starts with selected set to true and added set to false.
        return buildMenuItem(context, id, drawableRes, iconRes, titleRes, true, false);
    }

    /**
     * drawableRes and iconRes both go to ActionItemFactory.createDrawable. titleRes names a
     * string for getString, or is 0 for the empty title of the placeholder.
     */
    public static BrowserMenuItem buildMenuItem(final Context context, final int id, final int drawableRes,
                                                final int iconRes, final int titleRes, final boolean selected,
                                                final boolean added) {
        Drawable icon = ActionItemFactory.createDrawable(context, drawableRes, iconRes);
        // A titleRes of 0 skips the resource lookup and gives an empty string.
        String title = titleRes == 0 ? "" : context.getString(titleRes);
        return new BrowserMenuItem(id, icon, title, selected, added);
    }

    /**
     * Returns ids 1 to 36 except 21 and 22, 34 in all. Because the result is a HashSet it carries
     * no order, so the order of the array doesn't matter.
     */
    public static Set<Integer> getDefaultItemIds() {
        Set<Integer> ids = new HashSet<>();
        int[] menus = new int[]{
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 24, 25, 26, 23, 27, 28, 29,
                30, 31, 32, 33, 34, 35, 36
        };
        // The bound 34 equals the array length. An id added to the array needs the bound raised as
        // well, or it is left out.
        for (int i = 0; i < 34; ++i) {
            ids.add(menus[i]);
        }
        return ids;
    }
}
