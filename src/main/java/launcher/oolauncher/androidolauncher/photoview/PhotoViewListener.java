/*
 * An empty interface that declares no methods or constants.
 */
package launcher.oolauncher.androidolauncher.photoview;

public interface PhotoViewListener {
}
