// Stand-in for the BGABaseAdapter SDK (cn.bingoogolapple.baseadapter): a tap on a child view of an item.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
