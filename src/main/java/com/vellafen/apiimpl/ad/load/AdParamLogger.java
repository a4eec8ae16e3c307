/*
 * Receives ad SDK parameter callbacks and logs them under the tag "AdParamCallback". describeParam
 * turns an ADParam into a one-line summary of five accessor values, and statusName turns a status
 * code into a readable label. Clicks, open results and status changes are logged; native-loaded
 * events are accepted but produce no output. The static block passes AdParamLoggerFactory to
 * LazyKt.lazy.
 */
package com.vellafen.apiimpl.ad.load;

import com.vellafen.api.base.log.Logger;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.o0o00oO0;
import com.vimedia.ad.common.oOOOoOoO;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdParamLogger implements ADManager.ADParamCallback {

    static {
        // sets up the lazily created shared instance
        LazyKt.lazy(AdParamLoggerFactory.INSTANCE);
    }

    /**
     * The status is compared with the ADParam constants in order, and the first match supplies the
     * label. A value matching none of them gets an empty label. The numeric code is always
     * appended in brackets, so an unmatched value still appears as "[" + status + "]".
     */
    private final String statusName(int status) {
        String base;
        if (status == ADParam.o0o0OOOO) {
            base = "加载中";
        } else if (status == ADParam.o0Oo00oO) {
            base = "加载失败";
        } else if (status == ADParam.ooO0) {
            base = "加载成功";
        } else if (status == ADParam.oOo0000O) {
            base = "加载未知错误";
        } else if (status == ADParam.o00OoOo) {
            base = "打开中";
        } else if (status == ADParam.o0oo0000) {
            base = "打开结束";
        } else if (status == ADParam.oooo0Oo) {
            base = "关闭中";
        } else if (status == ADParam.oOoo0o0o) {
            base = "关闭结束";
        } else {
            base = "";
        }
        return base + "[" + status + "]";
    }

    private final String describeParam(@Nullable ADParam param) {
        // A null parameter produces fixed text instead of a dereference.
        if (param == null) return "adParam is null";
        // Each label is followed by the matching accessor result, and Java string concatenation
        // renders a null result as "null".
        return "广告:" + param.o0Oo00oO() +
                " 类型:" + param.oO0OoO0o() +
                " 策略:" + param.oOoo0o0o() +
                " 平台:" + param.ooO0() +
                " id:" + param.oo0o0oo0();
    }

    @Override
    public void onNativeLoaded(@Nullable ADParam adParam) {
    }

    @Override
    public void onClicked(@Nullable ADParam adParam) {
        Logger.log(Logger.INSTANCE,
                "AdParamCallback",
                "onClicked: " + describeParam(adParam),
                null, 4, null);
    }

    @Override
    public void onOpenResult(@Nullable ADParam adParam,
                             @NotNull o0o00oO0 result,
                             @Nullable oOOOoOoO error) {
        // Only SUCCESS omits the error text. Any other result appends the error's text, or "null"
        // when no error object is given.
        if (result == o0o00oO0.SUCCESS) {
            Logger.log(Logger.INSTANCE,
                    "AdParamCallback",
                    "onOpenResult: " + describeParam(adParam),
                    null, 4, null);
        } else {
            Logger.log(Logger.INSTANCE,
                    "AdParamCallback",
                    "onOpenResult: " + describeParam(adParam) + " error:" + (error != null ? error.oOOOoOoO() : null),
                    null, 4, null);
        }
    }

    @Override
    public void onStatusChanged(@Nullable ADParam adParam, int status) {
        // The raw status code ends up in the log through statusName even when it has no label.
        Logger.log(Logger.INSTANCE,
                "AdParamCallback",
                "onStatusChanged: " + describeParam(adParam) + " " + statusName(status),
                null, 4, null);
    }
}
