/*
 * Shows a flat list of TaskItem rows. Every row uses one layout, and onBindViewHolder restyles its
 * name and code views according to the row type. Views are recycled across types, so each branch
 * sets the typeface and the code view's visibility again. setList swaps in the whole list and
 * redraws everything.
 */
package com.lenovo.channelvisit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.channelvisit.R;
import com.lenovo.channelvisit.data.TaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The visit-task rows: a section header with its company count, a note for an empty section, or a
 * company with its agency code.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {

    private final Context mContext;
    /**
     * The list starts empty so the count works before setList. setList keeps the caller's list
     * without copying it, so later changes show only after another setList or notify.
     */
    private List<TaskItem> mList = new ArrayList<>();

    public TaskAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<TaskItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning itemType gives each row type its own recycling pool, even though every type
        // inflates the same layout.
        return mList.get(position).getItemType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.task_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskItem item = mList.get(position);
        switch (item.getItemType()) {
            case TaskItem.ITEM_TYPE_GROUP:
                // A header shows its count in full-width parentheses, so a title with 4 companies
                // reads title（4）.
                holder.name.setText(item.getCompanyName() + "（" + item.getCompanyCount() + "）");
                holder.name.setTypeface(Typeface.DEFAULT_BOLD);
                holder.code.setVisibility(View.GONE);
                break;
            case TaskItem.ITEM_TYPE_EMPTY:
                holder.name.setText(item.getCompanyName());
                holder.name.setTypeface(Typeface.DEFAULT);
                holder.code.setVisibility(View.GONE);
                break;
            // Plain company rows and section-end rows are drawn alike here.
            default:
                holder.name.setText(item.getCompanyName());
                holder.name.setTypeface(Typeface.DEFAULT);
                holder.code.setVisibility(View.VISIBLE);
                holder.code.setText(item.getAgencyCode());
                holder.code.setTextColor(mContext.getResources().getColor(item.isComplished() ? R.color.status_bg_green : R.color.status_bg_red));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_task_company);
            code = view.findViewById(R.id.tv_task_agencycode);
        }
    }
}
