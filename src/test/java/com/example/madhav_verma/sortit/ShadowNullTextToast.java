package com.example.madhav_verma.sortit;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's ShadowToast fails on a null text, which Android accepts: ScanActivity and
 * BagCloseActivity make such a Toast in onCreate. This passes it on as empty text.
 */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Only null changes; any other text reaches ShadowToast as given, and a null one reads
        // back as "".
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
