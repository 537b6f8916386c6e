/*
 * Model contract that fetches coupon details and reports them to the given presenter.
 */
package com.lenovo.productupload.home.model;

import com.lenovo.productupload.home.contract.MainContract;

public interface IMainModel {
    void getCouponDetail(String id, String hash, MainContract.Presenter presenter);
}
