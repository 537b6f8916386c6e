/*
 * Bottom-anchored dialog for picking a province and a city from two linked spinners, and one shop
 * type and one shop state from two tag lists, then passing the chosen codes to a callback.
 * Choosing a province refills the shared city list in place and reads the city spinner's current
 * position. Tapping a tag clears every flag in its list and marks only the tapped one. Confirm
 * dismisses the dialog and hands four codes to the callback, with an empty string for anything
 * never chosen. The callback must be set through setOnDialogCallBack before confirm is tapped.
 */
package lenovo.com.shoptour.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.shoptour.R;
import lenovo.com.shoptour.adapter.DialogShopTypeStateAdapter;
import lenovo.com.shoptour.adapter.ShengShiSpinnerAdapter;
import lenovo.com.shoptour.bean.RegionResultBean;
import lenovo.com.shoptour.bean.ShopTypeResutBean;

public class BottomDialog extends Dialog {
    private OnDialogCallBack dialogCallBack;
    /**
     * The empty list is replaced by the constructor's province list; province spinner positions
     * index into it.
     */
    private List<RegionResultBean.DataBean> dataList = new ArrayList<>();
    /**
     * One list instance for the dialog's lifetime; the city spinner's adapter is built on it and
     * it is refilled on each province change.
     */
    private List<RegionResultBean.DataBean.CitiesBean> cityList = new ArrayList<>();
    /**
     * Stays null until a type tag is tapped, which makes the confirmed type code an empty string.
     */
    private ShopTypeResutBean.DataBean selectShopTypeBean;
    private ShopTypeResutBean.DataBean selectShopStateBean;
    /**
     * The caller's bean objects are stored as given, so tag clicks change their select flags
     * directly.
     */
    private List<ShopTypeResutBean.DataBean> typeShopList;
    private List<ShopTypeResutBean.DataBean> stateShopList;
    private Context context;
    /**
     * Set by the spinner listeners; stays null until a province or city is reported as selected.
     */
    private RegionResultBean.DataBean selectPBean;
    private RegionResultBean.DataBean.CitiesBean selectCBean;

    public BottomDialog(Context context, List<RegionResultBean.DataBean> data, List<ShopTypeResutBean.DataBean> typeShopList, List<ShopTypeResutBean.DataBean> stateShopList) {
        super(context, R.style.pop_dialog);
        this.dataList = data;
        this.context = context;
        this.typeShopList = typeShopList;
        this.stateShopList = stateShopList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_select);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        setCanceledOnTouchOutside(true);
        // Full width with wrap-content height, so the bottom gravity set above places the dialog
        // as a sheet along the screen's lower edge.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Runs after setContentView so that findViewById can find the views of view_select.
        init();
    }

    private void init() {
        Spinner spinner_1 = findViewById(R.id.spinner_1);
        Spinner spinner_2 = findViewById(R.id.spinner_2);
        RecyclerView recycler_type = findViewById(R.id.recycle_shoptype);
        RecyclerView recycler_state = findViewById(R.id.recycle_shopstate);
        recycler_type.setLayoutManager(new AutoLineFeedLayoutManager());
        recycler_state.setLayoutManager(new AutoLineFeedLayoutManager());
        recycler_type.addItemDecoration(new SpacesItemDecoration(20));
        recycler_state.addItemDecoration(new SpacesItemDecoration(20));
        // One adapter class serves both spinners: the province adapter gets only dataList and the
        // city adapter only cityList, with null for the other argument.
        ShengShiSpinnerAdapter provinceAdapter = new ShengShiSpinnerAdapter(getContext(), dataList, null);
        ShengShiSpinnerAdapter cityAdapter = new ShengShiSpinnerAdapter(getContext(), null, cityList);
        spinner_1.setAdapter(provinceAdapter);
        spinner_2.setAdapter(cityAdapter);
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("onItemSelected", "onItemSelected : parent.id=" + parent.getId() + ",viewid=" + view.getId() + ",pos=" + position + ",id=" + id);
                selectPBean = dataList.get(position);
                // Clear-then-add keeps the same list instance that cityAdapter holds; assigning a new
                // list here would leave the city spinner showing the old cities.
                cityList.clear();
                cityList.addAll(selectPBean.getCities());
                cityAdapter.notifyDataSetChanged();
                // The city spinner does not report a selection when its index stays the same, so
                // the chosen city is taken from the refilled list here.
                int cityPos = spinner_2.getSelectedItemPosition();
                selectCBean = cityPos >= 0 && cityPos < cityList.size() ? cityList.get(cityPos) : null;
                // The view passed in is the item now shown in the spinner, so this styles the
                // chosen province as black 12sp text, shortened in the middle when too long.
                TextView tv = (TextView) view;
                tv.setTextColor(context.getResources().getColor(R.color.black));
                tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                tv.setTextSize(12);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("onItemSelected", "onItemSelected : parent.id=" + parent.getId() + ",viewid=" + view.getId() + ",pos=" + position + ",id=" + id);
                // position indexes cityList, so it must still match the list cityAdapter is
                // displaying.
                selectCBean = cityList.get(position);
                TextView tv = (TextView) view;
                tv.setTextColor(context.getResources().getColor(R.color.black));
                tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                tv.setTextSize(12);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // As with the spinners, a single adapter class is given either the type list or the state
        // list, with null for the other.
        DialogShopTypeStateAdapter adapterType = new DialogShopTypeStateAdapter(getContext(), typeShopList, null);
        DialogShopTypeStateAdapter adapterState = new DialogShopTypeStateAdapter(getContext(), null, stateShopList);
        recycler_type.setAdapter(adapterType);
        recycler_state.setAdapter(adapterState);
        // Single choice: every flag is cleared and then only the tapped index is set. For example,
        // tapping position 2 while 0 is marked leaves only 2 marked, and the full redraw updates
        // both tags.
        adapterType.setClickListener((bean, position) -> {
            for (ShopTypeResutBean.DataBean dataBean : typeShopList) {
                dataBean.setSelect(false);
            }
            typeShopList.get(position).setSelect(true);
            selectShopTypeBean = typeShopList.get(position);
            adapterType.notifyDataSetChanged();
        });
        adapterState.setClickListener((bean, position) -> {
            for (ShopTypeResutBean.DataBean dataBean : stateShopList) {
                dataBean.setSelect(false);
            }
            stateShopList.get(position).setSelect(true);
            selectShopStateBean = stateShopList.get(position);
            adapterState.notifyDataSetChanged();
        });

        TextView tv_ensure = findViewById(R.id.tv_ensure);
        // The dialog is dismissed first, then each code is read from its selection. Example: a
        // province and city are chosen but no tags are tapped, giving (provinceCode, cityCode, "",
        // "").
        tv_ensure.setOnClickListener(v -> {
            dismiss();
            String areaid = "";
            String cityid = "";
            String shoptype = "";
            String state = "";
            if (selectPBean != null) {
                areaid = selectPBean.getProvinceCode();
            }
            if (selectCBean != null) {
                cityid = selectCBean.getCityCode();
            }
            if (selectShopTypeBean != null) {
                shoptype = selectShopTypeBean.getCode();
            }
            if (selectShopStateBean != null) {
                state = selectShopStateBean.getCode();
            }
            dialogCallBack.onCallBack(areaid, cityid, shoptype, state);
        });
    }

    public void setOnDialogCallBack(OnDialogCallBack onDialogCallBack) {
        this.dialogCallBack = onDialogCallBack;
    }

    /**
     * The callback receives province code, city code, shop type code and shop state code, in that
     * order.
     */
    public interface OnDialogCallBack {
        void onCallBack(String areaid, String cityid, String shoptype, String state);
    }


}
