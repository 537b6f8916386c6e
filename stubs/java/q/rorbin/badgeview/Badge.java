// Stand-in for the BadgeView SDK (q.rorbin.badgeview): the chainable badge settings.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Chainable badge settings: each setter returns a Badge for further calls.
 */
public interface Badge {

    Badge bindTarget(View view);

    Badge setBadgeNumber(int number);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);

    void hide(boolean animate);
}
