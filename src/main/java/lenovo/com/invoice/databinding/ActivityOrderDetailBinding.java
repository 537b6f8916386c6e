/*
 * Declares the order detail screen's views and its two bindable values: the order (mData) and the
 * OrderDetailActivity (mMain). The subclass passes the twelve views to the constructor and
 * implements both setters. In ActivityOrderDetailBindingImpl, mData fills the text fields and
 * mMain only serves a click. None of the recycler views, the step view or the finish image is
 * bound from data there.
 */
package lenovo.com.invoice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lenovo.com.invoice.OrderDetailActivity;
import lenovo.com.invoice.bean.InVoiceBean;
import lenovo.com.invoice.view.StepHorizontalView;

/**
 * Binding of activity_order_detail: an invoice order (variable data) and its screen (variable
 * main), with the views that OrderDetailActivity fills itself.
 */
public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
    /**
     * All twelve are assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final LinearLayout llMainLeft;
    @NonNull
    public final TextView tvMainLeftTxt;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final TextView tvMainRight;
    @NonNull
    public final TextView tvInvoiceTodo;
    @NonNull
    public final RecyclerView recyclerOrder;
    @NonNull
    public final RecyclerView recyclerExpress;
    @NonNull
    public final TextView tvFpNum;
    @NonNull
    public final StepHorizontalView stepView;
    @NonNull
    public final LinearLayout llAddressee;
    @NonNull
    public final TextView llEdAddressee;
    @NonNull
    public final ImageView ivFinish;

    /**
     * Source of the texts written on each bind.
     */
    @Bindable
    protected InVoiceBean.DataBean mData;
    /**
     * Read at click time by the delivery listener; while it is null the click does nothing.
     */
    @Bindable
    protected OrderDetailActivity mMain;

    /**
     * The argument order must match the slots ActivityOrderDetailBindingImpl passes, b[1] through
     * b[12].
     */
    protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llMainLeft, TextView tvMainLeftTxt, TextView tvMainTitle, TextView tvMainRight,
            TextView tvInvoiceTodo, RecyclerView recyclerOrder, RecyclerView recyclerExpress, TextView tvFpNum,
            StepHorizontalView stepView, LinearLayout llAddressee, TextView llEdAddressee, ImageView ivFinish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llMainLeft = llMainLeft;
        this.tvMainLeftTxt = tvMainLeftTxt;
        this.tvMainTitle = tvMainTitle;
        this.tvMainRight = tvMainRight;
        this.tvInvoiceTodo = tvInvoiceTodo;
        this.recyclerOrder = recyclerOrder;
        this.recyclerExpress = recyclerExpress;
        this.tvFpNum = tvFpNum;
        this.stepView = stepView;
        this.llAddressee = llAddressee;
        this.llEdAddressee = llEdAddressee;
        this.ivFinish = ivFinish;
    }

    public abstract void setData(@Nullable InVoiceBean.DataBean data);

    /**
     * Accepts null, which turns the delivery click into nothing.
     */
    public abstract void setMain(@Nullable OrderDetailActivity main);
}
