/*
 * Lays out an array of strings as text tags that wrap onto new rows. addParam fills the container
 * with horizontal LinearLayout rows. It measures each label's text width plus padding against the
 * space left in the current row, and starts a new row when the label does not fit. After each item
 * the container's height grows to fit the rows, and the last item of each row has its right margin
 * removed.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

public class FlowLayoutUtils {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static FlowLayoutUtils utils;
	/**
	 * Right margin after each item and top margin above each row after the first, both in pixels.
	 */
	final int itemMargins = 15;
	final int lineMargins = 10;

	public static FlowLayoutUtils getInstance()
	{
		if (utils == null) {
			utils = new FlowLayoutUtils();
		}
		return utils;
	}

	public void addParam(Activity context, ViewGroup layout, String[] items)
	{
		layout.removeAllViewsInLayout();
		layout.removeAllViews();
		// The container must already be measured. With a measured width of zero no item fits, so
		// each item gets its own row and the first row stays empty.
		int widthMax = layout.getMeasuredWidth() - layout.getPaddingRight() - layout.getPaddingLeft();
		LayoutInflater inflater = context.getLayoutInflater();

		Paint textPaint = new Paint();
		//item本身除文字外多出来的宽度
		TextView tv = (TextView) inflater.inflate(R.layout.item_textview, null);
		// Horizontal padding and drawable space of an item, added to each text width.
		int pendingItem = tv.getCompoundPaddingLeft()+tv.getCompoundPaddingRight();
		
		//wrap_content, wrap_content         item的布局参数
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 0, itemMargins, 0);
		
		float txtLen = 0f;
		textPaint.setTextSize(tv.getTextSize());
		
		//新线性布局的布局参数
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lineParams.setMargins(0, lineMargins, 0, 0);
		LinearLayout layoutT = new LinearLayout(context);
		layoutT.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutT.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(layoutT);
		
		int widthMaxTmp = widthMax;
		int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			txtLen = textPaint.measureText(item) + pendingItem;
			// Example: with a row width of 300, an item of 100 text plus 20 padding fits and
			// leaves 300-120-15 = 165. A next item of 150 fits and leaves 0, so the third item
			// starts a new row.
			if(widthMaxTmp > txtLen)
			{
				this.addItemView(inflater, layoutT, itemParams, item);
				
			}
			else
			{
				this.resetTextViewMarginsRight(layoutT);
				layoutT = new LinearLayout(context);
				layoutT.setLayoutParams(lineParams);
				layoutT.setOrientation(LinearLayout.HORIZONTAL);
				widthMaxTmp = widthMax;
				
				this.addItemView(inflater, layoutT, itemParams, item);
				
				layout.addView(layoutT);
			}
			// Measured with unspecified specs so that getMeasuredHeight below reflects the
			// content.
			layoutT.measure(specWidth, specHeight);
			layout.measure(specWidth, specHeight);
			LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
			// New height is rows × last row height + row top margins + vertical padding + 20. It is
			// applied only when larger, so it never shrinks here.
			int tmpHeight = layoutT.getMeasuredHeight() * layout.getChildCount() + lineMargins * (layout.getChildCount() - 1) + layout.getPaddingTop() + layout.getPaddingBottom() + 20;
			if(tmpHeight > layout.getMeasuredHeight()) {
				frameParams.height = tmpHeight ;

				layout.setLayoutParams(frameParams);
			}
			
			//减去itemView的宽度（四舍五入），同时减去右边的margins
			widthMaxTmp = (int) (widthMaxTmp - txtLen + 0.5F) - itemMargins;
		}
		// The last row never reaches the else branch, so its trailing margin is cleared here.
		this.resetTextViewMarginsRight(layoutT);
	}

	/**
	 * Resets the last child's params to wrap_content with no margins. An empty row gives null and
	 * is left alone.
	 */
	private void resetTextViewMarginsRight(ViewGroup flBox){
		//修改尾部的TextView设置margins为0
		TextView tText = (TextView) flBox.getChildAt(flBox.getChildCount()-1);
		if (tText != null) {
			tText.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		}
	}

	private void addItemView(LayoutInflater inflater, ViewGroup frBox, LinearLayout.LayoutParams itemParams, String text){
		TextView tvItem = (TextView) inflater.inflate(R.layout.item_textview, null);
		tvItem.setText(text);
		frBox.addView(tvItem, itemParams);
	}
	
	
}
