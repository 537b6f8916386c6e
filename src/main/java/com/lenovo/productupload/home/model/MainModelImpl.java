/*
 * Model implementation whose static comeTomain flag is set to true whenever a MainPresenter is
 * constructed.
 */
package com.lenovo.productupload.home.model;

import com.lenovo.productupload.home.contract.MainContract;

public class MainModelImpl implements IMainModel {
    public static boolean comeTomain;

    @Override
    public void getCouponDetail(String id, String hash, MainContract.Presenter presenter) {
    }
}
