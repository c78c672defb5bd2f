/*
 * Shows a floating overlay for a given package: it names the app, offers a button to open it, and
 * fills up to four tiles with ads. The constructor inflates the layout and prepares the window
 * parameters. loadAds fetches a native ad source and builds adList, fillAds places distinct ads
 * into the tiles, and show attaches the view to the WindowManager. Tapping a filled tile or the
 * top area dismisses the overlay and calls NewInstallNotifyService.close. RefreshHandler can
 * refill the tiles later from whatever remains in adList.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.batmobi.BatNativeAd;
import com.charging.tracker.ChargingAdTracker;
import com.charging.model.AdItem;
import com.charging.model.AdLoader;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public final class NewAppNotifyView implements View.OnClickListener {
   private TextView titleView;
   private TextView percentView;
   private View openButton;
   /**
    * Package-visible so the click listeners can reach the context for launching and closing.
    */
   Context context;
   private WindowManager windowManager;
   private View rootView;
   private LayoutInflater inflater;
   private RefreshHandler refreshHandler;
   private TextView appTitle1;
   private TextView appTitle2;
   private TextView appTitle3;
   private TextView appTitle4;
   private ImageView appIcon1;
   private ImageView appIcon2;
   private ImageView appIcon3;
   private ImageView appIcon4;
   private View appLayout1;
   private View appLayout2;
   private View appLayout3;
   private View appLayout4;
   private View topView;
   private WindowManager.LayoutParams layoutParams;
   /**
    * Ad source set by loadAds and null until then. When it is set, fillAds registers each filled
    * tile with its item's ad.
    */
   private BatNativeAd nativeAd;
   /**
    * Built by loadAds and shared with RefreshHandler. fillAds edits this list in place, removing
    * each ad it places or skips.
    */
   ArrayList adList;
   public NewAppNotifyView(Context context, String packageName) {
      	super();
      	this.context = context;
      	this.windowManager = (WindowManager)context.getSystemService("window");
      	this.inflater = LayoutInflater.from(context);
      	this.rootView = this.inflater.inflate(R.layout.new_app_notify, (ViewGroup)null, false);
      	this.titleView = (TextView)this.rootView.findViewById(R.id.new_app_notify_title);
      	this.percentView = (TextView)this.rootView.findViewById(R.id.new_app_notify_percent);
      	// Stays empty when the lookup fails, so the title still formats.
      	String appLabel = "";

	      // Any lookup failure, such as a package that is not installed, is swallowed here.
	      try {
	         appLabel = (String)context.getPackageManager().getApplicationInfo(packageName, 0).loadLabel(context.getPackageManager());
	      } catch (Exception e) {
	      }

	      this.titleView.setText(String.format(context.getString(R.string.new_app_notify_title), new Object[]{appLabel}));
	      int percentOffset = (new Random()).nextInt(20);
	      // nextInt(20) returns 0 to 19, so the text shows a figure from 70 to 89 followed by a
	      // percent sign; for example, 12 gives 82%.
	      this.percentView.setText(String.format(context.getString(R.string.new_app_notify_recommend_persent), new Object[]{percentOffset + 70 + "%"}));
	      this.openButton = this.rootView.findViewById(R.id.new_app_notify_open);
	      this.openButton.setOnClickListener(new OpenAppClickListener(this, packageName));
	      this.refreshHandler = new RefreshHandler(this);
	      this.appTitle1 = (TextView)this.rootView.findViewById(R.id.app_title1);
	      this.appTitle2 = (TextView)this.rootView.findViewById(R.id.app_title2);
	      this.appTitle3 = (TextView)this.rootView.findViewById(R.id.app_title3);
	      this.appTitle4 = (TextView)this.rootView.findViewById(R.id.app_title4);
	      this.appIcon1 = (ImageView)this.rootView.findViewById(R.id.app_icon1);
	      this.appIcon2 = (ImageView)this.rootView.findViewById(R.id.app_icon2);
	      this.appIcon3 = (ImageView)this.rootView.findViewById(R.id.app_icon3);
	      this.appIcon4 = (ImageView)this.rootView.findViewById(R.id.app_icon4);
	      this.appLayout1 = this.rootView.findViewById(R.id.app_layout1);
	      this.appLayout2 = this.rootView.findViewById(R.id.app_layout2);
	      this.appLayout3 = this.rootView.findViewById(R.id.app_layout3);
	      this.appLayout4 = this.rootView.findViewById(R.id.app_layout4);
	      // This view handles the four tile taps itself in onClick.
	      this.appLayout1.setOnClickListener(this);
	      this.appLayout2.setOnClickListener(this);
	      this.appLayout3.setOnClickListener(this);
	      this.appLayout4.setOnClickListener(this);
	      this.topView = this.rootView.findViewById(R.id.new_app_notify_top);
	      this.topView.setOnClickListener(new CloseClickListener(this));
	      // Built once here and reused by every show() call.
	      this.layoutParams = new WindowManager.LayoutParams();
	      this.layoutParams.gravity = 51;
	      this.layoutParams.width = -1;
	      this.layoutParams.flags = 0;
	      this.layoutParams.flags = 32 | this.layoutParams.flags;
	      this.layoutParams.type = 2002;

	      this.layoutParams.format = -3;
   }

   public final void show() {
      // The view is added only while it has no parent, so a second show() while visible does
      // nothing. An addView failure is swallowed and leaves the overlay hidden.
      if(this.rootView.getParent() == null) {
         try {
            this.windowManager.addView(this.rootView, this.layoutParams);
         } catch (Exception e) {
         }

         return;
      }
   }

   /**
    * Returns false only for an empty list. Otherwise it fills as many of the four tiles as there
    * are distinct ids and returns true, even if fewer than four tiles were filled. Tiles beyond
    * those filled keep their earlier content.
    */
   public final boolean fillAds(ArrayList ads) {
      boolean filled = false;
      if(ads.size() <= 0) {
         return false;
      } else {
         if(ads.size() > 4) {
            // Keep store links, then top up with other ads until there are four
            ArrayList storeAds = new ArrayList();
            ArrayList otherAds = new ArrayList();
            Iterator iterator = ads.iterator();

            while(true) {
               if(iterator.hasNext()) {
                  AdItem item = (AdItem)iterator.next();
                  String clickUrl = item.clickUrl;
                  if(clickUrl.contains("play.google.com") || clickUrl.startsWith("market://")) {
                     storeAds.add(item);
                     continue;
                  }

                  otherAds.add(item);
                  continue;
               }

               // The caller's list is rebuilt in place, so it now holds only the store ads plus
               // any top-up.
               ads.clear();
               ads.addAll(storeAds);
               // Example: 6 ads with 1 store link keeps that ad, then draws 3 distinct others at
               // random and drops the remaining 2. With more than four store links, all of them
               // are kept and the loop below picks among them.
               if(ads.size() < 4) {
                  Random random = new Random();

                  // Each drawn ad is removed from otherAds whether it is used or not, so the loop
                  // always ends once otherAds is empty.
                  for(StringBuilder usedIds = new StringBuilder(); ads.size() < 4 && otherAds.size() > 0; ) {
                     AdItem item = (AdItem)otherAds.get(random.nextInt(otherAds.size()));
                     // Ids are kept as a string separated by ';'. Putting a ';' in front makes the
                     // check match whole ids only, so id 12 is not taken for 112.
                     if((";" + usedIds).contains(";" + item.id + ";")) {
                        otherAds.remove(item);
                     } else {
                        usedIds.append(item.id + ";");
                        otherAds.remove(item);
                        ads.add(item);
                     }
                  }
               }
               break;
            }
         }

         Random random = new Random();
         int slot = 0;
         StringBuilder shownIds = new StringBuilder();

         // Fill up to four slots with randomly picked, distinct ads
         while(slot < 4 && ads.size() > 0) {
            // A random index means the tile order can differ between calls.
            int index = random.nextInt(ads.size());
            AdItem item = (AdItem)ads.get(index);
            // A repeated id is dropped without using a slot, so slot advances only for ads
            // actually shown.
            if((";" + shownIds).contains(";" + item.id + ";")) {
               ads.remove(index);
            } else {
               if(slot == 0) {
                  this.appTitle1.setText(item.title);
                  this.appLayout1.setTag(item);
                  // A cached icon file is decoded directly. Otherwise a placeholder shows while an
                  // IconLoadTask fetches the image by URL and id. Every slot below follows the
                  // same pattern.
                  if(FileUtils.fileExists(item.iconPath)) {
                     this.appIcon1.setImageBitmap(BitmapUtils.decodeFileSafely(item.iconPath));
                  } else {
                     this.appIcon1.setImageResource(R.mipmap.ic_launcher_application);
                     IconLoadTask task = new IconLoadTask(this);
                     task.setTargetView(this.appIcon1);
                     task.execute(new String[]{item.iconUrl, item.id});
                  }

                  if(this.nativeAd != null && item.ad != null) {
                     this.nativeAd.registerView(this.appLayout1, item.ad);
                  }
               } else if(slot == 1) {
                  this.appTitle2.setText(item.title);
                  this.appLayout2.setTag(item);
                  if(FileUtils.fileExists(item.iconPath)) {
                     this.appIcon2.setImageBitmap(BitmapUtils.decodeFileSafely(item.iconPath));
                  } else {
                     this.appIcon2.setImageResource(R.mipmap.ic_launcher_application);
                     IconLoadTask task = new IconLoadTask(this);
                     task.setTargetView(this.appIcon2);
                     task.execute(new String[]{item.iconUrl, item.id});
                  }

                  if(this.nativeAd != null && item.ad != null) {
                     this.nativeAd.registerView(this.appLayout2, item.ad);
                  }
               } else if(slot == 2) {
                  this.appTitle3.setText(item.title);
                  this.appLayout3.setTag(item);
                  if(FileUtils.fileExists(item.iconPath)) {
                     this.appIcon3.setImageBitmap(BitmapUtils.decodeFileSafely(item.iconPath));
                  } else {
                     this.appIcon3.setImageResource(R.mipmap.ic_launcher_application);
                     IconLoadTask task = new IconLoadTask(this);
                     task.setTargetView(this.appIcon3);
                     task.execute(new String[]{item.iconUrl, item.id});
                  }

                  if(this.nativeAd != null && item.ad != null) {
                     this.nativeAd.registerView(this.appLayout3, item.ad);
                  }
               } else if(slot == 3) {
                  this.appTitle4.setText(item.title);
                  this.appLayout4.setTag(item);
                  if(FileUtils.fileExists(item.iconPath)) {
                     this.appIcon4.setImageBitmap(BitmapUtils.decodeFileSafely(item.iconPath));
                  } else {
                     this.appIcon4.setImageResource(R.mipmap.ic_launcher_application);
                     IconLoadTask task = new IconLoadTask(this);
                     task.setTargetView(this.appIcon4);
                     task.execute(new String[]{item.iconUrl, item.id});
                  }

                  if(this.nativeAd != null && item.ad != null) {
                     this.nativeAd.registerView(this.appLayout4, item.ad);
                  }
               }

               // Records the id and removes the placed ad, so the list shrinks by one for each
               // tile filled.
               shownIds.append(item.id + ";");
               ads.remove(index);
               ++slot;
            }
         }

         filled = true;
      }

      return filled;
   }

   public final void dismiss() {
      // removeView throws when the view is not attached. That and any other failure is swallowed,
      // so dismiss is harmless to call twice.
      try {
         this.windowManager.removeView(this.rootView);
      } catch (Exception e) {
      }

   }

   /**
    * Returns true without loading anything when isUseOldBatSdk reports true. Otherwise the result
    * equals fillAds' result: true when a native ad source exists and the built list is not empty,
    * false when there is no source or the list is empty.
    */
   public final boolean loadAds() {
      boolean result = true;
      boolean loaded;
      if(ChargingVersionService.isUseOldBatSdk(this.context)) {
         loaded = result;
      } else {
         this.nativeAd = AdLoader.getInstance(this.context).getNativeAd();
         if(this.nativeAd != null) {
            // The previous adList, which is null before the first load, is passed in to be
            // rebuilt.
            this.adList = AdLoader.buildAdList(this.nativeAd, this.adList);
            boolean filled = this.fillAds(this.adList);
            if(filled != result) {
               result = false;
            }

            return result;
         }

         loaded = false;
      }

      return loaded;
   }

   @Override
	public final void onClick(View view) {
		// Only the four ad tiles are handled.
		if (view != this.appLayout1 && view != this.appLayout2 && view != this.appLayout3 && view != this.appLayout4){
			return;
		} else {
			Object tag = view.getTag();
			// A tile that fillAds never filled has no AdItem tag, so a tap on it does nothing.
			if (tag != null && tag instanceof AdItem) {
				// Reports the ad id to ChargingAdTracker, logs two analytics events with the same
				// id, then closes the overlay the same way the top area does.
				ChargingAdTracker.getInstance(this.context).trackEvent(((AdItem) tag).id, 6);
				String adId = ((AdItem) tag).id;
				EventLogger.logEvent(this.context, "click_ad_in_install_monitor_popup", adId);
				EventLogger.logEvent(this.context, "click_ad_in_install_monitor_popup_p", adId);
				this.dismiss();
				NewInstallNotifyService.close(this.context);
			}
		}
	}
}
