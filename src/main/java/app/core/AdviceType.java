package app.core;

public enum AdviceType {
    /**
     * 前置通知
     */
    BEFORE,
    /**
     * 后置通知
     */
    AFTER,
    /**
     * 返回通知
     */
    AFTER_RETURNING,
    /**
     * 异常通知
     */
    AFTER_THROWING,
    /**
     * 环绕通知
     */
    AROUND
}
