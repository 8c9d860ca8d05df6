package lib.support.item;

import lib.ui.kit.list.ListItem;

/**
 * One entry of a MenuAdapter: an id and a title.
 */
public class MenuItem extends ListItem {

    public MenuItem(int id, String title) {
        super(id, title);
    }
}
