/*
 * Full-screen DialogFragment that shows a launch picture. On creation it asks InitPresenterImp for
 * the picture URL, and the presenter answers through initResult. A non-empty URL stores today's
 * date under "launchDate" and loads the picture with Glide; an empty one closes the dialog.
 * Dragging the DragView out dismisses it, and so does the fragment stopping.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.presenter.impl.InitPresenterImp;
import com.lenovo.smart.retailer.page.main.view.InitView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.view.DragView;

public class LaunchDialog extends DialogFragment implements InitView {

    private ImageView imageView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.launch_dialog);
        dialog.setContentView(R.layout.dialog_launch);
        DragView dragView = dialog.findViewById(R.id.dv_main);
        // imageView must be assigned before loadData, because initResult loads into it.
        imageView = dialog.findViewById(R.id.iv_dialog_launch);
        loadData();
        dragView.setDragCall(new DragView.DragCall() {
            @Override
            public void onDraggedOut() {
                LaunchDialog.this.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                // The window exists by onStart, so full-screen sizing is applied here on every
                // start.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void loadData() {
        new InitPresenterImp(this).getOpenPicture();
    }

    @Override
    public void initResult(String url) {
        if(!TextUtils.isEmpty(url)) {
            // The date is stored as yyyy-MM-dd, for example "2000-01-31" style text.
            PreferencesUtils.saveKeyValue("launchDate", TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"), getActivity());
            Glide.with(getActivity()).load(url).into(imageView);
        } else {
            // Unlike dismiss(), this does not throw when called after the host's state has been
            // saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Returns the host activity for the view contract.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any exception from dismissing is swallowed so stopping always completes.
        try {
            dismiss();
        } catch (Exception e) {

        }
    }
}
