package app.bookmark;

import app.links.TextCompare;
import app.browser.di.AppServices;
import app.data.bookmark.Folder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkTreeBuilder {

    /**
     * Build a list of folder selectable objects from a list of folders using specified folder id as current selection.
     *
     * @param folders the list of folders.
     * @param currentId the current folder id.
     * @return the list of selectable folder.
     */
    public static List<SelectableFolder> buildEntryTree(final List<Folder> folders, final String currentId) {
        final List<SelectableFolder> selectableEntries = new ArrayList<>();
        int pos = 0;

        // Add at least the root element to make sure we have always at least one element.
        selectableEntries.add(new SelectableFolder(Folder.root(), 0, Folder.isRootId(currentId)));

        if (folders != null && !folders.isEmpty()) {
            // Sorts the caller's list in place, and the loop below removes every folder it
            // attaches, so the list must be mutable and is left holding only folders that were
            // never reached.
            Collections.sort(folders, (o1, o2) -> {
                final int sortType = AppServices.getSettings().getSortOrder();
                // 1: descending by position, 2: by title, otherwise ascending by position
                if (sortType == 1) {
                    return Integer.compare(o2.getPosition(), o1.getPosition());
                }
                else if (sortType == 2 && o1.getTitle() != null && o2.getTitle() != null) {
                    return TextCompare.compare(o1.getTitle(), o2.getTitle());
                }
                return Integer.compare(o1.getPosition(), o2.getPosition());
            });

            // Each entry is visited once. Children go directly after their parent, and pos then
            // steps into them, so the result is depth-first with children below their parent.
            // Folders whose parent never appears are left out.
            while (pos < selectableEntries.size()) {
                final SelectableFolder e = selectableEntries.get(pos);
                pos += 1;

                // Walking backwards keeps removal by index from skipping folders. Because each
                // child is inserted at the same pos, the children also keep their sorted order.
                for (int i=folders.size()-1; i>=0; --i) {
                    final Folder c = folders.get(i);
                    if (e.getFolder().getId().equals(c.getParentId())) {
                        // Insert the folder after its parent.
                        selectableEntries.add(pos, new SelectableFolder(c, e.getLevel()+1, c.getId().equals(currentId)));
                        // Remove the folder so that we don't loop over it
                        // the next time.
                        folders.remove(i);
                    }
                }
            }
        }

        return selectableEntries;
    }
}
