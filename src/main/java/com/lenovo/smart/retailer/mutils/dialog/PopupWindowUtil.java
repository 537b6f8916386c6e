/*
 * Shows three full-screen popups: a two-image guide pager and two variants of a store picker that
 * shows the stores of each area as a grid under the area's name. The guide pages without end over
 * the shared imageViews list and closes when the second image is tapped or the user swipes past
 * it. Both store pickers build the same popup and StoreListAdapter. They differ only in the static
 * flag isShowStoreListFirstData, which the adapter reads each time it binds a row, so the value
 * from the latest call decides how row 0 is drawn. Taps on a store go to the caller's
 * StoreListClickListener with the store's number, its name and its indices.
 */
package com.lenovo.smart.retailer.mutils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.smart.retailer.mbean.StoreListResultBean;
import com.lenovo.smart.retailer.mutils.MeasureUtils;
import com.lenovo.smart.retailer.page.monitor.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowUtil {

    /**
     * Created on the first getInstance call and shared after that, so the imageViews field is
     * shared as well.
     */
    private static PopupWindowUtil util;

    public static PopupWindowUtil getInstance() {
        if (util == null) {
            util = new PopupWindowUtil();
        }
        return util;
    }

    /**
     * Reports Integer.MAX_VALUE pages and maps each page onto imageViews by remainder, so the
     * guide images repeat as the user swipes forward.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With two images, position 5 gives 5 % 2 = 1, the second image; the pos < 0 branch
            // wraps a negative remainder back into range.
            int pos = position % imageViews.size();

            if (pos < 0) {
                pos = pos + imageViews.size();
            }
            ImageView imageView = imageViews.get(pos);

            // The same ImageView serves many positions, and addView throws if the view still has a
            // parent, so the view is first detached from the place it was last added.
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        /**
         * Does nothing, so page views stay in the container until instantiateItem moves them for a
         * new position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * No pager state is saved, and restoreState ignores whatever it receives.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

    }

    /**
     * Filled by showGlide and read by GuideAdapter for every page; each showGlide call replaces
     * the list.
     */
    private List<ImageView> imageViews;

    /**
     * Builds one ImageView for each guide drawable, each with a click handler, then attaches the
     * adapter and shows the popup centred over the given view.
     */
    public void showGlide(Context context, View view) {
        View guideView = LayoutInflater.from(context).inflate(R.layout.pop_guide, null);
        final PopupWindow popupWindow = new PopupWindow(guideView, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT, false);
        final ViewPager vp = (ViewPager) guideView.findViewById(R.id.vp_guide);
        popupWindow.setBackgroundDrawable(null);
        int[] guideImgs = {R.drawable.icon_guide_1,R.drawable.icon_guide_2};
        imageViews = new ArrayList<>();
        for (int i = 0; i < guideImgs.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(guideImgs[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the first image, item 0, is ignored.
                    if (vp.getCurrentItem() == 1) { //最后一张点击回退
                        popupWindow.dismiss();
                    }
                }
            });
        }
        vp.setAdapter(new GuideAdapter());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping past the second image selects position 2 or beyond, which closes the
                // guide instead of showing the first image again.
                if (position > 1) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Static and set by each showStoreList call: true draws row 0 as a grid without an area
     * heading, and false replaces row 0 with an empty placeholder view.
     */
    private static boolean isShowStoreListFirstData;

    /**
     * Builds the store picker with row 0 shown. selectI and selectJ give the row, and the store
     * within that row, to highlight; the popup is returned so the caller can dismiss it.
     */
    public PopupWindow showStoreList(Context context, View clickView, List<String> areaName, List<List<StoreListResultBean.DataBean.DatasBean.StoreListBean>> storeList, int selectI, int selectJ, StoreListClickListener listener) {
        isShowStoreListFirstData = true;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_store_list, null);
        ListView storeListView = contentView.findViewById(R.id.store_list_view);
        storeListView.setHorizontalFadingEdgeEnabled(false);
        StoreListAdapter storeListAdapter = new StoreListAdapter(context, areaName, storeList, listener, selectI, selectJ);
        storeListView.setAdapter(storeListAdapter);
        // Casts context to Activity for MeasureUtils, so the context must be an Activity.
        final PopupWindow popupWindow = new PopupWindow(contentView, MeasureUtils.getWindowWidth((Activity) context), MeasureUtils.getWindowHeight((Activity) context));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Being focusable and outside-touchable with a non-null background lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, 0, 0);
        // A click on the view with id ll_pop_srote_list also dismisses the popup. Tapping a store
        // does not close it here; closing after a pick is left to the listener or to the caller
        // holding the returned PopupWindow.
        contentView.findViewById(R.id.ll_pop_srote_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Same as showStoreList except that row 0 is replaced by an empty view.
     */
    public PopupWindow showStoreList2(Context context, View clickView, List<String> areaName, List<List<StoreListResultBean.DataBean.DatasBean.StoreListBean>> storeList, int selectI, int selectJ, StoreListClickListener listener) {
        isShowStoreListFirstData = false;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_store_list, null);
        ListView storeListView = contentView.findViewById(R.id.store_list_view);
        storeListView.setHorizontalFadingEdgeEnabled(false);
        StoreListAdapter storeListAdapter = new StoreListAdapter(context, areaName, storeList, listener, selectI, selectJ);
        storeListView.setAdapter(storeListAdapter);
        final PopupWindow popupWindow = new PopupWindow(contentView, MeasureUtils.getWindowWidth((Activity) context), MeasureUtils.getWindowHeight((Activity) context));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, 0, 0);
        contentView.findViewById(R.id.ll_pop_srote_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * One row for each area name; storeLists is read at the same row index, so it needs at least
     * as many entries as areaNames or binding throws.
     */
    private class StoreListAdapter extends BaseAdapter {

        private Context context;
        private List<String> areaNames;
        private List<List<StoreListResultBean.DataBean.DatasBean.StoreListBean>> storeLists;
        private StoreListClickListener listener;
        private int selectI;
        private int selectJ;

        public StoreListAdapter(Context context, List<String> areaNames, List<List<StoreListResultBean.DataBean.DatasBean.StoreListBean>> storeLists, StoreListClickListener listener, int selectI, int selectJ) {
            this.context = context;
            this.areaNames = areaNames;
            this.storeLists = storeLists;
            this.listener = listener;
            this.selectI = selectI;
            this.selectJ = selectJ;
        }

        @Override
        public int getCount() {
            return areaNames.size();
        }

        @Override
        public Object getItem(int position) {
            return areaNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StoreListViewHolder storeListViewHolder;
            // The placeholder returned for row 0 carries no holder tag, so a recycled view without
            // a StoreListViewHolder tag is inflated again rather than reused.
            if (convertView == null || !(convertView.getTag() instanceof StoreListViewHolder)) {
                convertView = View.inflate(context, R.layout.pop_store_list_item, null);
                storeListViewHolder = new StoreListViewHolder();
                storeListViewHolder.areaName = convertView.findViewById(R.id.area_name);
                storeListViewHolder.storeGrid = convertView.findViewById(R.id.store_grid_view);
                convertView.setTag(storeListViewHolder);
            } else {
                storeListViewHolder = (StoreListViewHolder) convertView.getTag();
            }
            // With the flag false, row 0 becomes a bare, untagged View whatever its data is.
            if (!isShowStoreListFirstData && position == 0) {
                return new View(context);
            }
            // Row 0 shows its grid without an area heading; the other rows show their name in
            // fake-bold text.
            if (position == 0) {
                storeListViewHolder.areaName.setVisibility(View.GONE);
            } else {
                storeListViewHolder.areaName.setVisibility(View.VISIBLE);
                storeListViewHolder.areaName.setText(areaNames.get(position));
                storeListViewHolder.areaName.getPaint().setFakeBoldText(true);
            }
            storeListViewHolder.storeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // A new grid adapter is set on every bind; it captures this row's position, so its
            // cells always read storeLists.get(position).
            storeListViewHolder.storeGrid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return storeLists.get(position).size();
                }

                @Override
                public Object getItem(int index) {
                    return storeLists.get(position).get(index);
                }

                // Here position is the grid's own parameter and hides the row index, so the id is
                // the cell index.
                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int pos, View myConvertView, ViewGroup parent) {
                    StoreGridViewHolder storeGridViewHolder;
                    if (myConvertView == null) {
                        myConvertView = View.inflate(context, R.layout.pop_store_grid_item, null);
                        storeGridViewHolder = new StoreGridViewHolder();
                        storeGridViewHolder.storeName = myConvertView.findViewById(R.id.store_name);
                        // The background from the layout is captured once per cell, so that a
                        // recycled cell can drop the highlight.
                        storeGridViewHolder.defaultBackground = storeGridViewHolder.storeName.getBackground();
                        myConvertView.setTag(storeGridViewHolder);
                    } else {
                        storeGridViewHolder = (StoreGridViewHolder) myConvertView.getTag();
                    }
                    storeGridViewHolder.storeName.setText(storeLists.get(position).get(pos).getStoreName());
                    // Grid cells are recycled, so the colour is reset to black and the background
                    // restored on each bind before the highlight is applied.
                    storeGridViewHolder.storeName.setTextColor(context.getResources().getColor(R.color.black));
                    storeGridViewHolder.storeName.setBackground(storeGridViewHolder.defaultBackground);
                    // Only the cell matching both indices is highlighted; for example, selectI 2
                    // and selectJ 0 mark the first store of the third row. A negative selectI
                    // matches no row.
                    if (position == selectI && pos == selectJ) {
                        storeGridViewHolder.storeName.setBackgroundResource(R.drawable.pop_store_gtid_text_bg);
                        storeGridViewHolder.storeName.setTextColor(context.getResources().getColor(R.color.base_color));
                    }
                    return myConvertView;
                }

                // Holds a grid cell's text view and the background it had when inflated.
                class StoreGridViewHolder {

                    TextView storeName;
                    Drawable defaultBackground;

                }
            });
            // Reports the store's number and name with the row and cell indices; with a null
            // listener, taps are ignored.
            storeListViewHolder.storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (listener != null) {
                        listener.onStoreListClickListener(storeLists.get(position).get(pos).getStoreNo(), storeLists.get(position).get(pos).getStoreName(), position, pos);
                    }
                }
            });
            return convertView;
        }

        private class StoreListViewHolder {
            TextView areaName;
            GridView storeGrid;
        }

    }

    /**
     * Receives the tapped store's number and name, its row index i and its cell index j, the same
     * indices that selectI and selectJ use.
     */
    public interface StoreListClickListener {
        void onStoreListClickListener(String storeNo, String storeName, int i, int j);
    }

}
