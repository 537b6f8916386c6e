/*
 * Horizontal strip of date chips. It starts with the current month's days up to today, with today
 * marked. When the user scrolls to the very first chip and stops, the whole previous month is put
 * in front. The month and year fields always hold the earliest month loaded, and each backward
 * load steps them back by one. The adapter shows two blank chips after the last date. A click
 * passes its DateBean to the ClickListener, and setSelectItem moves the mark and scrolls to the
 * chosen chip.
 */
package lenovo.com.shoptour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lenovo.com.shoptour.R;
import lenovo.com.shoptour.bean.DateBean;

public class MyRecycleView extends RecyclerView {
    private List<DateBean> dateList;
    /**
     * One-based month of the earliest loaded month; together with year it decides which month the
     * next backward load fetches.
     */
    private int month;
    private int year;
    private MyRecycleAdapter myRecycleAdapter;
    private ClickListener clickListener;
    private Context context;

    public interface ClickListener {
        void onClickListener(DateBean date);
    }

    public MyRecycleView(Context context) {
        this(context, null);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);
        dateList = new ArrayList<>();
        getTimeData(true);
        myRecycleAdapter = new MyRecycleAdapter();
        this.setAdapter(myRecycleAdapter);
        // Example: on the 15th with no prefill there are 15 dates plus 2 blanks, so position 12
        // (the 13th) is brought into view and the list opens near today.
        this.scrollToPosition(dateList.size() - 3);
        this.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the previous month once the list has been scrolled to its start
                if (newState == SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    // getTimeData(false) returns the loaded month's length. A fresh adapter is
                    // set, and the view then jumps to that month's last day, just before the chip
                    // that was first. Example: loading a 28-day February inserts indices 0 to 27
                    // and scrolls to 27.
                    int last = getTimeData(false);
                    myRecycleAdapter = new MyRecycleAdapter();
                    MyRecycleView.this.setAdapter(myRecycleAdapter);
                    MyRecycleView.this.scrollToPosition(last - 1);
                }
            }
        });
    }

    /**
     * For the current month, last is today's day, so only days up to today are added. For an
     * earlier month, last is the full month length from getMonthLastDay, which is at least 28, so
     * only the current-month call can recurse.
     */
    private int getTimeData(boolean isnow) {
        Calendar calendar = Calendar.getInstance();
        if (isnow) {
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
        } else {
            // January wraps to December of the previous year.
            if (month == 1) {
                year = year - 1;
                month = 12;
            } else {
                month = month - 1;
            }
        }
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month is zero-padded into a two-character string, which becomes the date label's
        // prefix.
        String monthStr = month < 10 ? "0" + month : month + "";
        int year = calendar.get(Calendar.YEAR);
        int last = getMonthLastDay(year, isnow ? month - 1 : month);
        if (isnow) {
            last = day;
        }
        // On days 1 to 3 of the current month the whole previous month also goes in front, so the
        // next load continues from the month before it.
        if (last <= 3) {
            // The recursive call changes the month and year fields, but the current month's days
            // still get the right labels because monthStr and calendar are locals computed before
            // it.
            getTimeData(false);
        }
        addDayBean(isnow, day, monthStr, calendar.get(Calendar.YEAR), last);
        return last;

    }

    /**
     * If isNow is true, days are appended and the one equal to day is selected; otherwise each is
     * inserted at index i, so the block lands in front in ascending order.
     */
    private void addDayBean(boolean isNow, int day, String month, int year, int last) {
        for (int i = 0; i < last; i++) {
            DateBean dateBean = new DateBean();
            dateBean.setDay(i+1);
            // "03" parses back to 3, so the bean stores the plain month number.
            dateBean.setMonth(Integer.valueOf(month));
            dateBean.setYear(year);
            if ((i + 1) == day && isNow) {
                dateBean.setSelect(true);
            }
            int date = i + 1;
            // Labels read MM.dd; for example, month "03" with day 5 gives "03.05".
            dateBean.setDate(date < 10 ? month + ".0" + date : month + "." + date);
            Log.i("tag", dateBean.toString());
            if (isNow) {
                dateList.add(dateBean);
            } else {
                dateList.add(i, dateBean);
            }
        }
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1); // 注意,Calendar对象默认一月为0
        time.set(Calendar.DAY_OF_MONTH, 1);//设置为该月第一天
        // roll changes the day without carrying into the month, so stepping back from day 1 wraps
        // to the month's last day; for example, (2024, 2) gives 29.
        time.roll(Calendar.DATE, -1);//日期回滚一天,也就是最后一天
        return time.get(Calendar.DATE);
    }


    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_time, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions past the data are the two padding slots counted by getItemCount. Because
            // recycled holders may still hold an old date, its background and its click listener,
            // all three are cleared.
            if (position >= dateList.size()) {
                holder.tv_date.setText("");
                holder.tv_date.setBackground(null);
                holder.tv_date.setOnClickListener(null);
                return;
            }
            DateBean dateBean = dateList.get(position);
            holder.tv_date.setText(dateBean.getDate());
            if (dateBean.isSelect()) {
                holder.tv_date.setBackground(getResources().getDrawable(R.drawable.roundcorner_padding_red));
            } else {
                holder.tv_date.setBackground(getResources().getDrawable(R.drawable.roundcorner_padding_hui_line));
            }
            // The listener captures this position's bean and only reports it; it does not change
            // the selection, which setSelectItem handles.
            holder.tv_date.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickListener(dateBean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dateList.size() + 2;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_date;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Positions at or beyond the data size are ignored. Otherwise only that item is marked, every
     * item is redrawn, and the item's start is placed at half the view width minus 50 dp from the
     * left.
     */
    public void setSelectItem(int position) {
        if (position < dateList.size()) {
            for (int i = 0; i < dateList.size(); i++) {
                DateBean dateBean = dateList.get(i);
                if (i == position) {
                    dateBean.setSelect(true);
                } else {
                    dateBean.setSelect(false);
                }
            }
            myRecycleAdapter.notifyDataSetChanged();
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            manager.scrollToPositionWithOffset(position, getWidth() / 2 - DensityUtils.dp2px(context, 50));
        }
    }

    /**
     * Returns the live list, so changes made through it appear only after the adapter is notified.
     */
    public List<DateBean> getDateList() {
        return dateList;
    }

}
