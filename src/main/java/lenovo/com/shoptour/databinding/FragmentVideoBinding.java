/*
 * Binds the fragment_video layout by hand. The constructor looks up the camera-tile RecyclerView
 * once and tags the root. The layout declares no variables, so every binding hook does nothing or
 * reports false.
 */
package lenovo.com.shoptour.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lenovo.com.shoptour.R;

/**
 * Binding of fragment_video: the grid of camera tiles. The layout has no variables, so nothing
 * is rebound.
 */
public class FragmentVideoBinding extends ViewDataBinding {

    public final RecyclerView recycleMultiple;

    public FragmentVideoBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable local fields, which is why
        // onFieldChange never has anything to react to.
        super(bindingComponent, root, 0);
        recycleMultiple = root.findViewById(R.id.recycle_multiple);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
