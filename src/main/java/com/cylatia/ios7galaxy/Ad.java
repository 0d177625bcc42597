/*
 * A preference row for one recommended app: the caller fills title, iconDrawable and marketUrl,
 * which are copied into the row when it is attached, and a tap opens marketUrl in a view intent.
 */
package com.cylatia.ios7galaxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

/** A recommended app on the settings screen: its icon and title; tapping it opens its market page. */
public class Ad extends Preference {
    Drawable iconDrawable;
    String title;
    String marketUrl;

    public Ad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        // Fields set after the row is attached never reach it.
        setTitle(this.title);
        setIcon(this.iconDrawable);
        super.onAttachedToHierarchy(preferenceManager);
    }

    @Override
    protected void onClick() {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.marketUrl)));
    }
}
