/*
 * Holds two helpers. The first sets a vendor-specific transparent system UI flag, found by
 * reflection on View according to which system shared libraries are installed. The second builds
 * the desktop-lock dialog: a padlock with a long-press handler, a cancel button and a five-second
 * auto-dismiss timer. The one-element boolean array is shared with the dismiss listener and gates
 * showing, so the dialog is shown only while its element is false.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

public final class SystemUiHelper {
    // Applies a vendor-specific transparent system UI flag, looked up by reflection
    public static int applyTransparentFlag(View view) {
        // Stays -1 when no known library is present, the field is missing or not an int, or
        // reflection fails.
        int appliedFlag = -1;
        try {
            String[] libs = view.getContext().getPackageManager().getSystemSharedLibraryNames();
            String fieldName = null;
            // The first library that matches a vendor wins, and the loop stops there.
            for (int i = 0; i < libs.length; i++) {
                String lib = libs[i];
                if ("touchwiz".equals(lib)) {
                    fieldName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                } else if (lib.startsWith("com.sonyericsson.navigationbar")) {
                    fieldName = "SYSTEM_UI_FLAG_TRANSPARENT";
                } else if (lib.startsWith("com.htc.")) {
                    fieldName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                }
                if (fieldName != null) {
                    break;
                }
            }
            if (fieldName == null) {
                return appliedFlag;
            }
            Field field = View.class.getDeclaredField(fieldName);
            // Integer.TYPE is primitive int; getInt(null) reads the static field's value.
            if (field.getType() == Integer.TYPE) {
                int flag = field.getInt(null);
                view.setSystemUiVisibility(flag);
                appliedFlag = flag;
            }
        } catch (NoSuchFieldException e) {
            new StringBuilder("NoSuchFieldException: ").append(e);
        } catch (IllegalAccessException e2) {
            new StringBuilder("IllegalAccessException: ").append(e2);
        } catch (Exception e3) {
            new StringBuilder("Exception: ").append(e3);
        }
        return appliedFlag;
    }

    public static void showDesktopLockDialog(Context context, final boolean[] dialogShown) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        ViewGroup view = (ViewGroup) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_desktop_lock, null);
        ImageView padlock = (ImageView) view.findViewById(R.id.padlock);
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setPromptResId(R.string.pref_desktop_lock_dialog_title);
        dialog.setCustomView(view);
        dialog.addNegativeButton(R.string.cancel, new DismissClickListener(dialog));
        dialog.setOnDismissListener(new LockDialogDismissListener(dialogShown));
        padlock.setOnLongClickListener(new LongClickHandler(context, dialog));
        // Setting the element right after show makes a repeated call skip showing while it is
        // still true.
        if (!dialogShown[0]) {
            dialog.show();
            dialogShown[0] = true;
        }
        // The timer starts on every call, so the dialog closes itself after five seconds unless it
        // is dismissed sooner.
        new DismissTimer(dialog).start();
    }
}
