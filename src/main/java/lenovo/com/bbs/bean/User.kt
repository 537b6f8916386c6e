/*
 * Immutable record of a user's loginId, userId and userName strings.
 */
package lenovo.com.bbs.bean

data class User(val loginId: String,
                val userId: String,
                val userName: String)
