/*
 * Checks the lines AdParamLogger writes under the AdParamCallback tag. The first test registers
 * the logger as ADManager's callback and loads through AdItem and ADRender; the second calls the
 * callback methods directly. AD is the text the logger writes for the test ad: position, type,
 * strategy, platform and id, in that order.
 */
package com.vellafen.apiimpl.ad.load;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.apiimpl.ad.core.item.AdItem;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADRender;
import com.vimedia.ad.common.o0o00oO0;
import com.vimedia.ad.common.oOOOoOoO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdParamLoggerTest {

    private static final String AD = "广告:lp 类型:video 策略:st 平台:gdt id:5";
    private final AdParamLogger logger = new AdParamLogger();
    /**
     * The fields match AD: position lp, type video, strategy st, platform gdt, id 5.
     */
    private final ADParam ad = new ADParam("lp", "video", "st", "gdt", 5);

    private static List<String> lines() {
        return ShadowLog.getLogsForTag("AdParamCallback").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void logsLoadsThroughTheSdk() {
        // ADManager keeps one callback, so registering the logger here replaces any earlier
        // callback.
        ADManager.getInstance().setADParamCallback(logger);
        ADManager.getInstance().fill(ad);
        new AdItem(new AdData("ln", "lp"), ADRender.oOOoOoOO("lp")).load();
        new AdItem(new AdData("ln", "lq"), ADRender.oOOoOoOO("lq")).load();
        shadowOf(Looper.getMainLooper()).idle();
        // lq is never filled, so its ad carries only the position, with empty texts and id 0.
        String empty = "onStatusChanged: 广告:lq 类型: 策略: 平台: id:0 ";
        // Both loading lines are logged when load is called; the success and failure answers are
        // posted, so they follow, in load order, only after the idle.
        assertEquals(asList("onStatusChanged: " + AD + " 加载中[0]", empty + "加载中[0]",
                "onStatusChanged: " + AD + " 加载成功[2]", empty + "加载失败[1]"), lines());
    }

    @Test
    public void labelRules() {
        // codes and labels are paired by index; each status must log its label followed by its
        // code in brackets.
        int[] codes = {ADParam.o0o0OOOO, ADParam.o0Oo00oO, ADParam.ooO0, ADParam.oOo0000O,
                ADParam.o00OoOo, ADParam.o0oo0000, ADParam.oooo0Oo, ADParam.oOoo0o0o};
        String[] labels = {"加载中", "加载失败", "加载成功", "加载未知错误", "打开中", "打开结束", "关闭中", "关闭结束"};
        for (int i = 0; i < codes.length; i++) {
            logger.onStatusChanged(ad, codes[i]);
            List<String> lines = lines();
            assertEquals("onStatusChanged: " + AD + " " + labels[i] + "[" + codes[i] + "]", lines.get(lines.size() - 1));
        }
        // Clearing the log lets the last assert see exactly the four lines below.
        ShadowLog.clear();
        // A null ad logs "adParam is null" together with the code, even for an unknown code such
        // as 99.
        logger.onStatusChanged(null, 99);
        logger.onClicked(ad);
        logger.onOpenResult(ad, o0o00oO0.SUCCESS, null);
        // An error's text follows "error:"; the success call above passes no error and logs only
        // the ad.
        logger.onOpenResult(null, o0o00oO0.FAIL, new oOOOoOoO("no fill"));
        assertEquals(asList("onStatusChanged: adParam is null [99]", "onClicked: " + AD,
                "onOpenResult: " + AD, "onOpenResult: adParam is null error:no fill"), lines());
    }
}
