// Stand-in for the BadgeView SDK under the package name q.rorbin.badgeviews, which one file
// (channelvisit/view/ChannelTabFragment) imports; it is the q.rorbin.badgeview badge.
package q.rorbin.badgeviews;

import android.content.Context;

public class QBadgeView extends q.rorbin.badgeview.QBadgeView {

    public QBadgeView(Context context) {
        super(context);
    }
}
