/*
 * Shows filter entries as radio buttons and reports a tapped entry to a FilterCallback. The
 * callback method is chosen by the type string set in setContent: "1" for warzone, "2" for fight
 * and "3" for city. Both setOnGetDataListener and setContent must be called before any tap,
 * because the change handler uses the listener and the type directly. After a tap, the list is
 * replaced by the tapped entry alone.
 */
package com.lenovo.rank;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lenovo.selfchecking.base.activity.AbsBaseNotPullListFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterGridFragment extends AbsBaseNotPullListFragment {
    private boolean ishaveCheck = false;
    private FilterCallback mListener;
    private String mType;


    @Override
    protected int getHeaderLayoutID() {
        return 0;
    }

    @Override
    protected int getFooterLayoutID() {
        return 0;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.filter_grid_layout;
    }

    /**
     * The inflated root view itself serves as the list.
     */
    @Override
    protected View getList(View rootView) {
        return rootView;
    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected AbsListItem getAdapterItem(int position) {
        return new FilterItem();
    }

    /**
     * Each row's RadioButton mirrors its bean's check flag.
     */
    public class FilterItem extends AbsListItem<RankFilter.DataBean.FiltersBean>{
        private RadioButton radioButton;
        private RankListFrament rankListFrament;


        @Override
        public int getItemLayout() {
            return R.layout.filter_grid_item_layout;
        }

        @Override
        public void init(View itemView) {
            radioButton=(RadioButton)itemView.findViewById(R.id.fliter_rb_item);
            // Requires the parent fragment to be a RankListFrament; otherwise the cast throws
            // ClassCastException.
            rankListFrament=(RankListFrament) findParentFragment();

        }

        @Override
        public void bindData(RankFilter.DataBean.FiltersBean item) {
            // The listener is detached before setChecked, so binding a reused row does not fire
            // the previous row's handler with this row's state.
            radioButton.setOnCheckedChangeListener(null);
            if (item!=null){
                radioButton.setText(item.getName());
                radioButton.setChecked(item.isCheck());
            }
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   // Taps are ignored while every entry in the current data is checked, and also
                   // when the data is empty.
                   if (isAllCheck()){
                       return;
                   }
                    Log.e("dddddddddd",mType+"dddddddd");

                    if (mType.equals("1")){
                        mListener.getWarzone(item);
                    }else if (mType.equals("2")){
                        mListener.getFight(item);
                    }else if (mType.equals("3")){
                        mListener.getCity(item);
                    }
                    // The tapped item is reported to the listener before its check flag is
                    // updated.
                    item.setCheck(isChecked);
                    List<RankFilter.DataBean.FiltersBean> items=new ArrayList<>();
                    items.add(item);
                    // After this call the adapter holds only the tapped item. The other choices
                    // stay hidden until setContent or reSetData supplies data again.
                    setData(items);
                }

            });

        }

        /**
         * Returns true for an empty list, because the loop finds no unchecked bean.
         */
        public boolean isAllCheck() {
            List<RankFilter.DataBean.FiltersBean>  rankFilter=(List<RankFilter.DataBean.FiltersBean>) getData();
            for (RankFilter.DataBean.FiltersBean bean:rankFilter){
                if (!bean.isCheck()){
                    return false;
                }
            }
            return true;
        }

    }

    public void setOnGetDataListener(FilterCallback listener){
        mListener=listener;
    }

    /**
     * rankFilter and its data must be non-null. The entries are shown before the type is updated.
     */
    public void setContent(RankFilter rankFilter) {


        setData(rankFilter.getData().getFilters());
      mType=rankFilter.getData().getType();
    }

    /**
     * Clears the entries but keeps the previous type.
     */
    public void reSetData() {

        setData(new ArrayList<RankFilter.DataBean.FiltersBean>());
    }
}
