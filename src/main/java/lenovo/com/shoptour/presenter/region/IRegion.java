/*
 * Contract for fetching region data and the list of shop types.
 */
package lenovo.com.shoptour.presenter.region;

public interface IRegion {

    void getRegion();
    void getShopType();
}
