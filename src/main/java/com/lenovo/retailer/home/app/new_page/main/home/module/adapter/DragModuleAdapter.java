/*
 * Adapter shared by the top drag grid and the catalogue grids, switched by isEdit. In edit mode it
 * shows the user's modules with delete icons plus one empty placeholder cell while there are fewer
 * than 11. Outside edit mode the icon follows each item's selected state. Clicks enforce the
 * 11-module maximum and 3-module minimum, edit the list, and report through ModuleManagerView so
 * the other grid can update. reOrder, from DragAdapterInterface, moves items inside the list.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.module.view.ModuleManagerView;
import com.lenovo.smart.retailer.view.drag.DragAdapterInterface;

import java.util.List;

public class DragModuleAdapter extends BaseAdapter implements DragAdapterInterface {
    /**
     * Values of LabelBean.selected that choose the operate icon in non-edit mode. Any other value,
     * such as the 3 used for already-added items, hides the icon.
     */
    public static final int OPERATOR_ADD = 1;
    public static final int OPERATOR_DELETE = 2;

    private Context mContext;
    private List<LabelBean> localLabelList;
    private ModuleManagerView moduleManagerView;
    /**
     * True for the top grid. ModuleManagerAdapter sets false for catalogue grids before attaching
     * them.
     */
    private boolean isEdit = true;

    public DragModuleAdapter(Context context, List<LabelBean> localLabelList, ModuleManagerView moduleManagerView) {
        this.mContext = context;
        this.localLabelList = localLabelList;
        this.moduleManagerView = moduleManagerView;
    }

    @Override
    public int getCount() {
        // The extra cell is the empty placeholder. With 7 modules there are 8 cells; at 11 there
        // is no placeholder.
        if (isEdit && localLabelList.size() < 11) {
            return localLabelList.size() + 1;
        }
        return localLabelList.size();
    }

    @Override
    public Object getItem(int position) {
        // In edit mode, positions from 11 up return null instead of an item.
        if (isEdit && position >= 11) {
            return null;
        }
        return localLabelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_drag_module, null);
            holder.rlItem = view.findViewById(R.id.rl_module_item);
            holder.ivLogo = view.findViewById(R.id.iv_module_item_logo);
            holder.tvName = view.findViewById(R.id.tv_module_item_name);
            holder.ivOperate = view.findViewById(R.id.iv_module_item_operate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Positions past the list are the placeholder: default background with logo, name and icon
        // hidden. Because views are recycled, the real branch must make them visible again, which
        // it does.
        if (position < localLabelList.size()) {
            holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_module_drag_item));
            final LabelBean labelBean = localLabelList.get(position);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_logo)
                    .error(R.mipmap.icon_logo);
            Glide.with(mContext).load(labelBean.getIcon()).apply(options).into(holder.ivLogo);
            holder.tvName.setText(labelBean.getName());

            holder.ivOperate.setVisibility(View.VISIBLE);
            holder.ivLogo.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivOperate.setVisibility(View.VISIBLE);
            // Edit mode always offers delete. Otherwise the item's selected state picks add,
            // delete or no icon.
            if (isEdit) {
                holder.ivOperate.setImageResource(R.drawable.icon_item_delete);
            } else {
                if (labelBean.getSelected() == OPERATOR_ADD) {
                    holder.ivOperate.setImageResource(R.drawable.icon_item_add);
                } else if (labelBean.getSelected() == OPERATOR_DELETE) {
                    holder.ivOperate.setImageResource(R.drawable.icon_item_delete);
                } else {
                    holder.ivOperate.setVisibility(View.INVISIBLE);
                }
            }
            // A new listener is set on every bind, so it always holds this row's current position
            // and item.
            holder.ivOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add path: a catalogue item not in the delete state.
                    if (!isEdit && (labelBean.getSelected() != OPERATOR_DELETE)) {
                        // 判断右边list已添加的数量
                        if (moduleManagerView.getLocalModuleSize() == 11) {
                            ToastUtils.getInstance().setGravity(Gravity.CENTER).setCustomView(R.layout.toast_up_eleven).showShort(mContext, "");
                            return;
                        }
                        // Sets state 3 before handing the item over, so the add icon disappears on
                        // the refresh that follows.
                        labelBean.setSelected(3);
                        notifyDataSetChanged();
                        moduleManagerView.addModule(labelBean);
                    } else {
                        // 判断数量剩余3个，则不能删除
                        int moduleSize = isEdit ? localLabelList.size() : moduleManagerView.getLocalModuleSize();
                        if (moduleSize <= 3) {
                            ToastUtils.getInstance().setGravity(Gravity.CENTER).setCustomView(R.layout.toast_minimum_3).showShort(mContext, "");
                            return;
                        }
                        if (isEdit) {
                            // In edit mode this list is the activity's selection, so the module
                            // leaves the saved set right away.
                            localLabelList.remove(position);
                        } else {
                            labelBean.setSelected(3);
                        }
                        notifyDataSetChanged();
                        // Lets the activity set the matching catalogue entry back to addable.
                        moduleManagerView.deleteModule(labelBean);
                    }
                }
            });
        } else {
            holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_module_drag_item_default));
            holder.ivLogo.setVisibility(View.INVISIBLE);
            holder.ivOperate.setVisibility(View.INVISIBLE);
            holder.tvName.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void reOrder(int oldPosition, int newPosition) {
        // Drops onto the placeholder slot are ignored. For [A, B, C, D], reOrder(0, 2) removes A
        // to give [B, C, D], then inserts it at 2 to give [B, C, A, D].
        if (newPosition < localLabelList.size()) {
            LabelBean labelBean = localLabelList.remove(oldPosition);
            localLabelList.add(newPosition, labelBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be called before the adapter is attached, since getCount and getView read the flag on
     * every pass.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private class ViewHolder {
        public RelativeLayout rlItem;
        public ImageView ivLogo;
        public TextView tvName;
        public ImageView ivOperate;
    }
}
