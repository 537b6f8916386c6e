/*
 * Immutable profile record holding photo, title, userName and id strings alongside topic, comment
 * and thumpUp integer counters.
 */
package lenovo.com.bbs.bean

data class UserDetail(val commentCount: Int,
                      val thumpUpCount: Int,
                      val id: String,
                      val photo: String,
                      val title: String,
                      val topicCount: Int,
                      val userName: String)
