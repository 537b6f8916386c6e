/*
 * Manages the user's home-screen module set. An editable drag grid at the top shows the chosen
 * modules, and a tabbed, scrolling catalogue below lists every group under the "/home/work" role
 * label. Both views write into the same localLabelList, which is created in loadData and edited
 * through the ModuleManagerView callbacks: addModule appends, and the top grid's adapter removes
 * entries directly. Catalogue entries carry a selected state: 3 means already added, and
 * DragModuleAdapter.OPERATOR_ADD means addable. markAddedLabels sets this state at load, and
 * deleteModule restores it. The list is saved through the presenter, and on SAVE_SUCCESS it is
 * persisted locally and broadcast on EventBus.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.basecore.utils.DensityUtils;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.login.utils.RoleLabelUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.module.adapter.DragModuleAdapter;
import com.lenovo.retailer.home.app.new_page.main.home.module.adapter.ModuleManagerAdapter;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.ModuleModel;
import com.lenovo.retailer.home.app.new_page.main.home.module.presenter.IModulePresenter;
import com.lenovo.retailer.home.app.new_page.main.home.module.presenter.ModulePresenterImp;
import com.lenovo.retailer.home.app.new_page.main.home.module.view.ModuleManagerView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;
import com.lenovo.smart.retailer.view.CustomCoordinatorLayout;
import com.lenovo.smart.retailer.view.drag.DragCallback;
import com.lenovo.smart.retailer.view.drag.DragGridView;
import com.lenovo.util.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块管理
 */

public class ModuleManagerActivity extends BaseBarActivity implements ModuleManagerView, BaseView {

    /**
     * Top grid in edit mode, backed by dragModuleAdapter over localLabelList.
     */
    private DragGridView dragGridView;
    private CustomCoordinatorLayout coordinatorLayout;
    private DragModuleAdapter dragModuleAdapter;
    private ModuleManagerAdapter adapter;

    private IModulePresenter presenter;
    /**
     * The user's current module selection. DragModuleAdapter holds this same list object, so its
     * removals, reorders and the appends in addModule all edit it, and it is what gets saved and
     * compared on back.
     */
    private List<LabelBean> localLabelList;
    /**
     * Groups taken from the "/home/work" label. Row i of the RecyclerView and tab i both come from
     * element i.
     */
    private List<LabelBean> sourceLabelList;

    private TabLayout tabLayout;
    private RecyclerView mRecyclerView;


    @Override
    protected View layoutView() {
        // White status bar to match the white title bar set in viewManipulation; the false flag is
        // passed through to StatusBarUtils unchanged.
        StatusBarUtils.getInstance().setStatusBar(this, R.color.white,false);
        return View.inflate(this, R.layout.activity_module_manager, null);
    }

    @Override
    protected void viewManipulation() {
        //标题栏
        llTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setBTitle(R.string.all);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        llBack.setVisibility(View.VISIBLE);
        ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_arrow_black));
        // Moves the back arrow 16dp in from the left, converted to pixels for the current screen
        // density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLeft.getLayoutParams();
        params.leftMargin = DensityUtils.dp2px(this, 16);
        ivLeft.setLayoutParams(params);
        tvLeftBack.setText("");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvRight.setText(R.string.complete);
        tvRight.setVisibility(View.VISIBLE);

        // 初始化控件
        dragGridView = findViewById(R.id.dgv_module_drag);
        coordinatorLayout = findViewById(R.id.cl_module_manager);

        tabLayout = findViewById(R.id.tb_module_manager);
        mRecyclerView = findViewById(R.id.rv_module_manager);
    }

    @Override
    protected void loadData() {


        // 初始化presenter
        presenter = new ModulePresenterImp(this);

        // 数据
        localLabelList = ModuleModel.getLocalModule(this);
        // Falls back to an empty list so the adapters, size checks and JSON comparison never
        // dereference null.
        if (localLabelList == null) {
            localLabelList = new ArrayList<>();
        }
        dragModuleAdapter = new DragModuleAdapter(this, localLabelList, this);
        dragGridView.setAdapter(dragModuleAdapter);

        // 拖动监听
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int position) {
                coordinatorLayout.startDrag(position);
            }

            @Override
            public void endDrag(int position) {
                coordinatorLayout.endDrag(position);
            }
        });

        // 事件监听
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A long press starts dragging the pressed cell; returning false leaves the long
                // click unconsumed.
                dragGridView.startDrag(i);
                return false;
            }
        });

        // 获取外部模板列表
        List<LabelBean> dataLabelList = RoleLabelUtils.getRoleLabel(this);
        sourceLabelList = new ArrayList<>();
        if (dataLabelList != null) {
            for (int i = 0; i < dataLabelList.size(); i++) {
                // Only the first entry whose functionId matches is used, because of the break
                // below; its items are the catalogue groups.
                if ("/home/work".equals(dataLabelList.get(i).getFunctionId())) {
                    sourceLabelList.addAll(dataLabelList.get(i).getItems());
                    // tab信息
                    List<LabelBean> dataLabels = dataLabelList.get(i).getItems();
                    // Tabs are added in the same order as the groups, so a tab's position equals
                    // its group's row index.
                    for (int j = 0; j < dataLabels.size(); j++) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(dataLabels.get(j).getName());
                        tabLayout.addTab(tab);
                    }
                    break;
                }
            }
        }
        // Runs after the groups are collected and before the adapter is created, so the first bind
        // already hides the operate icon on modules the user has.
        markAddedLabels(localLabelList);

        //RecycleView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ModuleManagerAdapter(sourceLabelList, this);
        mRecyclerView.setAdapter(adapter);
        LinearSmoothScroller mScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Tab切换时，recyclerview也滚动到对应的item
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Works because tab index and row index match. Selecting tab 2 jumps the list
                // straight to the third group.
                mRecyclerView.scrollToPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_main_left) {
            List<LabelBean> beanList = ModuleModel.getLocalModule(this);
            // Detects unsaved changes by comparing the JSON of the stored list with the current
            // one, so order counts. A saved [A, B] against a current [B, A] opens the dialog.
            if (GsonUtils.toJson(beanList).equals(GsonUtils.toJson(localLabelList))) {
                finish();
                return;
            }
            DialogUtils.showMessageDialog(this, "", getResources().getString(R.string.save_change_operator), true,
                    getResources().getString(R.string.give_up), getResources().getString(R.string.save), new DialogUtils.DialogCancelInterface() {
                        @Override
                        public void onNegative() {
                            finish();
                        }
                    }, new DialogUtils.DialogInterface() {
                        @Override
                        public void onPositive() {
                            // The outcome arrives later through showResult.
                            presenter.saveUserModules(ModuleManagerActivity.this, localLabelList);
                        }
                    });
        } else if (view.getId() == R.id.tv_main_right) {
            presenter.saveUserModules(this, localLabelList);
        }
    }

    /**
     * Marks with state 3 every catalogue item whose id matches a local module. State 3 is neither
     * OPERATOR_ADD nor OPERATOR_DELETE, so non-edit grids hide its operate icon. Groups with null
     * items are skipped. Cost is groups × items × local modules.
     */
    private void markAddedLabels(List<LabelBean> labelBeanList) {
        for (int i = 0; i < sourceLabelList.size(); i++) {
            if (sourceLabelList.get(i).getItems() != null) {
                for (int j = 0; j < sourceLabelList.get(i).getItems().size(); j++) {
                    for (int k = 0; k < labelBeanList.size(); k++) {
                        if (sourceLabelList.get(i).getItems().get(j).getId().equals(labelBeanList.get(k).getId())) {
                            sourceLabelList.get(i).getItems().get(j).setSelected(3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called after the top grid removes a module. Every catalogue entry with the same id returns
     * to OPERATOR_ADD so its add icon shows again. The whole catalogue is then rebound, which
     * builds fresh grid adapters.
     */
    @Override
    public void deleteModule(LabelBean labelBean) {
        // 更新旧数据
        for (int i = 0; i < sourceLabelList.size(); i++) {
            if (sourceLabelList.get(i).getItems() != null) {
                for (int j = 0; j < sourceLabelList.get(i).getItems().size(); j++) {
                    if (sourceLabelList.get(i).getItems().get(j).getId().equals(labelBean.getId())) {
                        sourceLabelList.get(i).getItems().get(j).setSelected(DragModuleAdapter.OPERATOR_ADD);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addModule(LabelBean labelBean) {
        // Appends to the shared list, so a new module appears as the last real cell of the top
        // grid.
        localLabelList.add(labelBean);
        dragModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLocalModuleSize() {
        // Used by the catalogue grids to enforce the limits of 11 modules at most and 3 at least.
        return localLabelList.size();
    }

    @Override
    public void showResult(int code, Object o) {
        switch (code) {
            // On success the list is persisted locally, then the "update_local_module" event tells
            // listeners to reload it. Other codes are ignored.
            case ModulePresenterImp.SAVE_SUCCESS:
                // 保存本地模块
                ModuleModel.saveLocalModule(localLabelList, this);
                // 通知更新本地模块
                EventBus.getDefault().post(new MessageEvent("update_local_module", null));

                ToastUtils.getInstance().showShort(this, R.string.save_success);
                break;
        }
    }
}
