/*
 * Immutable banner record; type is declared Any, so readers must cast it.
 */
package lenovo.com.bbs.bean

data class BannerDetail (
        val module_code:Int,
        val module_url:String,
        val topic_id:String,
        val type:Any,
        val url_top:Boolean
)
