package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid view that always measures its full content height. Integer.MAX_VALUE >> 2 is the largest
 * size a MeasureSpec can hold.
 */
public class UnSupportScrollGridView extends GridView  {

	public UnSupportScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public UnSupportScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Set a large value for the height measure spec so that all rows are laid out
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
