/*
 * Writes to a file and, after each array write, adds the byte count to the owning task's
 * bytesWritten. It then publishes the new total as a one-element progress update, which the task
 * treats as the bar's position.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store.extract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressOutputStream extends FileOutputStream {
    final ZipExtractTask owner;

    public ProgressOutputStream(ZipExtractTask task, File file) throws FileNotFoundException {
        super(file);
        owner = task;
    }

    @Override
    public final void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        super.write(buffer, byteOffset, byteCount);
        owner.bytesWritten += byteCount;
        owner.updateProgress(new Integer[]{owner.bytesWritten});
    }
}
