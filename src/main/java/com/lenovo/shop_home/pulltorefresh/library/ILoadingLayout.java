/*
 * Setters that a pull-to-refresh loading indicator exposes so callers can change its pull,
 * release, refreshing and last-updated texts, its icon and its typeface.
 */
package com.lenovo.shop_home.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
    
    void setTextTypeface(Typeface tf);

}
