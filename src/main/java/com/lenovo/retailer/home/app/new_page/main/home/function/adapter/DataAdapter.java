/*
 * Shows the home page's function cards in a RecyclerView, one card per FastEntryFunction, as
 * either a data grid card (style id "1") or an image banner card (every other style id). The data
 * card fetches its cells through DataPresenterImpl when it has a data URL and lays them out in a
 * nested grid using DataColumnAdapter. The banner card feeds the media URLs to ImageBannerAdapter.
 * Both card kinds keep a collapse flag on the model object itself, so a pack or expand tap flips
 * it and rebinds the item, and the bind code then sets which views are visible.
 */
package com.lenovo.retailer.home.app.new_page.main.home.function.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.basecore.utils.DensityUtils;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.function.listener.DataViewCall;
import com.lenovo.retailer.home.app.new_page.main.home.function.presenter.DataPresenterImpl;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.FastEntryFunction;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.view.ImageBannerView;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Shared by every bind and count call, so it must not be null; setData swaps it but does not
     * notify, so the caller must refresh the adapter afterwards.
     */
    private ArrayList<FastEntryFunction> fastEntryFunctionArrayList;

    public DataAdapter(Context context, ArrayList<FastEntryFunction> fastEntryFunctionArrayList) {
        this.mContext = context;
        this.fastEntryFunctionArrayList = fastEntryFunctionArrayList;
    }

    public void setData(ArrayList<FastEntryFunction> fastEntryFunctionArrayList) {
        this.fastEntryFunctionArrayList = fastEntryFunctionArrayList;
    }

    /**
     * Compared with FastEntryFunction.getStyleId() to choose the view type.
     */
    private String DATE_STYLE_ID_LIST = "1";
    private String DATE_STYLE_ID_IMAGE = "2";
    private String DATE_STYLE_ID_IMAGE_TEXT = "3";

    @Override
    public int getItemViewType(int position) {
        // Maps style id "1" to 1, "2" to 2 and "3" to 3; any other id falls back to RecyclerView's
        // default type, which is 0.
        String styleId = fastEntryFunctionArrayList.get(position).getStyleId();
        if (DATE_STYLE_ID_LIST.equals(styleId)) {
            return 1;
        } else if (DATE_STYLE_ID_IMAGE.equals(styleId)) {
            return 2;
        } else if (DATE_STYLE_ID_IMAGE_TEXT.equals(styleId)) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the data grid layout; types 2, 3 and 0 all get the image banner layout.
        if (viewType == 1) {
            View view = View.inflate(mContext, R.layout.adapter_data_function_item, null);
            return new FunctionViewHolder(view);
        } else {
            //图片数据类型
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_data_function_item_image, parent, false);
            return new ImageBannerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FastEntryFunction fastEntryFunction = fastEntryFunctionArrayList.get(position);
        if (holder instanceof FunctionViewHolder) {
            FunctionViewHolder functionHolder = (FunctionViewHolder) holder;
            // A card without a data URL never requests data and keeps its grid hidden.
            if (!TextUtils.isEmpty(fastEntryFunction.getDataUrl())) {
                loadSingleData(position, functionHolder, fastEntryFunction);
            } else {
                functionHolder.recyclerView.setVisibility(View.GONE);
            }
            functionHolder.tvTitle.setText(fastEntryFunction.getTitle());
            //刷新
            functionHolder.tvRefresh.setOnClickListener(view -> {
                ((Animatable) functionHolder.tvRefresh.getDrawable()).start();
                // Uses the position captured at bind time; the animation started just above is
                // stopped in the loadSingleData callback.
                loadSingleData(position, functionHolder, fastEntryFunction);
            });
            //更多
            showMore(functionHolder, fastEntryFunction);
            //收起与展开
            expandView(functionHolder, fastEntryFunction);
            // Runs after expandView, which may have made the grid visible again, so a card without
            // a data URL stays hidden whatever its expand state is.
            if (TextUtils.isEmpty(fastEntryFunction.getDataUrl())) {
                functionHolder.recyclerView.setVisibility(View.GONE);
            }
            functionHolder.ivPack.setOnClickListener(view -> {
                        // The flag lives on the model, so it survives view recycling;
                        // getAdapterPosition gives the item's current index even if items moved
                        // after this bind.
                        fastEntryFunction.setExpand(!fastEntryFunction.isExpand());
                        notifyItemChanged(functionHolder.getAdapterPosition());
                    }
            );
            functionHolder.ivExpand.setOnClickListener(view -> {
                fastEntryFunction.setExpand(!fastEntryFunction.isExpand());
                notifyItemChanged(functionHolder.getAdapterPosition());
            });

        } else if (holder instanceof ImageBannerViewHolder) {
            ImageBannerViewHolder imageBannerViewHolder = (ImageBannerViewHolder) holder;
            // Rebuilt on every bind from the media URLs, in media order, so banner indexes match
            // this list.
            List<String> list = new ArrayList<>();
            imageBannerViewHolder.tvImageTitle.setText(fastEntryFunction.getTitle());
            if (fastEntryFunction.getMedias() != null) {
                imageBannerViewHolder.imageBannerView.setVisibility(View.VISIBLE);
                for (int i = 0; i < fastEntryFunction.getMedias().size(); i++) {
                    list.add(fastEntryFunction.getMedias().get(i).getUrl());
                }
                ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(mContext, list);
                //图片收起与展开
                imageBannerViewHolder.ivImagePack.setOnClickListener(view -> {
                            fastEntryFunction.setExpand(!fastEntryFunction.isExpand());
                            notifyItemChanged(imageBannerViewHolder.getAdapterPosition());
                        }
                );
                imageBannerViewHolder.ivImageExpand.setOnClickListener(view -> {
                    fastEntryFunction.setExpand(!fastEntryFunction.isExpand());
                    notifyItemChanged(imageBannerViewHolder.getAdapterPosition());
                });
                imageBannerViewHolder.imageBannerView.setAdapter(imageBannerAdapter);
                // The lambda captures this bind's list, so the clicked index opens the matching
                // image URL in the common web page, with header shown and title and sharing turned
                // off.
                imageBannerAdapter.setOnBannerItemClickListener(index -> ARouter.getInstance().build("/web/common_web")
                        .withString("url", list.get(index))
                        .withBoolean("has_header", true)
                        .withBoolean("has_title", false)
                        .withBoolean("canShare", false)
                        .navigation());
                //展开或收起之后的操作
                if (!fastEntryFunction.isExpand()) {
                    // As with the data card, a false flag means the content is shown, with only
                    // the pack icon visible.
                    imageBannerViewHolder.imageBannerView.setVisibility(View.VISIBLE);
                    imageBannerViewHolder.ivImagePack.setVisibility(View.VISIBLE);
                    imageBannerViewHolder.ivImageExpand.setVisibility(View.GONE);
                } else {
                    imageBannerViewHolder.imageBannerView.setVisibility(View.GONE);
                    imageBannerViewHolder.ivImagePack.setVisibility(View.GONE);
                    imageBannerViewHolder.ivImageExpand.setVisibility(View.VISIBLE);
                }
            } else {
                // With no media the banner is hidden and the pack and expand listeners are not
                // set, so this card cannot be toggled.
                imageBannerViewHolder.imageBannerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 收起与展开
     */
    private void expandView(FunctionViewHolder functionHolder, FastEntryFunction fastEntryFunction) {
        // A false isExpand() shows the grid, refresh row and More row; true collapses them and
        // leaves only the expand icon showing.
        if (!fastEntryFunction.isExpand()) {
            functionHolder.recyclerView.setVisibility(View.VISIBLE);
            functionHolder.llRefresh.setVisibility(View.VISIBLE);
            functionHolder.ivExpand.setVisibility(View.GONE);
            functionHolder.rlMore.setVisibility(View.VISIBLE);
        } else {
            functionHolder.recyclerView.setVisibility(View.GONE);
            functionHolder.llRefresh.setVisibility(View.GONE);
            functionHolder.ivExpand.setVisibility(View.VISIBLE);
            functionHolder.rlMore.setVisibility(View.GONE);
        }
    }

    /**
     * 更多
     *
     * @param functionHolder
     * @param fastEntryFunction
     */
    private void showMore(FunctionViewHolder functionHolder, FastEntryFunction fastEntryFunction) {
        // The More link appears only when an Android function URL exists; otherwise INVISIBLE
        // keeps its space in the layout.
        if (!TextUtils.isEmpty(fastEntryFunction.getAndroidFunctionUrl())) {
            functionHolder.tvLookMore.setVisibility(View.VISIBLE);
            functionHolder.tvLookMore.setOnClickListener(view -> {
                // Route type "1" is the default and "2" is used when the function type equals
                // "H5"; both go to ExecuteRouter along with the path and params.
                String type = "1";
                if (fastEntryFunction.getFunctionType().equals("H5")) {
                    type = "2";
                }
                new ExecuteRouter.Build()
                        .setView(view)
                        .setContext(mContext)
                        .setType(type)
                        .setPath(fastEntryFunction.getAndroidFunctionUrl())
                        .setParams(fastEntryFunction.getAndroidFunctionParams())
                        .build()
                        .execute();
            });
        } else {
            functionHolder.tvLookMore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One card per list entry.
        return fastEntryFunctionArrayList.size();
    }

    /**
     * 加载功能数据
     *
     * @param functionHolder 随着刷新按钮一起转，要传入改holder
     */
    private void loadSingleData(int position, FunctionViewHolder functionHolder, FastEntryFunction fastEntryFunction) {
        // A new presenter is made per load, and its callback writes into the holder passed in, the
        // one whose refresh icon is spinning.
        DataPresenterImpl dataPresenter = new DataPresenterImpl(new DataViewCall() {
            @Override
            public void callBackResult(int resultType, String result) {
                ((Animatable) functionHolder.tvRefresh.getDrawable()).stop();
                // Result type 0 is success; any other value hides the grid.
                if (resultType == 0) {
                    //success
                    List itemList = GsonUtils.getBeanList(result, List.class);
                    if (itemList != null && itemList.size() > 0) {
                        // The column count is the size of the first non-empty row, and all cells
                        // are flattened row by row. Example: [["a","b","c"],[1,2,3]] gives 3
                        // columns and items a, b, c, 1, 2, 3.
                        int columnCount = 0;
                        List<Object> items = new ArrayList<>();
                        for (int i = 0; i < itemList.size(); i++) {
                            List item = (List) itemList.get(i);
                            if (columnCount == 0) {
                                columnCount = item.size();
                            }
                            for (int j = 0; j < item.size(); j++) {
                                items.add(item.get(j));
                            }
                        }
                        if (columnCount == 0) {
                            // If every row is empty, nothing is replaced and the grid from any
                            // earlier load stays.
                            return;
                        }
                        functionHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, columnCount));
                        DataColumnAdapter columnAdapter = new DataColumnAdapter(columnCount, items);
                        // Ids are positions (see DataColumnAdapter.getItemId).
                        columnAdapter.setHasStableIds(true);
                        functionHolder.recyclerView.setAdapter(columnAdapter);
                        // Grids with other than 2 columns get 20dp side padding; the 2-column
                        // cells pad themselves in DataColumnAdapter.
                        if (2 != columnCount) {
                            //边界问题，2个的时候不需要margin
                            functionHolder.recyclerView.setPadding(DensityUtils.dp2px(mContext, 20), 0, DensityUtils.dp2px(mContext, 20), 0);
                        } else {
                            functionHolder.recyclerView.setPadding(0, 0, 0, 0);
                        }
                        // Shows today's date as the time of the last successful load.
                        functionHolder.tvTime.setText(TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyy/MM/dd"));
                    }
                } else {
                    //fail
                    functionHolder.recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // Starts the request with the card's data URL and params; the callback above handles the
        // result.
        dataPresenter.loadSingleData(mContext, fastEntryFunction.getDataUrl(), fastEntryFunction.getDataParams());

    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }


    /**
     * Views of the data grid card, looked up once per holder.
     */
    class FunctionViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvTime;
        public RecyclerView recyclerView;
        public TextView tvLookMore;
        /**
         * Despite its prefix this is an ImageView; its drawable must implement Animatable, since
         * the refresh code casts it.
         */
        public ImageView tvRefresh;
        public ImageView ivPack;
        public LinearLayout llRefresh;
        public ImageView ivExpand;
        public RelativeLayout rlMore;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_function_item_title);
            tvTime = itemView.findViewById(R.id.tv_function_item_time);
            recyclerView = itemView.findViewById(R.id.rl_function_item_data);
            //禁止滑动
            recyclerView.setNestedScrollingEnabled(false);
            tvLookMore = itemView.findViewById(R.id.tv_function_item_look_more);
            tvRefresh = itemView.findViewById(R.id.iv_function_item_data_refresh);
            ivPack = itemView.findViewById(R.id.iv_function_item_image_pack);
            llRefresh = itemView.findViewById(R.id.ll_function_item_refresh);
            ivExpand = itemView.findViewById(R.id.iv_function_item_image_expand);
            rlMore = itemView.findViewById(R.id.rl_function_item_more);

        }
    }

    /**
     * Views of the image banner card, used for every style id other than "1".
     */
    class ImageBannerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvImageTitle;
        public ImageBannerView imageBannerView;
        ImageView ivImagePack;
        ImageView ivImageExpand;


        public ImageBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvImageTitle = itemView.findViewById(R.id.tv_function_item_image_title);
            imageBannerView = itemView.findViewById(R.id.ibv_function_item_image_list);
            ivImagePack = itemView.findViewById(R.id.ibv_function_item_image_pack);
            ivImageExpand = itemView.findViewById(R.id.ibv_function_item_image_expand);
        }
    }
}
