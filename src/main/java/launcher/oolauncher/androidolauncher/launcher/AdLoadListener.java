/*
 * Receives native ad callbacks from the ad SDK and reports the result to
 * LauncherModel.onNativeAdLoaded for the package given at construction. A successful load passes
 * the BatNativeAd, and an error passes null in its place, so the model hears back either way.
 * Click, close and show events do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;

final class AdLoadListener implements IAdListener {

	private final String packageName;
	private final Context context;
	
	AdLoadListener(Context context, String packageName){
		this.context = context;
		this.packageName = packageName;
	}
	
	@Override
	public void onAdClicked() {}
	
	@Override
	public void onAdClosed() {}
	
	@Override
	public void onAdError(AdError error) {
		try{
		  LauncherModel.onNativeAdLoaded(context, null, packageName);
		}
	    catch(Exception ex){
		  ex.printStackTrace();
	    }
	}
	
	@Override
	public void onAdLoadFinish(Object result) {
		// A result of any other type is dropped, and the model is not notified.
		if ( result instanceof BatNativeAd ) {
	      BatNativeAd batNativeAd = (BatNativeAd) result;
	      try{
	        LauncherModel.onNativeAdLoaded(context, batNativeAd, packageName);
	      }
	      catch(Exception ex){
	    	ex.printStackTrace();
	      }
		}
	}
	
	@Override
	public void onAdShowed() {}

}
