// Stand-in for the android-pickers library: a small working replacement written from the app's callers.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
