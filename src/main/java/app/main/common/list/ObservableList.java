package app.main.common.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that tells one observer of each change. getItems() is the live backing list, so an adapter
 * can read it directly.
 */
public class ObservableList<T> {
    private final List<T> items = new ArrayList<>();
    private ListObserver<T> observer;

    public void setObserver(ListObserver<T> observer) {
        this.observer = observer;
    }

    public List<T> getItems() {
        return items;
    }

    public T getAt(int index) {
        return items.get(index);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Replaces the whole content. */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (observer != null) {
            observer.onLoaded(items);
        }
    }

    public void insertAt(int index, T item) {
        items.add(index, item);
        if (observer != null) {
            observer.onInserted(index, item);
        }
    }

    public T removeAt(int index) {
        T item = items.remove(index);
        if (observer != null) {
            observer.onRemoved(index, item);
        }
        return item;
    }

    /** Puts item at index and tells the observer with the payload (null for a full change). */
    public void update(int index, T item, Object payload) {
        items.set(index, item);
        if (observer != null) {
            observer.onChanged(index, item, payload);
        }
    }
}
