// Stands in for the ad SDK's ad parameter: one ad of a position, and the status codes.
package com.vimedia.ad.common;

public final class ADParam {

    /** 加载中 */
    public static final int o0o0OOOO = 0;
    /** 加载失败 */
    public static final int o0Oo00oO = 1;
    /** 加载成功 */
    public static final int ooO0 = 2;
    /** 加载未知错误 */
    public static final int oOo0000O = 3;
    /** 打开中 */
    public static final int o00OoOo = 10;
    /** 打开结束 */
    public static final int o0oo0000 = 11;
    /** 关闭中 */
    public static final int oooo0Oo = 12;
    /** 关闭结束 */
    public static final int oOoo0o0o = 13;

    private final String position;
    private final String type;
    private final String strategy;
    private final String platform;
    private final int id;

    public ADParam(String position, String type, String strategy, String platform, int id) {
        this.position = position;
        this.type = type;
        this.strategy = strategy;
        this.platform = platform;
        this.id = id;
    }

    /** Position name. */
    public String o0Oo00oO() {
        return position;
    }

    /** Ad type. */
    public String oO0OoO0o() {
        return type;
    }

    /** Strategy name. */
    public String oOoo0o0o() {
        return strategy;
    }

    /** Platform name. */
    public String ooO0() {
        return platform;
    }

    /** Ad id. */
    public int oo0o0oo0() {
        return id;
    }
}
