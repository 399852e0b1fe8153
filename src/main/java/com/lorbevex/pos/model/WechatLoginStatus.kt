package com.lorbevex.pos.model

enum class WechatLoginStatus(val code: String) {
    PENDING("0"),//等待用户登录
    SUCCESS("1"),//微信登录成功
    FAILED("2"),//微信登录失败（不存在）
    ERROR("3");//保持默认状态，网络访问失败，异常

    companion object {
        // 使用 Map 实现高效的代码查找
        private val map = values().associateBy(WechatLoginStatus::code)

        // 支持操作（解码字符串成枚举类型）
        @JvmStatic
        fun fromCode(code: String): WechatLoginStatus {
            // Any code not listed above maps to ERROR rather than throwing an exception.
            return map[code] ?: ERROR // 当不存在时返回默认值
        }
    }
}
