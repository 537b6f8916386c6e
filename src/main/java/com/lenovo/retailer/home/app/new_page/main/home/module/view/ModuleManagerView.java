package com.lenovo.retailer.home.app.new_page.main.home.module.view;

import com.lenovo.login.bean.LabelBean;

/**
 * The module editor, as its grids see it: they add and remove the user's modules through it.
 */
public interface ModuleManagerView {
    void addModule(LabelBean labelBean);

    void deleteModule(LabelBean labelBean);

    int getLocalModuleSize();
}
