package com.lorbevex.pos.io.enum_

/**
 * Parallels AlipayAuthStatus state for state; entries carry no explicit code, so name and order
 * identify each one.
 */
enum class WechatPayAuthStatus {
    // 未申请
    NO_APPLY,
    // 等待上传资料
    WAIT_FOR_UPLOAD_DATA,
    // 资料上传失败
    UPLOAD_DATA_FAIL,
    // 资料正在审核中
    APPLYMENT_STATE_WAITTING_FOR_AUDIT,
    // 等待验证联系人
    APPLYMENT_STATE_WAITTING_FOR_CONFIRM_CONTACT,
    // 等待验证法人
    APPLYMENT_STATE_WAITTING_FOR_CONFIRM_LEGALPERSON,
    // 审核已通过
    APPLYMENT_STATE_PASSED,
    // 审核失败
    APPLYMENT_STATE_REJECTED,
    // 冻结
    APPLYMENT_STATE_FREEZED,
    // 已取消
    APPLYMENT_STATE_CANCELED,
    // 已授权
    AUTHORIZED
}
