/*
 * Provides null-tolerant visibility helpers and a modal dialog that shows text with a single
 * closing button. showWidget makes a GONE or INVISIBLE view visible. hideWidget and
 * inVisibleWidget act only on views that are currently visible.
 */
package com.lenovo.productupload.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lenovo.productupload.R;

public class ViewUtil {

  public static final void showWidget(View mview) {
    if (mview != null && (mview.getVisibility() == View.GONE || mview
        .getVisibility() == View.INVISIBLE)) {
      mview.setVisibility(View.VISIBLE);
    }

  }

  public static final void hideWidget(View mview) {

    // A view that is already INVISIBLE stays INVISIBLE and is not switched to GONE.
    if (mview != null && isVisible(mview))
      mview.setVisibility(View.GONE);
  }

  public static final void inVisibleWidget(View mview) {
    if (mview != null && isVisible(mview))
      mview.setVisibility(View.INVISIBLE);
  }

  public static boolean isVisible(View mview) {
    return mview != null && mview.getVisibility() == View.VISIBLE;
  }


  /**
   * Neither the back key nor a tap outside closes this dialog, so the negative button is its only
   * way out.
   */
  public static void showContentDialog(Activity context, String content) {
    final Dialog dialog = new Dialog(context, R.style.LoadBgDialog);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    View v = View.inflate(context, R.layout.dialog_content, null);
    final TextView tvContent = (TextView) v.findViewById(R.id.deldlg_tv_content);
    final TextView btnNegative = (TextView) v.findViewById(R.id.deldlg_btn_negative);

    dialog.setContentView(v);
    tvContent.setText(content);

    btnNegative.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.setCanceledOnTouchOutside(false);
    dialog.show();


  }

  /**
   * Resolves the string resource from the Activity, then delegates to the text overload.
   */
  public static void showContentDialog(Activity context, int contentRes) {
    showContentDialog(context,context.getString(contentRes));
  }

}
