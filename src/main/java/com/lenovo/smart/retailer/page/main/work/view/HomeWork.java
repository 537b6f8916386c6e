/*
 * Callback contract for the work-page view: a caller asks the implementer to open each feature
 * screen, passes it banner results, and borrows its Context.
 */
package com.lenovo.smart.retailer.page.main.work.view;

import android.content.Context;

import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;

import java.util.List;

public interface HomeWork {
  void goReportHistory();

  void goRanking();

  /**
   * Delivers the outcome of a banner load; status is a caller-defined string and data holds the
   * banners to show.
   */
  void bannerResult(String status, List<BannerInfo> data);

  void goMobileReport();

  void goMobileSearch();

  void goSearch();

  void goNotifyList();

  void goCustomerList();

  void goWeekly();

  void goCardCancellation();

  void goSalesReport();

  void goMemberManager();

  void goPushOut();

  void goRetailCollege();

  void goLenovoCare();

  void goPointShop();

  void goSetPassword();

  void goSampleEcology();

  void goWorkPatrolShop();

  void goPOSA();

  void goOMO();

  void jumpPointShop(String pointid);

  void goShopAssistantManagement();

  void goOnline();

  void goPriceTag();

  void goNewsCenter();

  void goBroadcast();

  void goShopHome();

  Context getContext();
}
