package lenovo.com.bbs.bean

/**
 * @Description:      这是一个临时类 用于加工已有的历史列表 主要放在时间标题用
 */
data class TempHisTopicBean(
    var time_T: String,// 时间,用于区分时间
    var time_Show: String,// 这个值用于看用户不同月的时间
    var topicList: MutableList<HisTopicRecord>// 一个月内的数据集合
)
