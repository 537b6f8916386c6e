/*
 * Binds product rows for a price-tag screen. Each row shows print and storage times, an image, a
 * name with the search keyword highlighted, color, stock, a price, spec params, a selection mark
 * and an optional list of parts. onCreateViewHolder inflates a row whose holder looks up its views
 * once and attaches one text watcher. onBindViewHolder then clears the holder's per-row state,
 * redraws it from the bean, and attaches fresh click and editor listeners that change that bean
 * directly. Selection toggles keep a running count in selectedNum and report it through the
 * callback, while expanding parts inflates one view per fitting through fitPartViewItem.
 */
package com.lenovo.smart.retailer.page.epricetag.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.utils.DensityUtils;
import com.lenovo.smart.retailer.utils.FlowLayoutUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    /**
     * Held as the caller passed it, so getItemCount and every bind read the caller's current list;
     * the adapter is not notified of changes by anything here.
     */
    private List<ProductBeanEx> mDatas;
    /**
     * Used for inflation, resources, Glide and toasts. The params task casts it to Activity, so it
     * must be an Activity whenever a bean has params.
     */
    private Context mContext;
    /**
     * Search text highlighted in each title. setKeyword only stores it, so rows show a new keyword
     * only when they are bound again.
     */
    private String keyword = "";
    /**
     * Changed only by the viewSelect click handler and resetSelectedNum. Binding never rescans the
     * beans, so this counts toggles made through the rows.
     */
    private int selectedNum = 0;

    /**
     * Receives selectedNum after each 0/1 toggle and after a reset.
     */
    private ProductListItemClickCallback clickCallback;

    public ProductListAdapter(Context context, List<ProductBeanEx> datas, ProductListItemClickCallback clickCallback) {
        mContext = context;
        mDatas = datas;
        this.clickCallback = clickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epricetag, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProductBeanEx bean = mDatas.get(position);
        // The holder may have shown another row before: its price field now writes into this row only.
        holder.priceBean = null;
        holder.etPrice.setText("");
        holder.paramTask = null;
        holder.printTime.setText("");
        holder.storeTime.setText("");

        // Both times may arrive as digit-only epoch milliseconds or as formatted text, and both
        // are shown in one fixed pattern. A ParseException from either skips the rest of this
        // block, leaving the text cleared above.
        try {

            String printTime = bean.getPriceTagPrintLogTime();
            if (!TextUtils.isEmpty(printTime)) {
                Date date;
                // A digit-only string is read as milliseconds since the epoch. Any other text must
                // match the pattern given here, or stringToDate throws and the block ends.
                if (TimeUtils.isNumber(printTime)) {
                    date = new Date(Long.parseLong(printTime));
                } else {
                    date = TimeUtils.stringToDate(printTime, "yyyy-MM-dd HH:mm");
                }
                holder.printTime.setText("已于" + TimeUtils.getFormatTime(date.getTime(),
                        "yyyy-MM-dd HH:mm") + "打印");
            }else {
                holder.printTime.setText("");
            }

            String storeTime = bean.getStorageTime();
            if (!TextUtils.isEmpty(storeTime)){
                Date date;
                if (TimeUtils.isNumber(storeTime)) {
                    date = new Date(Long.parseLong(storeTime));
                } else {
                    date = TimeUtils.stringToDate(storeTime, "yyyy-MM-dd");
                }
                // The storage time is shown with the date part only, even when the stored value
                // carries a time.
                holder.storeTime.setText(TimeUtils.getFormatTime(date.getTime(),
                        "yyyy-MM-dd"));
            } else {
                holder.storeTime.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One drawable serves as both placeholder and error image, so while the new image loads,
        // the reused view shows the placeholder rather than an earlier image.
        RequestOptions error = new RequestOptions();
        error.error(R.drawable.icon_product_place);
        error.placeholder(R.drawable.icon_product_place);
        Glide.with(mContext).setDefaultRequestOptions(error).load(bean.getDetailImage()).into(holder.imageView);

        // 字符串的匹配
        String matchString = bean.getShowName();
        String findStr = keyword;

        // 正则表达式
        String regExp = "(?i)" + Pattern.quote(String.valueOf(findStr));   // 注意加上 （？i） 忽略字母大小写，保留原有字母

        StringBuffer sf = new StringBuffer();

        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(matchString);
        // Each match is wrapped in a font tag and keeps its own letter case. Example: keyword
        // "pro" in "Apron" becomes A<font color="#ff775c">pro</font>n. quoteReplacement stops a
        // '$' or '\' in the match from being read as a group reference.
        while (matcher.find()) {
            matcher.appendReplacement(sf, Matcher.quoteReplacement(
                    "<font color=\"#" + "ff775c" + "\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sf);

        matchString = sf.toString();

        // The result is rendered as HTML, so markup characters already present in the show name
        // are interpreted as well.
        holder.tvTitle.setText(Html.fromHtml(matchString));
        holder.tvColor.setText(bean.getColor());


        // A null or empty stock value is shown as 0.
        holder.tvInventory.setText(!TextUtils.isEmpty(bean.getStoreInventory()) ? bean.getStoreInventory() :"0");

        holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                "无" : "￥" + bean.getSuggestPrice());

        // Params are drawn after a 30 ms delay on a Handler bound to the current thread's looper.
        // If the holder is rebound before that, paramTask holds the newer task or null, so the
        // stale task skips drawing the old row's params into the reused layout.
        if (bean.getParams() != null) {
            final LinearLayout param = holder.llParam;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (holder.paramTask == this) {
                        FlowLayoutUtils.getInstance().addParam((Activity) mContext, param, bean.getParams());
                    }
                }
            };
            holder.paramTask = task;
            new Handler().postDelayed(task, 30);

        } else {
            // A row without params clears whatever an earlier row left in the reused layout.
            holder.llParam.removeAllViews();
        }

        // selected has three states. 1 shows the price field with the suggested price as its hint,
        // 0 shows the suggested price as text, and -1 marks a row that cannot be picked. Any other
        // value leaves these views as the previous bind set them.
        if (bean.getSelected() == 1) { //选中
            holder.etPrice.setVisibility(View.VISIBLE);
            // In the selected layout, the price text shrinks to just the currency sign, which sits
            // beside the edit field.
            LinearLayout.LayoutParams suggestPriceParams = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            suggestPriceParams.setMargins(0, 0, 0, 0);
            holder.tvSuggestPrice.setLayoutParams(suggestPriceParams);
            holder.tvSuggestPrice.setText("￥");
            holder.etPrice.setHint(bean.getSuggestPrice());
            holder.etPrice.setHintTextColor(mContext.getResources().getColor(R.color.base_grey));
            // Only a bind in the selected state sets priceBean, so typed text reaches the bean
            // only after the row is shown as selected.
            holder.priceBean = bean;
            holder.ivSelect.setBackgroundResource(R.drawable.selected);
        } else if (bean.getSelected() == 0) { //未选中
            holder.etPrice.setVisibility(View.GONE);
            holder.tvSuggestPrice.setVisibility(View.VISIBLE);
            // The text is 80 dp wide with an 18 dp right margin, converted to pixels for the
            // screen density.
            LinearLayout.LayoutParams suggestPriceParams = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 80),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            suggestPriceParams.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
            holder.tvSuggestPrice.setLayoutParams(suggestPriceParams);
            holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                    "无" : "￥" + bean.getSuggestPrice());
            holder.ivSelect.setBackgroundResource(R.drawable.unselect);
        } else if (bean.getSelected() == -1) { //无效

            holder.etPrice.setVisibility(View.GONE);
            holder.tvSuggestPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams suggestPriceParams = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 80),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            suggestPriceParams.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
            holder.tvSuggestPrice.setLayoutParams(suggestPriceParams);
            holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                    "无" : "￥" + bean.getSuggestPrice());
            holder.ivSelect.setBackgroundResource(R.drawable.noselect);
        }

        // A modified price takes the suggest_price_modify label. If a custom price is set, it
        // overrides the price text set above, including in the selected state, where it replaces
        // the bare currency sign.
        if (bean.isPriceModify()) {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price_modify));
            if(!TextUtils.isEmpty(bean.getCustomPrice())){
                holder.tvSuggestPrice.setText("￥" + bean.getCustomPrice());
            }
        } else {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price));
        }

        // The edit field's listener is attached on every bind, for the row bound here.
        holder.etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 仅在 event.getKeyCode == ENTER 时触发
                // 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //处理事件
                    String price = v.getText().toString();
                    // An empty field counts as 0.0, so it fails the last-price check whenever the
                    // last price is above zero.
                    if(TextUtils.isEmpty(price)){
                        price="0.0";
                    }
                    double this_price;
                    try {
                        // Text that does not parse turns the field red and returns without a
                        // toast.
                        this_price=Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                        return false;
                    }
                    // The last price is a floor for the new one. Example: a last price of "120.5"
                    // and an input of "100" show a toast quoting 120, because the cast to long
                    // truncates, and the field turns red.
                    double last_price=0.0;
                    if(TextUtils.isEmpty(bean.getLastPrice())){
                        last_price=0.0;
                    }else{
                        last_price=Double.parseDouble(bean.getLastPrice());
                    }
                    if(this_price<last_price){
                        ToastUtils.getInstance().showLong(mContext,
                                bean.getShowName()+mContext.getString(R.string.product_last_price_tip)+(long)last_price+mContext.getString(R.string.product_last_price_tip2));
                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                        return false;
                    }else {
                        // Anything above 99999 is refused; 99999 itself passes.
                        if(this_price>99999){
                            ToastUtils.getInstance().showLong(mContext,
                                    mContext.getString(R.string.product_max_price_tip));
                            holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                            return false;
                        }else{
                            // An accepted price marks the bean modified and stores the typed text
                            // as its suggested price. The row gets the modified label on its next
                            // bind, not here.
                            bean.setPriceModify(true);
                            bean.setSuggestPrice(price);
                            holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg));
                        }
                    }
                }
                // Every path returns false, so the action is never consumed and the input method
                // still handles it.
                return false;
            }
        });

        // The toggle redraws only this holder's views and flips the bean between 1 and 0. A row at
        // -1 returns before the callback, so neither selectedNum nor the listener sees it.
        holder.viewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getSelected() == 1) { // 置为未选中
                    holder.etPrice.setVisibility(View.GONE);
                    holder.tvSuggestPrice.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams suggestPriceParams = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(mContext, 80),
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    suggestPriceParams.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
                    holder.tvSuggestPrice.setLayoutParams(suggestPriceParams);
                    holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                            "无" : "￥" + bean.getSuggestPrice());
                    holder.ivSelect.setBackgroundResource(R.drawable.unselect);
                    bean.setSelected(0);
                    selectedNum--;

                } else if (bean.getSelected() == 0) { // 置为选中
                    holder.etPrice.setVisibility(View.VISIBLE);
                    holder.etPrice.setHint(bean.getSuggestPrice());
                    holder.etPrice.setHintTextColor(mContext.getResources().getColor(R.color.base_grey));
                    holder.priceBean = bean;
                    holder.tvSuggestPrice.setText("￥");
                    LinearLayout.LayoutParams suggestPriceParams = new LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    suggestPriceParams.setMargins(0, 0, DensityUtils.dp2px(mContext, 2), 0);
                    holder.tvSuggestPrice.setLayoutParams(suggestPriceParams);
                    holder.ivSelect.setBackgroundResource(R.drawable.selected);
                    bean.setSelected(1);

                    selectedNum++;
                } else if (bean.getSelected() == -1) { // 无效
                    return;
                }
                // Reached only after a 0/1 toggle, with the updated count.
                clickCallback.onSelect(selectedNum);
            }
        });



        // isPartsShown has three states: -1 hides parts, 0 shows the expand icon and 1 lists every
        // fitting. Unless the state is -1, the size call runs before any null check, so
        // getFittingsJsonArray must not return null here.
        if (bean.getIsPartsShown() == -1 || bean.getFittingsJsonArray().size() == 0) { // 不显示
            holder.viewEmpty.setVisibility(View.VISIBLE);
            holder.ivShowParts.setVisibility(View.GONE);
            holder.view_part_root.setVisibility(View.GONE);
        } else if (bean.getIsPartsShown() == 0) { // 收缩
            holder.ivShowParts.setVisibility(View.VISIBLE);
            holder.viewEmpty.setVisibility(View.GONE);
            holder.ivShowParts.setImageResource(R.drawable.show);
            holder.view_part_root.setVisibility(View.GONE);
        } else if (bean.getIsPartsShown() == 1) { // 展开
            holder.ivShowParts.setVisibility(View.GONE);
            holder.viewEmpty.setVisibility(View.VISIBLE);
            if (bean.getFittingsJsonArray() != null && bean.getFittingsJsonArray().size() > 0) {
                holder.view_part_root.setVisibility(View.VISIBLE);

                // Part views are rebuilt on every bind. The old ones are removed first so a reused
                // holder never shows another row's parts.
                holder.view_part_root.removeAllViews();
                for (int i = 0; i < bean.getFittingsJsonArray().size(); i++) {
                    // Inflated without a parent, so the root attributes of the part layout are not
                    // applied as layout params, and addView gives the view the container's default
                    // params.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_epricetag_part, null);
                    holder.view_part_root.addView(view);
                    // Only the last part gets the collapse icon, through the isLast flag.
                    fitPartViewItem(view, bean.getFittingsJsonArray().get(i), i == bean.getFittingsJsonArray().size() - 1, holder, bean);
                }
            }
        }


        // Expanding rebuilds the part list from the bean, while collapsing only hides it. Rows at
        // -1 ignore clicks, and their icon is hidden anyway.
        holder.ivShowParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsPartsShown() == 1) { // 已打开
                    holder.ivShowParts.setVisibility(View.VISIBLE);
                    holder.viewEmpty.setVisibility(View.GONE);
                    holder.ivShowParts.setImageResource(R.drawable.show);
                    holder.view_part_root.setVisibility(View.GONE);
                    bean.setIsPartsShown(0);
                } else if (bean.getIsPartsShown() == 0) { // 已关闭
                    holder.ivShowParts.setVisibility(View.GONE);
                    holder.viewEmpty.setVisibility(View.VISIBLE);
                    if (bean.getFittingsJsonArray() != null && bean.getFittingsJsonArray().size() > 0) {
                        holder.view_part_root.setVisibility(View.VISIBLE);

                        holder.view_part_root.removeAllViews();
                        for (int i = 0; i < bean.getFittingsJsonArray().size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_epricetag_part, null);
                            holder.view_part_root.addView(view);
                            fitPartViewItem(view, bean.getFittingsJsonArray().get(i), i == bean.getFittingsJsonArray().size() - 1, holder, bean);
                        }
                    }
                    bean.setIsPartsShown(1);
                }
            }
        });
    }

    /**
     * Sets the count to zero and reports it. Each bean's selected value and each row's mark stay
     * as they are.
     */
    public void resetSelectedNum() {
        selectedNum = 0;
        clickCallback.onSelect(selectedNum);
    }

    public int getSelectedNum(){
        return selectedNum;
    }

    /**
     * Only stored; each row picks it up when it is next bound.
     */
    public void setKeyword(String key) {
        this.keyword = key;
    }

    /**
     * An inner class, so listeners built in bind can reach both the holder and the adapter's
     * fields. Views are looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView printTime;    //打印时间
        public TextView storeTime;    //入库时间
        public ImageView imageView;   //产品图片
        public TextView tvTitle;      //产品标题
        public TextView tvColor;      //颜色
        public TextView tvInventory;  //库存量
        public TextView tvSuggestPriceModify;
        public TextView tvSuggestPrice;  //建议价格
        public LinearLayout llParam;  //规格参数（动态布局）
        public ImageView ivSelect;     //勾选按钮
        public View viewSelect;        //勾选按钮的扩大区域
        public ImageView ivShowParts; //配件是否展开
        public View viewEmpty;
        public EditText etPrice;
        /** The row that the price field writes into; null while the row is not selected. */
        ProductBeanEx priceBean;
        /** The pending params task for the row the holder shows; stale tasks do nothing. */
        Runnable paramTask;
        public LinearLayout view_part_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            printTime= itemView.findViewById(R.id.tag_print_time);  //打印时间
            storeTime = itemView.findViewById(R.id.tag_create_time);  //入库时间
            imageView = (ImageView) itemView.findViewById(R.id.iv_search_item_logo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_search_item_title);
            tvColor = (TextView) itemView.findViewById(R.id.tv_search_item_color);
            tvInventory = (TextView) itemView.findViewById(R.id.tv_search_item_inventory);
            tvSuggestPriceModify = (TextView) itemView.findViewById(R.id.tv_search_item_suggest_price_title);
            tvSuggestPrice = (TextView) itemView.findViewById(R.id.tv_search_item_suggest_price);
            llParam = (LinearLayout) itemView.findViewById(R.id.ll_search_item_param);
            ivSelect = itemView.findViewById(R.id.iv_select);
            viewSelect = itemView.findViewById(R.id.view_select);
            ivShowParts = itemView.findViewById(R.id.show_parts);
            viewEmpty = itemView.findViewById(R.id.view_empty);
            // The price field is found by the platform id android.R.id.edit inside the row layout.
            etPrice = itemView.findViewById(android.R.id.edit);
            // One watcher per field, for the row the holder shows (priceBean, set on bind and on
            // select): every edit goes into that row's suggested price.
            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits made while priceBean is null are dropped. This includes the
                    // setText("") in bind, which runs before priceBean is set, so clearing the
                    // field never wipes a bean's price.
                    if (priceBean != null) {
                        priceBean.setSuggestPrice(s.toString());
                    }
                }
            });
            view_part_root = itemView.findViewById(R.id.view_part_root);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the caller's list on every call.
        return mDatas.size();
    }


    /**
     * Implemented by the owning screen to learn the selected-row count.
     */
    public interface ProductListItemClickCallback {
        void onSelect(int selectedNum);
    }


    /**
     * Fills one part view from a fittings entry. holder and beanEx belong to the parent row, so
     * the last part's icon can collapse that row.
     */
    private void fitPartViewItem(View parentView, final ProductBeanEx.FittingsJsonArrayBean bean, boolean isLast, final MyViewHolder holder, final ProductBeanEx beanEx) {
        parentView.setVisibility(View.VISIBLE);
        ImageView ivShowParts = parentView.findViewById(R.id.show_parts);
        View viewEmpty = parentView.findViewById(R.id.view_empty);
        if (isLast) {
            ivShowParts.setVisibility(View.VISIBLE);
            ivShowParts.setImageResource(R.drawable.hide);
            ivShowParts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the parent icon's collapse branch. The part views stay in the
                    // container until the next expand removes and re-inflates them.
                    holder.ivShowParts.setVisibility(View.VISIBLE);
                    holder.ivShowParts.setImageResource(R.drawable.show);
                    holder.view_part_root.setVisibility(View.GONE);
                    holder.viewEmpty.setVisibility(View.GONE);
                    beanEx.setIsPartsShown(0);
                }
            });
            viewEmpty.setVisibility(View.GONE);
        } else {
            ivShowParts.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }


        ImageView imageView = parentView.findViewById(R.id.iv_search_item_logo);
        RequestOptions error = new RequestOptions();
        error.error(R.drawable.icon_product_part_place);
        error.placeholder(R.drawable.icon_product_part_place);
        Glide.with(mContext).setDefaultRequestOptions(error).load(bean.getFittingsImage()).into(imageView);

        TextView textView = parentView.findViewById(R.id.tv_search_item_title);
        textView.setText(bean.getFittingsName());
        textView = parentView.findViewById(R.id.tv_search_item_color);
        textView.setText(bean.getColorX());
        textView = parentView.findViewById(R.id.tv_pn);
        textView.setText(bean.getPn());
        textView = parentView.findViewById(R.id.tv_search_item_inventory);
        // Concatenation turns the inventory into text before setText.
        textView.setText("" + bean.getInventory());
        textView = parentView.findViewById(R.id.tv_search_item_suggest_price);
        // The part's last cost is shown as its price, with the package price beside it struck
        // through by the paint flag set below.
        textView.setText("￥" + bean.getLastCost());
        textView = parentView.findViewById(R.id.tv_search_item_suggest_price_not);
        textView.setText("￥" + bean.getPackagePrice());
        TextPaint tp = textView.getPaint();
        // setFlags keeps the paint's existing flags and adds strike-through to the package price
        // text.
        tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


}
