/*
 * Home-screen presenter that builds its own MainModelImpl and sets that class's static comeTomain
 * flag. On getCouponInfo it shows loading and remembers the code. It then passes the code, the
 * hash and itself to the model, so the model can call back.
 */
package com.lenovo.productupload.home.presenter;

import com.lenovo.productupload.home.contract.MainContract;
import com.lenovo.productupload.home.model.IMainModel;
import com.lenovo.productupload.home.model.MainModelImpl;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.View view;
    private String code;
    private IMainModel iMainModel;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        iMainModel = new MainModelImpl();
        MainModelImpl.comeTomain = true;
    }


    @Override
    public void getCouponInfo(String code, String hash) {
        view.showLoading();
        this.code = code;
        iMainModel.getCouponDetail(code, hash, this);
    }

    @Override
    public void start() {

    }
}
