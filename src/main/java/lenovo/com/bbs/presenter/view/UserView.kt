/*
 * Adds to BaseView one callback that receives a UserDetailBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.UserDetailBean

interface UserView: BaseView {
    fun detailResult(result: UserDetailBean)
}
