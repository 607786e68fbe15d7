// Stand-in for the ad SDK, which is not rebuilt here: it shows no ad.
package com.bz.simplesdk.adviewdomestic;

import android.app.Activity;

public class AdViewDomestic {
    public static void run(Activity activity) {
    }
}
