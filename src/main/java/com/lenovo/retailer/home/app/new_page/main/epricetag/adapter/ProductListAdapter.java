/*
 * Binds a list of ProductBeanEx rows into RecyclerView cards. Each card shows a
 * keyword-highlighted title, print and storage times, a parameter flow layout, a selection toggle
 * with an inline price editor, and an expandable list of parts. onBindViewHolder reads each bean
 * and also writes back into it: the selection, edited price, price-modified flag and parts
 * expanded state live on the bean, so they survive view recycling. The adapter keeps one shared
 * counter, selectedNum, which select clicks move up or down and which is reported through
 * ProductListItemClickCallback.onSelect. setKeyword only stores the text, and rows pick it up the
 * next time they are bound.
 */
package com.lenovo.retailer.home.app.new_page.main.epricetag.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.epricetag.bean.ProductBeanEx;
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
     * Used for inflation, Glide, resources and toasts. The params task casts it to Activity, so
     * rows that have params need an Activity here.
     */
    private final Context mContext;
    private final ProductListItemClickCallback clickCallback;
    /**
     * Held as passed in, not copied. getItemCount and binding read the caller's list directly, so
     * changes to it show on screen only after a notify call on this adapter.
     */
    private List<ProductBeanEx> mDatas;
    /**
     * Text to highlight in titles. It starts empty, which leaves titles unchanged.
     */
    private String keyword;
    /**
     * Running count of rows toggled on by select clicks, minus those toggled off. Binding does not
     * recompute it from the beans, and only resetSelectedNum sets it back to zero.
     */
    private int selectedNum;

    public ProductListAdapter(Context context, List<ProductBeanEx> datas, ProductListItemClickCallback clickCompletedCallback) {
        keyword = "";
        selectedNum = 0;
        this.mContext = context;
        this.mDatas = datas;
        this.clickCallback = clickCompletedCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epricetag, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductBeanEx bean = mDatas.get(position);
        // The holder may have shown another row before: its price field now writes into this row only.
        holder.priceBean = null;
        holder.etPrice.setText("");
        holder.paramTask = null;
        holder.printTime.setText("");
        holder.storeTime.setText("");
        // One try covers both dates. A ParseException on the print time skips the storage time as
        // well, so both TextViews stay empty.
        try {
            Date materialDate;
            if (!TextUtils.isEmpty(bean.getPriceTagPrintLogTime())) {
                // A value of digits only is read as epoch milliseconds. Anything else is parsed
                // with the pattern, and a mismatch throws ParseException into the catch below.
                materialDate = TimeUtils.isNumber(bean.getPriceTagPrintLogTime())
                        ? new Date(Long.parseLong(bean.getPriceTagPrintLogTime())) : TimeUtils.stringToDate(bean.getPriceTagPrintLogTime(), "yyyy-MM-dd HH:mm");
                holder.printTime.setText("已于" + TimeUtils.getFormatTime(materialDate.getTime(), "yyyy-MM-dd HH:mm") + "打印");
            } else {
                holder.printTime.setText("");
            }
            if (!TextUtils.isEmpty(bean.getStorageTime())) {
                materialDate = TimeUtils.isNumber(bean.getStorageTime())
                        ? new Date(Long.parseLong(bean.getStorageTime())) : TimeUtils.stringToDate(bean.getStorageTime(), "yyyy-MM-dd");
                holder.storeTime.setText(TimeUtils.getFormatTime(materialDate.getTime(), "yyyy-MM-dd"));
            } else {
                holder.storeTime.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The same placeholder covers both loading and failure, so a missing or broken image URL
        // still shows the product placeholder.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_product_place);
        options.placeholder(R.drawable.icon_product_place);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getDetailImage()).into(holder.imageView);

        String showName = bean.getShowName();
        // ignore case: (?i); the keyword itself is matched literally
        String regular  = "(?i)"+Pattern.quote(String.valueOf(keyword));
        Pattern pattern = Pattern.compile(regular);
        Matcher m = pattern.matcher(showName);
        StringBuffer sb = new StringBuffer();
        // Each case-insensitive match is wrapped in a coloured font tag. quoteReplacement stops a
        // dollar sign or backslash in the matched text from being read as a group reference. With
        // keyword "pad" and name "ThinkPad X", the result is Think<font color="#ff775c">Pad</font>
        // X, which Html.fromHtml renders. An empty keyword matches the empty string between
        // characters, so the tags wrap nothing and the title looks unchanged.
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#ff775c\">"+m.group()+"</font>"));
        }
        m.appendTail(sb);
        String str = sb.toString();
        holder.tvTitle.setText(Html.fromHtml(str));

        holder.tvColor.setText(bean.getColor());
        // Empty inventory shows 0. An empty suggested price shows the literal placeholder text
        // instead of a currency sign.
        holder.tvInventory.setText(TextUtils.isEmpty(bean.getStoreInventory()) ? "0" : bean.getStoreInventory());
        holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());
        if (bean.getParams() != null) {
            // 加载参数
            final LinearLayout param = holder.llParam;
            // Params are added after a 30 ms delay on a handler for the binding thread. The
            // runnable compares itself with holder.paramTask before running. If the holder is
            // rebound in the meantime, bind clears or replaces paramTask, so the old row's params
            // are never added to the new row's layout.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    if (holder.paramTask == this) {
                        FlowLayoutUtils.getInstance().addParam((Activity) mContext, param, bean.getParams());
                    }
                }
            };
            holder.paramTask = r;
            handler.postDelayed(r, 30);
        } else {
            holder.llParam.removeAllViews();
        }

        // There are three selection states: 1 is selected, 0 is selectable but not selected, and
        // -1 is not selectable. Any other value leaves the price views as the recycled holder last
        // had them.
        if (bean.getSelected() == 1) {
            // Selected: the price field is shown, and tvSuggestPrice shrinks to wrap content and
            // holds only the currency sign, acting as the field's prefix. The hint shows the
            // current suggested price, and priceBean lets the field's watcher write edits into
            // this bean.
            holder.etPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.tvSuggestPrice.setLayoutParams(params);
            holder.tvSuggestPrice.setText("￥");
            holder.etPrice.setHint(bean.getSuggestPrice());
            holder.etPrice.setHintTextColor(mContext.getResources().getColor(R.color.base_grey));
            holder.priceBean = bean;

            holder.ivSelect.setBackgroundResource(R.drawable.selected);
        } else if (bean.getSelected() == 0) {
            // Unselected: the field is hidden, and tvSuggestPrice returns to a fixed 80 dp width
            // with an 18 dp right margin, showing the suggested price text.
            holder.etPrice.setVisibility(View.GONE);
            holder.tvSuggestPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params1 =
                    new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置边距
            params1.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
            holder.tvSuggestPrice.setLayoutParams(params1);

            holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());
            holder.ivSelect.setBackgroundResource(R.drawable.unselect);
        } else if (bean.getSelected() == -1) {
            // Not selectable: laid out like the unselected state but with the noselect icon. The
            // click handler ignores taps on such rows.
            holder.etPrice.setVisibility(View.GONE);
            holder.tvSuggestPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params1 =
                    new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置边距
            params1.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
            holder.tvSuggestPrice.setLayoutParams(params1);

            holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());
            holder.ivSelect.setBackgroundResource(R.drawable.noselect);
        }

        // Runs after the selection block, so a non-empty custom price replaces whatever
        // tvSuggestPrice showed, including the lone currency sign of a selected row. The label
        // above it switches between the two string resources.
        if (bean.isPriceModify()) {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price_modify));
            if (!TextUtils.isEmpty(bean.getCustomPrice())) {
                holder.tvSuggestPrice.setText("￥" + bean.getCustomPrice());
            }
        } else {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price));
        }
        // A new listener is set on each bind and replaces the previous one, so it always checks
        // against the bean currently shown.
        holder.etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a KeyEvent carrying ENTER triggers validation; an editor action that
                // arrives without a KeyEvent skips the check. Every branch returns false, so the
                // default editor action still runs.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String marketPrice = v.getText().toString();
                    if (TextUtils.isEmpty(marketPrice)) {
                        // An empty field counts as 0.0, which then fails the lastPrice check
                        // whenever lastPrice is above zero.
                        marketPrice = "0.0";
                    }
                    double curPrice;
                    try {
                        curPrice = Double.parseDouble(marketPrice);
                    } catch (NumberFormatException e) {
                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                        return false;
                    }
                    // Example with lastPrice "1999.5": entering 1500 shows a toast with 1999,
                    // because the long cast truncates, and turns the frame red. Entering 2500
                    // passes, while 100000 fails the 99999 cap. An accepted value marks the bean
                    // as price-modified and stores the typed text as its suggested price.
                    double lastPrice = TextUtils.isEmpty(bean.getLastPrice()) ? 0.0 : Double.parseDouble(bean.getLastPrice());
                    if (curPrice < lastPrice) {
                        ToastUtils.getInstance().showLong(mContext, bean.getShowName() + mContext.getString(R.string.product_last_price_tip) + (long) lastPrice + mContext.getString(R.string.product_last_price_tip2));
                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                        return false;
                    } else if (curPrice > 99999) {
                        ToastUtils.getInstance().showLong(mContext, mContext.getString(R.string.product_max_price_tip));
                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                        return false;
                    } else {
                        bean.setPriceModify(true);
                        bean.setSuggestPrice(marketPrice);
                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg));
                    }
                }
                return false;
            }
        });

        // Toggles the bean and the views in place between 1 and 0, moving selectedNum by one each
        // way, then reports the new count. Rows at -1 return before the callback.
        holder.viewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getSelected() == 1) {
                    holder.etPrice.setVisibility(View.GONE);
                    holder.tvSuggestPrice.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params1 =
                            new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
                    //设置边距
                    params1.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
                    holder.tvSuggestPrice.setLayoutParams(params1);

                    holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());
                    holder.ivSelect.setBackgroundResource(R.drawable.unselect);
                    bean.setSelected(0);
                    selectedNum--;
                } else if (bean.getSelected() == 0) {
                    holder.etPrice.setVisibility(View.VISIBLE);
                    holder.etPrice.setHint(bean.getSuggestPrice());
                    holder.etPrice.setHintTextColor(mContext.getResources().getColor(R.color.base_grey));

                    holder.priceBean = bean;
                    holder.tvSuggestPrice.setText("￥");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Selecting by tap gives tvSuggestPrice a 2 dp right margin, while binding an
                    // already selected row uses none.
                    params.setMargins(0, 0, DensityUtils.dp2px(mContext, 2), 0);
                    holder.tvSuggestPrice.setLayoutParams(params);
                    holder.ivSelect.setBackgroundResource(R.drawable.selected);
                    bean.setSelected(1);
                    selectedNum++;
                } else if (bean.getSelected() == -1) {
                    // 不可选，不做任何操作
                    return;
                }
                clickCallback.onSelect(selectedNum);
            }
        });

        // The parts section appears only when isPartsShown is not -1 and there is at least one
        // fitting. A value of 0 shows the expand icon with the list hidden, and 1 shows the list.
        if (bean.getIsPartsShown() != -1 && bean.getFittingsJsonArray().size() != 0) {
            if (bean.getIsPartsShown() == 0) {
                holder.ivShowParts.setVisibility(View.VISIBLE);
                holder.viewEmpty.setVisibility(View.GONE);
                holder.ivShowParts.setImageResource(R.drawable.show);
                holder.view_part_root.setVisibility(View.GONE);
            } else if (bean.getIsPartsShown() == 1) {
                holder.ivShowParts.setVisibility(View.GONE);
                holder.viewEmpty.setVisibility(View.VISIBLE);
                if (bean.getFittingsJsonArray() != null && bean.getFittingsJsonArray().size() > 0) {
                    holder.view_part_root.setVisibility(View.VISIBLE);
                    // Child views are cleared first because the holder may still hold parts from
                    // an earlier bind or another row. Each part is rebuilt from the bean, and
                    // isLast is true only for the final index, so only that part gets a collapse
                    // button.
                    holder.view_part_root.removeAllViews();
                    for (int i = 0; i < bean.getFittingsJsonArray().size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        View view = inflater.inflate(R.layout.item_epricetag_part, null);
                        holder.view_part_root.addView(view);
                        fitPartViewItem(view, bean.getFittingsJsonArray().get(i), i == (bean.getFittingsJsonArray().size() - 1), holder, bean);
                    }
                }
            }
        } else {
            holder.viewEmpty.setVisibility(View.VISIBLE);
            holder.ivShowParts.setVisibility(View.GONE);
            holder.view_part_root.setVisibility(View.GONE);
        }

        // Expanding from state 0 rebuilds the parts list the same way binding does and stores 1 on
        // the bean. The state-1 branch collapses the list again and stores 0.
        holder.ivShowParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsPartsShown() == 1) {
                    holder.ivShowParts.setVisibility(View.VISIBLE);
                    holder.viewEmpty.setVisibility(View.GONE);
                    holder.ivShowParts.setImageResource(R.drawable.show);
                    holder.view_part_root.setVisibility(View.GONE);
                    bean.setIsPartsShown(0);
                } else if (bean.getIsPartsShown() == 0) {
                    holder.ivShowParts.setVisibility(View.GONE);
                    holder.viewEmpty.setVisibility(View.VISIBLE);
                    if (bean.getFittingsJsonArray() != null && bean.getFittingsJsonArray().size() > 0) {
                        holder.view_part_root.setVisibility(View.VISIBLE);
                        holder.view_part_root.removeAllViews();
                        for (int i = 0; i < bean.getFittingsJsonArray().size(); i++) {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            View view = inflater.inflate(R.layout.item_epricetag_part, null);
                            holder.view_part_root.addView(view);
                            fitPartViewItem(view, bean.getFittingsJsonArray().get(i), i == (bean.getFittingsJsonArray().size() - 1), holder, bean);
                        }
                    }
                    bean.setIsPartsShown(1);
                }
            }
        });
    }

    /**
     * Zeroes only the counter and notifies the callback with 0; each bean's selected value is left
     * as it is.
     */
    public void resetSelectedNum() {
        selectedNum = 0;
        clickCallback.onSelect(selectedNum);
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    /**
     * Stored for later binds only; nothing here redraws rows already on screen.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Fills one inflated part view from a fitting. For the last part, its hide button collapses
     * the whole section through the row's holder views and stores 0 on the product bean, so a
     * later bind keeps the section collapsed.
     */
    private void fitPartViewItem(View view, ProductBeanEx.FittingsJsonArrayBean bean, boolean isLast, final MyViewHolder holder, final ProductBeanEx productBeanEx) {
        view.setVisibility(View.VISIBLE);
        ImageView ivShowParts = view.findViewById(R.id.show_parts);
        View viewEmpty = view.findViewById(R.id.view_empty);
        if (isLast) { // 最后一个配件显示收起按钮
            ivShowParts.setVisibility(View.VISIBLE);
            ivShowParts.setImageResource(R.drawable.hide);
            ivShowParts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ivShowParts.setVisibility(View.VISIBLE);
                    holder.ivShowParts.setImageResource(R.drawable.show);
                    holder.view_part_root.setVisibility(View.GONE);
                    holder.viewEmpty.setVisibility(View.GONE);
                    productBeanEx.setIsPartsShown(0);
                }
            });
            viewEmpty.setVisibility(View.GONE);
        } else {
            ivShowParts.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_search_item_logo);
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_product_part_place);
        options.placeholder(R.drawable.icon_product_part_place);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getFittingsImage()).into(imageView);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_search_item_title);
        tvTitle.setText(bean.getFittingsName());

        TextView tvColor = (TextView) view.findViewById(R.id.tv_search_item_color);
        tvColor.setText(bean.getColorX());

        TextView tv_pn = (TextView) view.findViewById(R.id.tv_pn);
        tv_pn.setText(bean.getPn());

        TextView tvStoreInventory = (TextView) view.findViewById(R.id.tv_search_item_inventory);
        // Concatenating with an empty string turns the inventory value into text for setText.
        tvStoreInventory.setText("" + bean.getInventory());

        TextView tvStoreSuggestPrice = (TextView) view.findViewById(R.id.tv_search_item_suggest_price);
        // The part shows its last cost in the price field and its package price in the
        // struck-through field.
        tvStoreSuggestPrice.setText("￥" + bean.getLastCost());

        TextView tvStoreSuggestPriceNot = (TextView) view.findViewById(R.id.tv_search_item_suggest_price_not);
        tvStoreSuggestPriceNot.setText("￥" + bean.getPackagePrice());
        // The strike-through is added to the paint's existing flags.
        tvStoreSuggestPriceNot.getPaint().setFlags(tvStoreSuggestPriceNot.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // Counts every bean, whatever its selected or parts state.
        return mDatas.size();
    }

    /**
     * Receives the running selected count after each select toggle and after resetSelectedNum.
     */
    public interface ProductListItemClickCallback {
        void onSelect(int selectNum);
    }

    /**
     * Caches the card's views and carries the per-row state that the price field's watcher and the
     * delayed params task use.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TextView tvTitle;
        public TextView tvColor;
        public TextView tvInventory;
        public TextView tvSuggestPrice;
        public TextView tvSuggestPriceModify;
        public TextView storeTime;
        public TextView printTime;

        public LinearLayout llParam;
        public ImageView ivSelect;
        public View viewSelect;

        public ImageView ivShowParts;
        public View viewEmpty;
        public EditText etPrice;
        /** The row that the price field writes into; null while the row is not selected. */
        ProductBeanEx priceBean;
        /** The pending params task for the row the holder shows; stale tasks do nothing. */
        Runnable paramTask;
        public LinearLayout view_part_root;

        public MyViewHolder(View view) {
            super(view);
            printTime = view.findViewById(R.id.tag_print_time);
            storeTime = view.findViewById(R.id.tag_create_time);
            imageView = (ImageView) view.findViewById(R.id.iv_search_item_logo);
            tvTitle = (TextView) view.findViewById(R.id.tv_search_item_title);
            tvColor = (TextView) view.findViewById(R.id.tv_search_item_color);
            tvInventory = (TextView) view.findViewById(R.id.tv_search_item_inventory);
            tvSuggestPriceModify = (TextView) view.findViewById(R.id.tv_search_item_suggest_price_title);
            tvSuggestPrice = (TextView) view.findViewById(R.id.tv_search_item_suggest_price);
            llParam = (LinearLayout) view.findViewById(R.id.ll_search_item_param);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            viewSelect = view.findViewById(R.id.view_select);

            ivShowParts = view.findViewById(R.id.show_parts);
            viewEmpty = view.findViewById(R.id.view_empty);
            // The price field is looked up by the platform id android.R.id.edit in the item
            // layout.
            etPrice = view.findViewById(android.R.id.edit);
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
                    // Bind sets priceBean to null before clearing the text, so the clear does not
                    // overwrite the previous row's price. Typing into an unselected row is ignored
                    // the same way.
                    if (priceBean != null) {
                        priceBean.setSuggestPrice(s.toString());
                    }
                }
            });
            view_part_root = view.findViewById(R.id.view_part_root);
        }
    }
}
