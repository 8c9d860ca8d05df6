package app.main.common.list;

import java.util.List;

/** Told of every change of an ObservableList, after the change. */
public interface ListObserver<T> {
    void onLoaded(List<T> items);

    void onInserted(int index, T item);

    void onRemoved(int index, T item);

    void onChanged(int index, T item, Object payload);
}
