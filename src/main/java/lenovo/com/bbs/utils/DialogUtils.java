package lenovo.com.bbs.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lenovo.com.bbs.adapter.BanKuaiAdapter;
import lenovo.com.bbs.bean.ModuleBean;

/**
 * The forum's dialogs: a confirm dialog, and the module picker of the topic editor.
 */
public class DialogUtils {

    /** Asks msg ("是否保存草稿？" when empty); 确定 calls onPositive with an empty module (the Kotlin caller's is non-null), 取消 onCancel(). */
    public static void showDialog(Context context, String msg, final DialogInterface listener) {
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(msg) ? "是否保存草稿？" : msg)
                .setPositiveButton("确定", (dialog, which) -> listener.onPositive(new ModuleBean.DetailBean()))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    /** Lists the modules; tapping one picks it (onPositive) and closes the list. */
    public static void showBankuaiDialog(Context context, final List<ModuleBean.DetailBean> modules, final DialogInterface listener) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        BanKuaiAdapter adapter = new BanKuaiAdapter(modules);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择版块")
                .setView(list)
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .show();
        adapter.setOnItemClickListener(new BanKuaiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                listener.onPositive(modules.get(position));
            }
        });
    }

    public interface DialogInterface {
        void onPositive(ModuleBean.DetailBean module);

        void onCancel();
    }
}
