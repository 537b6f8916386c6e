/*
 * Binds board rows for the drag-sorting screen. Implementing DraggableModule lets BaseQuickAdapter
 * expose getDraggableModule, which the activity uses to enable drag. convert fills the title,
 * description, latest poster and time, and an icon.
 */
package lenovo.com.bbs.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lenovo.basecore.utils.GlideUtils;

import java.util.List;

import lenovo.com.bbs.R;
import lenovo.com.bbs.bean.ModuleDetail;
import lenovo.com.bbs.utils.FormatTimeUtils;

public class DragAndSwipeAdapter extends BaseQuickAdapter<ModuleDetail, BaseViewHolder> implements DraggableModule {

    public DragAndSwipeAdapter(List<ModuleDetail> data) {
        super(R.layout.item_draggable_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ModuleDetail moduleDetail) {
        holder.setText(R.id.tv_title,moduleDetail.getTitle())
                .setText(R.id.tv_re_name,moduleDetail.getLatestTopicUserName())
                .setText(R.id.tv_time, FormatTimeUtils.getTimeRange(moduleDetail.getLatestTopicInTime())+"发布了新帖")
                .setText(R.id.tv_sub,moduleDetail.getDescription());
        if(!TextUtils.isEmpty(moduleDetail.getPic())){
            // An empty pic URL uses the launcher icon directly. Otherwise the image loads with
            // that icon as the placeholder.
            GlideUtils.getInstance().showImg(getContext(),moduleDetail.getPic(),(ImageView)holder.getView(R.id.iv_head),R.mipmap.ic_launcher);
        }else{
            holder.setImageResource(R.id.iv_head,R.mipmap.ic_launcher);
        }
        // Must run after the time is set: with no latest poster, it overwrites the time text with
        // 无新帖发布.
        if(TextUtils.isEmpty(moduleDetail.getLatestTopicUserName())){
            holder.setText(R.id.tv_time,"无新帖发布");
        }
    }
}
