/*
 * Feeds a Spinner with names taken from either a province list or a city list. A non-null pList
 * takes priority and yields province names; otherwise city names are used. Rows are inflated once,
 * and their holder is kept in the view tag for reuse.
 */
package lenovo.com.shoptour.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lenovo.com.shoptour.R;
import lenovo.com.shoptour.bean.RegionResultBean;

public class ShengShiSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<RegionResultBean.DataBean> pList;
    private List<RegionResultBean.DataBean.CitiesBean> cityList;

    public ShengShiSpinnerAdapter(Context context, List<RegionResultBean.DataBean> pList, List<RegionResultBean.DataBean.CitiesBean> cityList) {
        this.context = context;
        this.pList = pList;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        // As in getItem, a non-null pList decides the source even when it is empty.
        return pList != null ? pList.size() : cityList.size();
    }

    @Override
    public String getItem(int position) {
        return pList != null ? pList.get(position).getProvinceName() : cityList.get(position).getCityName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the tag set by its constructor, so only new rows
        // look up their views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_spinner, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.car_brand.setText(getItem(position));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    class ViewHolder {
        TextView car_brand;
        TextView car_owner;
        TextView car_cost;

        public ViewHolder(View convertView) {
            car_brand = convertView.findViewById(R.id.tv_select);

            // Stored so getView can take this holder back from a recycled row.
            convertView.setTag(this);
        }
    }
}
