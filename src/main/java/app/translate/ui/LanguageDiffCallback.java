/*
 * Compares old and new list entries for list diffing across three item kinds. Entries of different
 * classes never match. LanguageItem, FontSizeItem and ColorItem get their own checks, and any
 * other class falls back to the parent callback.
 */
package app.translate.ui;

import lib.ui.kit.item.ItemDiffCallback;
import lib.common.util.ObjectsUtil;

import java.util.List;

public class LanguageDiffCallback extends ItemDiffCallback {

    public LanguageDiffCallback(List<?> oldList, List<?> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        if (oldItem instanceof LanguageItem) {
            LanguageItem oldLanguage = (LanguageItem) oldItem;
            LanguageItem newLanguage = (LanguageItem) newItem;
            return ObjectsUtil.equal(oldLanguage.getName(), newLanguage.getName());
        } else if (oldItem instanceof FontSizeItem) {
            return ((FontSizeItem) oldItem).getValue() == ((FontSizeItem) newItem).getValue();
        } else if (oldItem instanceof ColorItem) {
            return ((ColorItem) oldItem).getValue() == ((ColorItem) newItem).getValue();
        }
        return super.areContentsTheSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }

        if (oldItem instanceof FontSizeItem) {
            return ((FontSizeItem) oldItem).getValue() == ((FontSizeItem) newItem).getValue();
        } else if (oldItem instanceof ColorItem) {
            return ((ColorItem) oldItem).getValue() == ((ColorItem) newItem).getValue();
        } else if (oldItem instanceof LanguageItem) {
            LanguageItem oldLanguage = (LanguageItem) oldItem;
            LanguageItem newLanguage = (LanguageItem) newItem;
            return newLanguage.equals(oldLanguage);
        }

        return super.areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
