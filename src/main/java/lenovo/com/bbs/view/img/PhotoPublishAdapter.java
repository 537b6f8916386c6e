/*
 * Shows the chosen picture paths as fixed-size image cells, followed by one trailing "add" cell
 * while fewer than limit paths are held. setData swaps in the list and redraws everything.
 * getItemCount decides whether the extra cell exists, and onBindViewHolder tells the two kinds of
 * cell apart only by comparing the position with data.size().
 */
package lenovo.com.bbs.view.img;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.bbs.R;
import lenovo.com.bbs.utils.CUtils;
import lenovo.com.bbs.utils.DisplayUtil;

/**
 * The topic editor's pictures, then an "add" cell while fewer than limit are chosen.
 */
public class PhotoPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView recyclerView;
    private final int limit;
    /**
     * Kept as passed to setData, not copied. It must not be null, since getItemCount reads its
     * size.
     */
    private List<String> data = new ArrayList<>();

    public PhotoPublishAdapter(RecyclerView recyclerView, int limit) {
        this.recyclerView = recyclerView;
        this.limit = limit;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With limit 9 and 3 paths this gives 4 cells, the last being "add". With 9 paths it gives
        // 9, and the add cell is gone.
        return data.size() < limit ? data.size() + 1 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int size = DisplayUtil.dp2px(parent.getContext(), 100);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        // Margins are raw pixels, while the 100 size above is converted from dp.
        lp.setMargins(8, 8, 8, 8);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // A position past the last path can only be the add cell.
        if (position < data.size()) {
            CUtils.showImg(recyclerView.getContext(), data.get(position), image, R.drawable.bbs_icon_photo);
        } else {
            image.setImageResource(R.drawable.bbs_icon_add_photo);
        }
    }
}
