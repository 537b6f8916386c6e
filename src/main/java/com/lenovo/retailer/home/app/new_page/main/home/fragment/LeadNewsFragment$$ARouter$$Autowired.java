package com.lenovo.retailer.home.app.new_page.main.home.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.base_module_api.ShopHomeService;

/**
 * DO NOT EDIT!!!
 */
public class LeadNewsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LeadNewsFragment substitute = (LeadNewsFragment)target;
    substitute.shopHomeService = ARouter.getInstance().navigation(ShopHomeService.class);
  }
}
