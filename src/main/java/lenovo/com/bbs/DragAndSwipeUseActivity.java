/*
 * Shows a draggable list of forum boards passed in through the intent and reports each new order
 * to the server. initData reads the `list` extra and wires SortPresenter to this activity.
 * initView builds the adapter on that same `list`, enables vertical drag only, and calls
 * `sortPresenter.sort(list)` when each drag ends. Tapping a row opens ModuleHostActivity for that
 * board. Going back returns the current list as the result.
 */
package lenovo.com.bbs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.bbs.adapter.DragAndSwipeAdapter;
import lenovo.com.bbs.bean.ModuleDetail;
import lenovo.com.bbs.bean.ResponseBean;
import lenovo.com.bbs.presenter.SortPresenter;
import lenovo.com.bbs.presenter.view.SortView;

/**
 * Acts as the SortView for SortPresenter. All of its SortView callbacks are empty, so loading,
 * errors and sort results have no visible effect.
 */
public class DragAndSwipeUseActivity extends BaseActivity implements SortView {
    private RecyclerView mRecyclerView;
    private DragAndSwipeAdapter mAdapter;
    /**
     * The board list shared by the adapter, the drag-end sort call, item clicks and the result
     * returned from onBackPressed.
     */
    private List<ModuleDetail> list;
    private LinearLayout ll_main_left;
    private SortPresenter sortPresenter;

    @Override
    public int layoutId() {
        return R.layout.activity_universal_recycler;
    }

    @Override
    public void initData() {
        // The caller must supply the "data" parcelable list extra. initView and onBackPressed both
        // read `list` without checking it.
        list = getIntent().getParcelableArrayListExtra("data");
        Log.d("DragAndSwipeUseActivity",list.toString());
        sortPresenter = new SortPresenter();
        // Registers this activity as the presenter's view before any drag can trigger `sort`.
        sortPresenter.setMView(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("版块列表");
        ll_main_left = (LinearLayout) findViewById(R.id.ll_main_left);
        // The header's left area behaves like the system back key, so the current order is also
        // returned to the caller from here.
        ll_main_left.setOnClickListener((View v)-> //lambda表达式
                {
                    onBackPressed();
                }
        );
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        // Highlights a row while it is dragged and sends the new order when the drag finishes.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                int startColor = Color.WHITE;
                // Fades the row from white to a light grey (245,245,245) over 300 ms.
                int endColor = Color.rgb(245, 245, 245);
                // `ValueAnimator.ofArgb` exists only from API 21, so older devices skip the
                // highlight. Dragging still works there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                    v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                        }
                    });
                    v.setDuration(300);
                    v.start();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d("tag", "drag end");
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                int endColor = Color.WHITE;
                // The reverse of the drag-start fade: the row goes from light grey back to white
                // over 300 ms.
                int startColor = Color.rgb(245, 245, 245);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                    v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                        }
                    });
                    v.setDuration(300);
                    v.start();
                }

                //调用版块排序接口
                sortPresenter.sort(list);
            }
        };

        mAdapter = new DragAndSwipeAdapter(list);
        // The draggable module is configured before the adapter is attached to the RecyclerView.
        mAdapter.getDraggableModule().setSwipeEnabled(false);//禁止侧滑
        // 开启拖拽
        mAdapter.getDraggableModule().setDragEnabled(true);
        // 设置拖拽监听
        mAdapter.getDraggableModule().setOnItemDragListener(listener);
        //设置可拖动的方向
        mAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到主贴界面
                Intent in = new Intent(getMContext(), ModuleHostActivity.class);
                // `position` indexes the shared `list`. The board's code and title go to the post
                // list screen under the extras "moduleCode" and "moduleName".
                in.putExtra("moduleCode", list.get(position).getCode());
                in.putExtra("moduleName", list.get(position).getTitle());
                startActivity(in);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Returns the possibly reordered boards as RESULT_OK under "data", then finishes instead
        // of calling super.
        Intent intent = new Intent();
        // `putParcelableArrayListExtra` needs an ArrayList, and `list` is only typed as List, so
        // its items are copied into a new ArrayList first.
        ArrayList<ModuleDetail> moduleDetails = new ArrayList<>();
        moduleDetails.addAll(list);
        intent.putParcelableArrayListExtra("data",moduleDetails);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public Context getMContext() {
        return DragAndSwipeUseActivity.this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void reportResult(ResponseBean mBean) {

    }
}
