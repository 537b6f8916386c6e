/*
 * A ViewAnimator that holds one inflated page per task state, eight in all, and shows one at a
 * time. init inflates the pages in order, so each child index equals its FRAGMENT_STATUS constant.
 * It wires the answer buttons on pages 0 and 1 and the appeal button on page 3 to a single shared
 * OnItemClickListener. Callers switch pages with setCurrentViewStatus and then fill the text on
 * pages 1, 2, 3 and 7 through the setters, which show "0" for a null value.
 */
package com.lenovo.selfchecking.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.debug.L;

public class StoreSelfStateView extends ViewAnimator {
    /**
     * Child indices of the state pages; FRAGMENT_STATUS_COUNTS is the page count that
     * setCurrentViewStatus and getStatusView check against.
     */
    public static final int
            FRAGMENT_STATUS_0=0,
            FRAGMENT_STATUS_1=1,
            FRAGMENT_STATUS_2=2,
            FRAGMENT_STATUS_3=3,
            FRAGMENT_STATUS_4=4,
            FRAGMENT_STATUS_5=5,
            FRAGMENT_STATUS_6=6,
            FRAGMENT_STATUS_7=7,
            FRAGMENT_STATUS_COUNTS=8;
    private TextView state1_value_tv;
    private TextView state2_tv_value;
    private TextView state7_tv_value1;
    private TextView state7_tv_value2;
    private TextView state7_tv_value3;
    private TextView state3_tv_value1;
    private TextView state3_tv_value2;
    /**
     * The one listener that every page button calls. The list replaces it on each bind, so a click
     * goes to the listener set most recently.
     */
    private OnItemClickListener mListener;
    private Context context;

    public StoreSelfStateView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public StoreSelfStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Runs from both constructors. Adding each page at an explicit index keeps the index and the
     * state constant aligned, and page 0 stays visible until a status is set.
     */
    public void init(){
        View state0= View.inflate(context, R.layout.store_state_layout_0,null);
        initState0(state0);
        addView(state0,0);
        View state1= View.inflate(getContext(), R.layout.store_state_layout_1,null);
        initState1(state1);
        addView(state1,1);
        View state2= View.inflate(getContext(), R.layout.store_state_layout_2,null);
        initState2(state2);
        addView(state2,2);
        View state3= View.inflate(getContext(), R.layout.store_state_layout_3,null);
        initState3(state3);
        addView(state3,3);
        View state4= View.inflate(getContext(), R.layout.store_state_layout_4,null);
        initState4(state4);
        addView(state4,4);
        View state5= View.inflate(getContext(), R.layout.store_state_layout_5,null);
        initState5(state5);
        addView(state5,5);
        View state6= View.inflate(getContext(), R.layout.store_state_layout_6,null);
        initState6(state6);
        addView(state6,6);
        View state7= View.inflate(getContext(), R.layout.store_state_layout_7,null);
        initState7(state7);
        addView(state7,7);
        setDisplayedChild(0);
    }

    private void initState0(View view) {
        view.findViewById(R.id.btn_answer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnItemClickListener to have been called before any button is
                // clicked.
                mListener.onItemClickToAnswer();
            }
        });
    }

    private void initState1(View view) {
        state1_value_tv=(TextView)view.findViewById(R.id.state1_value_tv);
        view.findViewById(R.id.btn_answer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickToAnswer();
            }
        });
    }

    private void initState2(View view) {
        state2_tv_value=(TextView)view.findViewById(R.id.state2_tv_value);
    }

    private void initState3(View view) {
        view.findViewById(R.id.btn_appeal).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClickToAppeal();
            }
        });
        state3_tv_value1=(TextView)view.findViewById(R.id.state3_tv_value1);
        state3_tv_value2=(TextView)view.findViewById(R.id.state3_tv_value2);
    }

    private void initState4(View view) {

    }

    private void initState5(View view) {

    }

    private void initState6(View view) {

    }

    private void initState7(View view) {
        state7_tv_value1=(TextView)view.findViewById(R.id.state7_tv_value1);
        state7_tv_value2=(TextView)view.findViewById(R.id.state7_tv_value2);
        state7_tv_value3=(TextView)view.findViewById(R.id.state7_tv_value3);
    }

    public void setCurrentViewStatus(int status) {
        // Fewer than eight children means the pages are not all present, so the call is logged and
        // ignored instead of showing the wrong page.
        if(getChildCount()<FRAGMENT_STATUS_COUNTS){
            L.e("ViewAnimator format error");
            return;
        }
       // A status outside 0 to 7, such as 8, is logged and ignored, and the current page stays
       // visible.
       if (status<0||status>=FRAGMENT_STATUS_COUNTS){
           L.e("status outOff index IllegalArgumentException");
           return;
       }
        setDisplayedChild(status);
    }

    /**
     * Returns the page whose index equals the status, or null when fewer than eight pages are
     * present.
     */
    public View getStatusView(int status) {
        if(getChildCount()<FRAGMENT_STATUS_COUNTS){
            L.e("ViewAnimator format error");
            return null;
        }
        return getChildAt(status);
    }
    public void setState1_tv_value(String time){
        // A null value shows "0"; for example, an item with no remaining time or score text
        // displays 0 instead of an empty label.
        if (state1_value_tv!=null&&time==null){
            state1_value_tv.setText("0");
        }else {
            state1_value_tv.setText(time);
        }
    }
    public void setState2_tv_value(String score){
        if (state2_tv_value!=null&&score==null){
            state2_tv_value.setText("0");
        }else {
            state2_tv_value.setText(score);
        }
    }
    /**
     * The state 7 page shows the total, reviewed and appealed scores, set in that order by the
     * list item.
     */
    public void setState7_tv_value1(String score){
        if (state7_tv_value1!=null&&score==null){
            state7_tv_value1.setText("0");
        }else {
            state7_tv_value1.setText(score);
        }
    }
    public void setState7_tv_value2(String score){
        if (state7_tv_value2!=null&&score==null){
            state7_tv_value2.setText("0");
        }else {
            state7_tv_value2.setText(score);
        }
    }
    public void setState7_tv_value3(String score){
        if (state7_tv_value3!=null&&score==null){
            state7_tv_value3.setText("0");
        }else {
            state7_tv_value3.setText(score);
        }
    }
    /**
     * The state 3 page shows the total score in value1 and the reviewed score in value2.
     */
    public void setState3_tv_value1(String score){
        if (state3_tv_value1!=null&&score==null){
            state3_tv_value1.setText("0");
        }else {
            state3_tv_value1.setText(score);
        }
    }
    public void setState3_tv_value2(String score){
        if (state3_tv_value2!=null&&score==null){
            state3_tv_value2.setText("0");
        }else {
            state3_tv_value2.setText(score);
        }
    }
}
