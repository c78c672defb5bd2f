package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

/**
 * Holds one entry of the frame picker grid. type must match a name in
 * CropPhotoActivity.getFrameResources.
 */
public final class RahmenItem {
    final SelectRahmenActivity activity;
    
    /** Frame type name. */
    private String type;
    private int drawableRes;
    private String sizeLabel;

    public RahmenItem( final SelectRahmenActivity sra ) {
        activity = sra;
    }

    public final String getType() {
        return type;
    }

    /**
     * This drawable id is shown in the grid cell.
     */
    public final void setDrawable( int dr ) {
        drawableRes = dr;
    }

    public final void setType( String t ) {
        type = t;
    }

    /**
     * return Drawable resource id that will be put into ImageView in GridView
     * 
     * @return drawable resource id
     */
    public final int getDrawable() {
        return drawableRes;
    }

    public final void setSizeLabel( String sizeName ) {
        sizeLabel = sizeName;
    }

    public final String getSizeLabel() {
        return sizeLabel;
    }
}
