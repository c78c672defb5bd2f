/*
 * Runs extraction on the AsyncTask worker thread. extractEntries first publishes a two-element [0,
 * total] update that sets the dialog maximum, then streams each file entry through
 * ProgressOutputStream, whose one-element updates move the bar. Entries resolving outside
 * targetDir are skipped. A short copy or a zip error sets extractFailed, which onPostExecute
 * checks before announcing the install.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store.extract;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeInstalledView;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeOnlineView;

/**
 * Unzips a theme archive into targetDir on a background thread. A horizontal progress dialog is
 * shown only when a context was given. When the task ends uncancelled and without an extraction
 * error, it broadcasts to both theme views and shows a toast.
 */
public final class ZipExtractTask
        extends AsyncTask {
    /**
     * Null when none was given; in that case no dialog is created.
     */
    private Context context;
    private File zipFile;
    private File targetDir;
    private ProgressDialog progressDialog;
    private String logTag = "ZipExtractorTaskUtil";
    /**
     * Running total across all entries, incremented on the worker thread by ProgressOutputStream.
     */
    int bytesWritten = 0;
    /**
     * Written on the worker thread and read in onPostExecute on the main thread, hence volatile.
     */
    private volatile boolean extractFailed = false;

    public ZipExtractTask(String targetZipFilePath, String targetDirPath, Context context) {
        zipFile = new File(targetZipFilePath);
        targetDir = new File(targetDirPath);
        if (!targetDir.exists()) {
            boolean isSuccess = targetDir.mkdirs();
            if (!isSuccess) {
                // The failure is only logged and construction continues; each entry later retries
                // creating its parent directory.
                Log.e(logTag, "Failed to make directories:" + targetDir.getAbsolutePath());
            }
        }

        if (context != null) {
            this.progressDialog = new ProgressDialog(context);
        } else {
            this.progressDialog = null;
        }
        this.context = context;
    }

    /**
     * Returns the bytes copied before any IOException. Errors are logged, not thrown, so the
     * caller detects a short copy by comparing the count with the entry size. Both streams,
     * including the caller's, are closed here.
     */
    private static int copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        int count = 0;
        BufferedInputStream bufferInput = new BufferedInputStream(input, 8192);
        BufferedOutputStream bufferOutput = new BufferedOutputStream(output, 8192);
        try {
            int n;
            // Reads of up to 8192 bytes match the output buffer size, so progress is published
            // about once per 8 KB chunk.
            while ((n = bufferInput.read(buffer, 0, 8192)) != -1) {
                bufferOutput.write(buffer, 0, n);
                count += n;
            }
            bufferOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    private long extractEntries() {
        long totalTransferedBytes = 0;
        ZipFile zipFileHandle = null;
        try {
            ProgressOutputStream progressOutputStream;
            zipFileHandle = new ZipFile(zipFile);
            long totalSize = totalSize(zipFileHandle);
            // The (int) cast sets the dialog maximum from the summed sizes.
            publishProgress(new Integer[]{0, (int) totalSize});
            Enumeration<? extends ZipEntry> entries = zipFileHandle.entries();
            // Cancellation is checked only between entries, so an entry already being copied
            // finishes first.
            while (entries.hasMoreElements() && !isCancelled()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped; directories appear through the parent mkdirs of
                // the files inside them.
                if (!entry.isDirectory()) {
                    File newFile = new File(targetDir, entry.getName());
                    // A name such as "../../x" resolves outside targetDir. Such entries are logged
                    // and skipped without marking the run failed.
                    if (!isInsideTargetDir(newFile)) {
                        Log.e(logTag, "skip entry outside target dir=" + entry.getName());
                        continue;
                    }
                    if (!newFile.getParentFile().exists()) {
                        Log.e(logTag, "make=" + newFile.getParentFile().getAbsolutePath());
                        newFile.getParentFile().mkdirs();
                    }
                    progressOutputStream = new ProgressOutputStream(this, newFile);
                    InputStream inputStream = zipFileHandle.getInputStream(entry);
                    int copied = copyStream(inputStream, progressOutputStream);
                    totalTransferedBytes += copied;
                    // getSize() is -1 when unknown, which skips the check. Example: a 5000-byte
                    // entry yielding 3000 bytes marks the run failed, yet the remaining entries
                    // are still extracted.
                    if (entry.getSize() >= 0 && copied != entry.getSize()) {
                        extractFailed = true;
                    }
                    progressOutputStream.close();
                }
            }
        } catch (ZipException e) {
            extractFailed = true;
            e.printStackTrace();
        } catch (IOException e) {
            extractFailed = true;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            extractFailed = true;
            try {
                com.b.a.b.a(context, "zip格式转换有问题 " + zipFileHandle.getName());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            try {
                if (zipFileHandle != null) {
                    zipFileHandle.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return totalTransferedBytes;
    }

    private boolean isInsideTargetDir(File file) throws IOException {
        String base = targetDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private static long totalSize(ZipFile file) {
        long totalSize = 0;
        Enumeration<? extends ZipEntry> entries = file.entries();
        while (entries.hasMoreElements()) {
            ZipEntry e = entries.nextElement();
            // Unknown sizes count as 0; for example, sizes 100, -1 and 50 give 150, so the bar
            // maximum can fall short of the bytes written.
            totalSize += (e.getSize() >= 0 ? e.getSize() : 0);
        }
        return totalSize;
    }

    // Lets the output stream report progress, since publishProgress is protected
    void updateProgress(Integer[] values) {
        publishProgress(values);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // The returned byte total is not used by onPostExecute.
        return extractEntries();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Success needs both an uncancelled task and no extraction error; the context is used
        // directly here.
        if (!isCancelled() && !extractFailed) {
            Intent intent = new Intent();
            intent.setAction(ThemeOnlineView.uninstalledThemeAction);
            context.sendBroadcast(intent);

            Intent intent2 = new Intent();
            intent2.setAction(ThemeInstalledView.installedThemeAction);
            context.sendBroadcast(intent2);

            Toast.makeText(context, context.getResources().getString(R.string.install_theme_toast), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        //  Show progress dialog
        if (progressDialog != null) {
            progressDialog.setTitle("Extracting");
            progressDialog.setMessage(zipFile.getName());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Lets a back press or outside tap on the dialog cancel extraction.
            progressDialog.setOnCancelListener(new ExtractCancelListener(this));
            progressDialog.show();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] value) {

        Integer[] values = (Integer[]) value;

        //  update progress dialog information
        if (progressDialog != null) {
            // A two-element update only sets the maximum; a one-element update only moves the
            // position.
            if (values.length > 1) {
                int contentLength = values[1];
                progressDialog.setMax(contentLength);
            } else {
                progressDialog.setProgress(values[0]);
            }
        }
    }
}
