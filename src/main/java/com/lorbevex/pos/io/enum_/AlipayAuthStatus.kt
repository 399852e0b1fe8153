package com.lorbevex.pos.io.enum_

/**
 * Entries carry no explicit code, so only name and declaration order identify each state.
 */
enum class AlipayAuthStatus {
    // 未申请
    NO_APPLY,
    // 正在等待状态
    WAITING,
    // 申请失败
    REPORT_ERROR,
    // 进件审核中
    AUDITING,
    // 等待确认联系人信息
    CONTACT_CONFIRM,
    // 等待确认法人信息
    LEGAL_CONFIRM,
    // 审核通过
    AUDIT_PASS,
    // 审核失败
    AUDIT_REJECT,
    // 冻结
    AUDIT_FREEZE,
    // 已取消
    CANCELED,
    // 完成授权
    AUTHORIZED
}
