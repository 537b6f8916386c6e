/*
 * Adapter for the invoice list that always shows one row more than it has records. That extra last
 * row is a footer whose text says whether more pages are coming; with no records, the single row
 * is an empty-state view instead. Invoice rows get the record, the click listener, the context and
 * the adapter itself as binding variables, so the layout can call back both to the listener and to
 * yjOnClick. updateList swaps in a new record list and footer state and redraws everything.
 */
package lenovo.com.invoice.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.lenovo.smart.retailer.BR;
import lenovo.com.invoice.R;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.databinding.ItemFootBinding;
import lenovo.com.invoice.databinding.ItemInvoiceEmptyBinding;
import lenovo.com.invoice.databinding.ItemInvoiceListBinding;
import lenovo.com.invoice.view.dialog.ExpressDialog;

public class InvoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<InVoiceBean.DataBean> dataBeans;
    private Context context;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any id other
     * than the first two falls through to the empty view.
     */
    private int normalType = 0;
    private int footType = 1;
    private int VIEW_TYPE_EMPTY = 2;
    /**
     * These fields hold only the most recently inflated binding of each kind; each holder keeps
     * its own binding, and onBindViewHolder uses that one.
     */
    private ItemInvoiceListBinding invoiceListBinding;
    private ItemFootBinding footBinding;
    /**
     * Starts true, so the footer shows the loading text until the first updateList.
     */
    private boolean hasMore = true;
    private ClickListener clickListener;
    private ItemInvoiceEmptyBinding emptyBinding;

    public InvoiceListAdapter(Context context, List<InVoiceBean.DataBean> dataBeans, ClickListener clickListener) {
        this.context = context;
        this.dataBeans = dataBeans;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            invoiceListBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_invoice_list, parent, false);
            return new InvoiceViewHolder(invoiceListBinding);
        }else if (viewType == footType){
            footBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_foot, parent, false);
            return new FootViewHolder(footBinding);
        }else {
            emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_invoice_empty, parent, false);
            return new EmptyViewHolder(emptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // BR.main gives the layout this adapter, so a row can call yjOnClick;
        // executePendingBindings applies the variables now, before the row is drawn.
        if (holder instanceof InvoiceViewHolder) {
            ((InvoiceViewHolder) holder).getBinding().setVariable(BR.main, this);
            ((InvoiceViewHolder) holder).getBinding().setVariable(BR.data, dataBeans.get(position));
            ((InvoiceViewHolder) holder).getBinding().setVariable(BR.itemClick, clickListener);
            ((InvoiceViewHolder) holder).getBinding().setVariable(BR.context, context);
            ((InvoiceViewHolder) holder).getBinding().executePendingBindings();
        }else if (holder instanceof FootViewHolder){
            if (hasMore){
                ((FootViewHolder) holder).getBinding().tvFoot.setText(R.string.invoice_load);
            }else {
                ((FootViewHolder) holder).getBinding().tvFoot.setText(R.string.invoice_load_end);
            }
            ((FootViewHolder) holder).getBinding().executePendingBindings();
        }else {
            ((EmptyViewHolder) holder).getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no records the count is 1 and position 0 is the empty view. Otherwise, 3 records
        // give a count of 4: positions 0 to 2 are invoices and position 3 is the footer.
        if (dataBeans.size() == 0){
            return VIEW_TYPE_EMPTY;
        }
        if (position == getItemCount() - 1){
            return footType;
        }else {
            return normalType;
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans.size() + 1;
    }

    public void updateList(List<InVoiceBean.DataBean> dataBeanList, boolean state) {
        // The list is held by reference, so later changes by the caller appear on the next redraw.
        // notifyDataSetChanged redraws all rows, since the old and new lists are not compared.
        dataBeans = dataBeanList;
        hasMore = state;
        notifyDataSetChanged();
    }

    //点击已寄
    public void yjOnClick(View view, InVoiceBean.DataBean bean) {
        Log.d("InvoiceListAdapter", "已邮寄");
        // Shows the record's fpdata entries in an ExpressDialog.
        new ExpressDialog(context, bean.getFpdata()).show();
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private ItemInvoiceListBinding binding;

        public InvoiceViewHolder(ItemInvoiceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemInvoiceListBinding getBinding() {
            return binding;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder{
        private ItemFootBinding binding;
        public FootViewHolder(ItemFootBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemFootBinding getBinding() {
            return binding;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        private ItemInvoiceEmptyBinding binding;
        public EmptyViewHolder(ItemInvoiceEmptyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemInvoiceEmptyBinding getBinding() {
            return binding;
        }
    }

    /**
     * Implemented by the host to open a record; it reaches the rows as the itemClick binding
     * variable.
     */
    public interface ClickListener{
        void onClick(View view, InVoiceBean.DataBean bean);
    }
}
