/*
 * Base for activities that runs a fixed setup order in onCreate and records activities in a static
 * stack of weak references. onCreate calls initLayout, then initView, then loadData, so initView
 * can rely on the layout already existing. Through the shared stack, any activity can finish one
 * given activity, every other activity, every activity of one class, or all of them, dropping
 * entries whose activity has been collected. The stack is static, so all subclasses share it for
 * the life of the process.
 */
package com.lenovo.basecore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Weak references let finished activities be collected; an entry's get() can become null at
     * any time, and the finish methods skip or drop such entries.
     */
    private static Stack<WeakReference<Activity>> mActivityList=new Stack<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (!mActivityList.contains(this)){
            mActivityList.add(new WeakReference<Activity>(this));
        }

        // Subclasses set their content in initLayout, find views in initView, and may override
        // loadData, which is empty by default.
        initLayout();
        initView();
        loadData();
    }



    @Override
    public void onClick(View view) {

    }

    public abstract void initLayout();


    public abstract void initView();

    public void loadData(){}

    /**
     * Finishes the given activity only if it is found in the stack by identity, and removes its
     * entry; cleared references passed along the way are removed as well.
     */
    public void finishSingleActivity(Activity activity){
        if (activity!=null&&mActivityList!=null){
            Iterator<WeakReference<Activity>> iterator = mActivityList.iterator();
            while (iterator.hasNext()){
                Activity act=iterator.next().get();
                if (act==null){
                    iterator.remove();
                }else {
                    if (act==activity){
                        activity.finish();
                        iterator.remove();
                    }
                }
            }

        }
    }
    //  将参数之外的所有activity都给关闭掉
    public void finishActivity(Activity _activity){
        if (_activity!=null&&mActivityList!=null){
            Iterator<WeakReference<Activity>> iterator = mActivityList.iterator();
            while (iterator.hasNext()){
                Activity act=iterator.next().get();
                // Finishes and removes every live activity except the argument; the argument's own
                // entry and any cleared references stay in the stack.
                if (act!=null&&act!=_activity){
                    iterator.remove();
                    act.finish();
                }
            }

        }
    }

    public void finishActivity(Class<?> clazz){

        if (mActivityList!=null){
            Iterator<WeakReference<Activity>> iterator = mActivityList.iterator();
            while (iterator.hasNext()){
                Activity act=iterator.next().get();
                if (act==null){
                    iterator.remove();
                }else {
                    // Needs an exact class match, so instances of subclasses of clazz are not
                    // finished.
                    if (act.getClass().equals(clazz)){
                        iterator.remove();
                        act.finish();
                    }
                }
            }

        }
    }



    //  结束所有的activity,并且都给关闭了
    public void finishActivity(){
        if (mActivityList!=null){
            Iterator<WeakReference<Activity>> iterator = mActivityList.iterator();
            while (iterator.hasNext()){
                Activity act=iterator.next().get();
                if (act!=null){
                    act.finish();
                }

            }
            // Clearing after the loop drops live and cleared entries alike, leaving the stack
            // empty.
            mActivityList.clear();
        }
    }
}
