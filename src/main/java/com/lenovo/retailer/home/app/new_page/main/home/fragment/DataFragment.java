/*
 * Shows a list of FastEntryFunction entries in a vertical RecyclerView through DataAdapter.
 * newInstance puts the list in the arguments Bundle under "dataList", initData reads it back to
 * build the adapter, and updateData later swaps in a new list and redraws every row.
 */
package com.lenovo.retailer.home.app.new_page.main.home.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.function.adapter.DataAdapter;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.FastEntryFunction;
import com.lenovo.smart.retailer.base.BaseLazyFragment;
import com.lenovo.smart.retailer.databinding.FragmentHomeDataBinding;

import java.util.ArrayList;

public class DataFragment extends BaseLazyFragment<FragmentHomeDataBinding> {
    private DataAdapter mAdapter;

    public static DataFragment newInstance(ArrayList<FastEntryFunction> datas) {
        DataFragment strategyFragment = new DataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", datas);
        strategyFragment.setArguments(bundle);
        return strategyFragment;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_home_data;
    }

    @Override
    public void initData() {
        bindingView.rvBaseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment must be created through newInstance, because the arguments and the
        // "dataList" key are read and cast here without any check.
        ArrayList<FastEntryFunction> functions = (ArrayList<FastEntryFunction>) getArguments().getSerializable("dataList");
        mAdapter = new DataAdapter(getActivity(), functions);
        mAdapter.setHasStableIds(true);
        bindingView.rvBaseRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 更新
     * @param dataList dataList
     */
    public void updateData(ArrayList<FastEntryFunction> dataList) {
        // A null list is ignored and the current rows stay. mAdapter is only set in initData, so
        // this call needs initData to have run first.
        if (dataList == null) return;
        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();
    }
}
