/*
 * A single shared entry point that places a grid fragment into a host container. The fragment
 * fills its grid in two steps: first from the copy saved on the phone, then from the server's
 * answer, which it also saves. An EventBus message makes it redraw from the saved copy. Every
 * redraw rebuilds one list that the adapter reads and ends that list with the editor cell; a tap
 * then either opens the editor or routes to the module's page.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.lenovo.login.bean.LabelBean;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.home.module.adapter.AdLocalModule;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.ModuleModel;
import com.lenovo.retailer.home.app.new_page.main.home.module.presenter.IModulePresenter;
import com.lenovo.retailer.home.app.new_page.main.home.module.presenter.ModulePresenterImp;
import com.lenovo.retailer.home.app.new_page.router.ExecuteRouter;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.util.base.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The module grid of the home page: the user's own modules (at most 11), then a "全部" cell that
 * opens ModuleManagerActivity to choose and order them. The grid shows the copy kept on the phone
 * at once, then the server's list; it reloads when the editor saves ("update_local_module").
 */
public class HomeModule {

    private static volatile HomeModule homeModule;

    private HomeModule() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads from each creating one.
     */
    public static HomeModule getInstance() {
        if (homeModule == null) {
            synchronized (HomeModule.class) {
                if (homeModule == null) {
                    homeModule = new HomeModule();
                }
            }
        }
        return homeModule;
    }

    /**
     * Puts the module grid into the container of the given fragment manager.
     */
    public void initUsedModule(FragmentManager fragmentManager, int containerId) {
        // Each call puts in a new fragment in place of any already in the container.
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // cost of losing the change if that state is restored.
        fragmentManager.beginTransaction()
                .replace(containerId, new UsedModuleFragment())
                .commitAllowingStateLoss();
    }

    public static class UsedModuleFragment extends Fragment implements BaseView {

        /**
         * The same list object is handed to the adapter, so it is changed in place and never
         * replaced. A position in the grid is a position in this list.
         */
        private final List<LabelBean> modules = new ArrayList<>();
        private AdLocalModule adapter;
        private IModulePresenter presenter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_home_module, container, false);
            GridView gridView = view.findViewById(R.id.gv_home_module);
            adapter = new AdLocalModule(getActivity(), modules);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openModule(view, modules.get(position));
                }
            });
            // Runs after setAdapter because showModules needs the adapter. The saved copy is drawn
            // before the request is sent, so the grid fills at once even if the server is slow or
            // fails; the server's list then overwrites it.
            showModules(ModuleModel.getLocalModule(getActivity()));
            presenter = new ModulePresenterImp(this);
            presenter.getUserModules(getActivity());
            // Registered here and unregistered in onDestroyView, so events reach the fragment only
            // while its view exists.
            EventBus.getDefault().register(this);
            return view;
        }

        @Override
        public void onDestroyView() {
            EventBus.getDefault().unregister(this);
            super.onDestroyView();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MessageEvent event) {
            if ("update_local_module".equals(event.getType()) && getActivity() != null) {
                showModules(ModuleModel.getLocalModule(getActivity()));
            }
        }

        @Override
        public void showResult(int type, Object result) {
            // FAIL answers are ignored, leaving the saved copy on screen. The list is saved before
            // it is drawn, so the next start shows it.
            if (type == ModulePresenterImp.USER_MODULES && result != null && getActivity() != null) {
                List<LabelBean> userModules = (List<LabelBean>) result;
                ModuleModel.saveLocalModule(userModules, getActivity());
                showModules(userModules);
            }
        }

        private void showModules(List<LabelBean> userModules) {
            modules.clear();
            if (userModules != null) {
                modules.addAll(userModules);
            }
            // Appended after the user's modules on every redraw, so the grid always has at least
            // this cell, even when nothing was saved.
            modules.add(allCell());
            adapter.notifyDataSetChanged();
        }

        /**
         * The last cell: no functionId, a local icon, and it opens the module editor.
         */
        private LabelBean allCell() {
            JsonObject cell = new JsonObject();
            cell.addProperty("name", getString(R.string.all));
            cell.addProperty("localIcon", R.drawable.icon_module_all);
            // Built through JSON so the bean gets only a name and an icon resource id. Its
            // functionId stays null, and that null is how openModule recognises this cell.
            return GsonUtils.getBean(cell.toString(), LabelBean.class);
        }

        /**
         * Implement type "2" or "4" is a web page at functionId; any other type a native page
         * registered under that path.
         */
        private void openModule(View view, LabelBean labelBean) {
            if (labelBean.getFunctionId() == null) {
                startActivity(new Intent(getActivity(), ModuleManagerActivity.class));
                return;
            }
            // For example, implement type "4" routes as "2", a web page, while "3" or a null type
            // routes as "1", a native page.
            String type = "2".equals(labelBean.getImplementType()) || "4".equals(labelBean.getImplementType()) ? "2" : "1";
            new ExecuteRouter.Build()
                    .setContext(getActivity())
                    .setView(view)
                    .setType(type)
                    .setPath(labelBean.getFunctionId())
                    .build()
                    .execute();
        }
    }
}
