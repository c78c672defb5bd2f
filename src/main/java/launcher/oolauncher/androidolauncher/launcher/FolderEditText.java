package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The name field of an open folder; the back key ends the renaming and keeps the typed name.
 */
public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && folder != null) {
            folder.commitRename();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
