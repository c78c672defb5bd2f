/*
 * Reads the widget id from its launch intent and asks for an image only on a fresh start. After a
 * successful pick it forwards the image URI and the same id to CropPhotoActivity, and it finishes
 * after any result or a failed launch.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Invisible step between a photo-frame widget and the crop screen: opens the system image picker
 * and hands the picked image, with the widget id, to CropPhotoActivity.
 */
public class SelectPhotoHideActivity extends Activity {

    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read on every create, including after recreation, so the id is set again before
        // the picker's result arrives.
        widgetId = getIntent().getIntExtra(RahmenWidget.widgetIdExtra, RahmenWidget.INVALID_ID);
        // A recreated activity skips this step, because the picker started earlier is still
        // pending and its result still comes back here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(pick, RahmenWidget.REQUEST_CODE);
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RahmenWidget.REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropPhotoActivity.class);
            crop.setData(data.getData());
            // This lets the crop screen read the picked content URI under this activity's grant.
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            crop.putExtra(RahmenWidget.widgetIdExtra, widgetId);
            startActivity(crop);
        }
        // The activity also finishes on a cancelled or empty result, so this invisible step never
        // stays behind.
        finish();
    }
}
