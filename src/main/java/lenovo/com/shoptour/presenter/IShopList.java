/*
 * Contract for loading a shop list filtered by region, shop type and network state.
 */
package lenovo.com.shoptour.presenter;

public interface IShopList {
    void getShopList(String provinceCode,String cityCode,String shopTypeCode,String deviceNetState);
}
