package com.lenovo.retailer.home.app.new_page.main.home.view;

import com.lenovo.retailer.home.app.new_page.main.home.bean.LearnAcademyModel;
import com.lenovo.smart.retailer.base.BaseView;

/**
 * The to-do page's course card; learnResult gets null when the request failed.
 */
public interface LearnAcademyView extends BaseView {
    void learnResult(LearnAcademyModel learnAcademyModel);
}
