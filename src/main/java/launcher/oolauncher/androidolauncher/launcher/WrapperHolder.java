/*
 * Only holds the ListWrapper passed to the constructor, and has no behaviour.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WrapperHolder {
    final ListWrapper owner;

    WrapperHolder(ListWrapper listWrapper) {
        owner = listWrapper;
    }
}
