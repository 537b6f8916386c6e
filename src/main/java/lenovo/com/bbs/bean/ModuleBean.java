/*
 * Response of the module list, filled by Gson in BBSCreatePresenter.getBanKuaiData: a status code
 * and the list of modules. Each DetailBean holds a code, a title and a selection flag, all
 * settable. DialogUtils.showDialog passes a new, empty DetailBean to onPositive, so code and title
 * can be null there.
 */
package lenovo.com.bbs.bean;

import java.util.List;

/**
 * The modules a topic can be posted in (api/module/list).
 */
public class ModuleBean {
    private int code;
    private List<DetailBean> detail;

    public int getCode() {
        return code;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String code;
        private String title;
        private boolean isSelect;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
