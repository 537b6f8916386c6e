/*
 * Calls onLoadMore with a rising page number when a RecyclerView using a LinearLayoutManager comes
 * to rest with its last item in view. After each call it stays blocked until the adapter's item
 * count grows past the count seen before. As a result, only one page is requested at a time, and a
 * page that adds no items stops further loads.
 */
package lenovo.com.bbs.presenter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    //声明当前页面数
    private int currentPage = 0;
    //声明可见条目数
    private int visibleItemCount;
    //声明总共条目数

    private int totalItemCount;
    /**
     * Starting at 1 means a list of zero or one item never clears loading, so it never asks for
     * more.
     */
    private int previousTotal = 1;
    //表示开始加载数据
    private boolean loading = true;
    private int firstVisibleItem;

    //获取一个线性布局管理器
    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    //实现该抽象类必须复写的抽象方法   该方法就是可以加载更多的方法
    public abstract void onLoadMore(int currentPage);


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //获取可见条目数并且赋值
        visibleItemCount = recyclerView.getChildCount();
        //调用线性布局的管理器的方法获取到总共的条目数
        totalItemCount = mLinearLayoutManager.getItemCount();
        //调用线性布局管理的方法找到第一可见的条目
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //判断是否正在加载
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
//这个判断的意思就是是否进行滑动，判断滑动到底部      改变状态，设置标志位
        if (!loading &&
                //判断可见第一个条目是否大于总共条目滑动的那一部分
                (totalItemCount - visibleItemCount) <= (firstVisibleItem)
                //判断滑动是否停止
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with 20 items, 5 children and first visible position 15, the test 20 - 5 <=
            // 15 holds. On the first such call currentPage goes from 0 to 1.
            currentPage++;
            //调用抽象方法
            onLoadMore(currentPage);
            loading = true;
        }
    }
}
