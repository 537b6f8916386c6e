/*
 * Plain holder for binding-inflated rows; BaseBindingAdapter finds the binding from its item view
 * instead of storing it here.
 */
package lenovo.com.invoice.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

    public BaseBindingViewHolder(View view) {
        super(view);
    }
}
