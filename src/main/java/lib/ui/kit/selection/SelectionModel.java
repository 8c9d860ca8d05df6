package lib.ui.kit.selection;

import java.util.TreeSet;

/**
 * Selection state of a list: whether select mode is on and which positions are selected. The
 * listener hears every change of the count and of the mode.
 */
public class SelectionModel {
    private final TreeSet<Integer> selected = new TreeSet<>();
    private boolean selectMode;
    private SelectionListener listener;

    public SelectionModel() {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** Leaving select mode clears the selection. */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode == selectMode) {
            return;
        }
        this.selectMode = selectMode;
        if (!selectMode && !selected.isEmpty()) {
            selected.clear();
            refresh();
        }
        if (listener != null) {
            listener.onModeChanged(selectMode);
        }
    }

    public boolean isSelecting() {
        return isSelectMode();
    }

    public void setSelecting(boolean selecting) {
        setSelectMode(selecting);
    }

    public boolean isActive() {
        return isSelectMode();
    }

    public void setActive(boolean active) {
        setSelectMode(active);
    }

    public void toggle(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        refresh();
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public boolean isSelectable(int position) {
        return isSelected(position);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public int getCount() {
        return getSelectedCount();
    }

    public void selectRange(int start, int endExclusive) {
        for (int i = start; i < endExclusive; i++) {
            selected.add(i);
        }
        refresh();
    }

    public void deselectRange(int start, int endExclusive) {
        for (int i = start; i < endExclusive; i++) {
            selected.remove(i);
        }
        refresh();
    }

    public void unselectRange(int start, int endExclusive) {
        deselectRange(start, endExclusive);
    }

    /** Selected positions, highest first when descending (so removing them in order is safe). */
    public int[] getSelectedPositions(boolean descending) {
        int[] positions = new int[selected.size()];
        int i = 0;
        for (Integer position : descending ? selected.descendingSet() : selected) {
            positions[i++] = position;
        }
        return positions;
    }

    public int[] getSelectedIds(boolean descending) {
        return getSelectedPositions(descending);
    }

    /** Tells the listener the current count again. */
    public void refresh() {
        if (listener != null) {
            listener.onCountChanged(selected.size());
        }
    }

    /** A row moved from one position to another: a selected row stays selected at its new place. */
    public void move(int from, int to) {
        if (from == to) {
            return;
        }
        TreeSet<Integer> moved = new TreeSet<>();
        for (int p : selected) {
            if (p == from) {
                moved.add(to);
            } else if (from < to && p > from && p <= to) {
                moved.add(p - 1);
            } else if (from > to && p >= to && p < from) {
                moved.add(p + 1);
            } else {
                moved.add(p);
            }
        }
        selected.clear();
        selected.addAll(moved);
    }

    /**
     * Hears the selection. Callers override either pair of names: onCountChanged/onModeChanged or
     * onSelectionChanged/onActionModeChanged.
     */
    public interface SelectionListener {
        default void onCountChanged(int count) {
            onSelectionChanged(count);
        }

        default void onModeChanged(boolean active) {
            onActionModeChanged(active);
        }

        default void onSelectionChanged(int count) {
        }

        default void onActionModeChanged(boolean active) {
        }
    }

    public interface Listener extends SelectionListener {
    }
}
