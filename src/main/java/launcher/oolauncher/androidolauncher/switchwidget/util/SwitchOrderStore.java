/*
 * Saves the switch order per slot number in the "switch_order" preferences as one comma-joined
 * string. load splits that string back into keys. When nothing is stored, load falls back to a
 * fixed order of all eleven SwitchFactory keys.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class SwitchOrderStore
{
    public static List load(Context paramContext, int paramInt)
    {
        // Mode 4 is Context.MODE_MULTI_PROCESS.
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("switch_order", 4);
        ArrayList localArrayList = new ArrayList();
        String str = String.valueOf(paramInt);
        // Slot 3 is stored under the key "3". A missing key yields "", which takes the default
        // branch.
        str = localSharedPreferences.getString(str, "");
        if (str != null && !str.equals(""))
        {
            // Stored order is a comma-separated list of switch keys.
            String[] arrayOfString = str.split(",");
            // Keys are added as they are, with no check against SwitchFactory. "Wifi,Sound" gives
            // [Wifi, Sound], and split drops trailing empty parts, so "Wifi," gives [Wifi].
            for (int i = 0; i < arrayOfString.length; i++)
            {
                String str2 = arrayOfString[i];
                localArrayList.add(str2);
            }
        }
        else
        {
            localArrayList.add("Wifi");
            localArrayList.add("Data");
            localArrayList.add("Sound");
            localArrayList.add("Brightness");
            localArrayList.add("AirPlane");
            localArrayList.add("Bluetooth");
            localArrayList.add("Tiltlock");
            localArrayList.add("FlashLight");
            localArrayList.add("GPS");
            localArrayList.add("ScreenTimeout");
            localArrayList.add("Autosync");
        }
        return localArrayList;
    }

    /** Stores the switch keys of slot paramInt in this order, read back by load. */
    public static void save(Context paramContext, int paramInt, List paramList)
    {
        // An empty list saves "", which load reads as no value and answers with the default order.
        // A key containing a comma would come back from load as two keys.
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < paramList.size(); i++)
        {
            if (i > 0) {
                localStringBuilder.append(',');
            }
            localStringBuilder.append(paramList.get(i));
        }
        // apply writes to disk asynchronously, but a load through the same preferences right after
        // already sees the new string.
        paramContext.getSharedPreferences("switch_order", 4).edit()
                .putString(String.valueOf(paramInt), localStringBuilder.toString()).apply();
    }
}
