/*
 * Parses LockConfig from JSON with Gson and checks how its getters turn the all-string fields into
 * numbers, switches and delays. readsFullConfig maps a complete config field by field. The other
 * two tests cover the fallbacks: delays fall back to firstLock and then to 60, and limits are
 * clamped to at least 1 or replaced by defaults when the text is not a number. This is a plain
 * JUnit test that needs no Android runtime.
 */
package com.tz.gg.appproxy.lockconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class LockConfigTest {

    private static LockConfig read(String json) {
        return new Gson().fromJson(json, LockConfig.class);
    }

    @Test
    public void readsFullConfig() {
        // Every value, numbers and switches included, is a JSON string; the getters do the
        // conversion.
        LockConfig config = read("{\"lockStyle\":[{\"style\":\"a\",\"per\":\"30\",\"close\":\"1\",\"path\":[\"/p\"]}],"
                + "\"wifiStyle\":[{\"style\":\"w\",\"per\":\"x\",\"close\":\"0\"}],"
                + "\"firstLock\":\"15\",\"firstLockNew\":\"40\",\"firstUnLock\":\"20\",\"firstHome\":\"0\","
                + "\"lockTotalNum\":\"7\",\"homeNum\":\"8\",\"unlockTotalNum\":\"9\",\"ejectInterval\":\"30\","
                + "\"ldyAuto\":\"5\",\"lockSwitch\":\"0\",\"wifiSwitch\":\"1\"}");
        LockConfig.LockStyle style = config.getLockStyles().get(0);
        assertEquals("a", style.getStyle());
        // per "30" reads as 30 and close "1" as on.
        assertEquals(30, style.getPerValue());
        assertTrue(style.isCloseOn());
        assertEquals("/p", style.getPath().get(0));
        LockConfig.LockStyle wifi = config.getWifiStyles().get(0);
        // A per that is not a number ("x") reads as -1, and close "0" as off.
        assertEquals(-1, wifi.getPerValue());
        assertFalse(wifi.isCloseOn());
        assertFalse(config.isLockSwitchOn());
        assertTrue(config.isWifiSwitchOn());
        // Home reads as on although the JSON has no home switch field.
        assertTrue(config.isHomeSwitchOn());
        // firstLockNew (40) wins over firstLock (15) for the lock delay.
        assertEquals(40, config.getFirstLockDelayTime());
        assertEquals(20, config.getFirstUnlockDelayTime());
        // Home, battery, charge and wifi delays all take firstLock (15); firstHome "0" does not
        // change the home delay.
        assertEquals(15, config.getFirstHomeDelayTime());
        assertEquals(15, config.getFirstBatteryDelayTime());
        assertEquals(15, config.getFirstChargeDelayTime());
        assertEquals(15, config.getFirstWifiDelayTime());
        assertEquals(7, config.getLockTotalLimitCount());
        assertEquals(8, config.getHomeTotalLimitCount());
        assertEquals(9, config.getUnlockTotalLimitCount());
        assertEquals(30, config.getPopIntervalTime());
        assertEquals(5, config.getLdyAutoCount());
    }

    @Test
    public void delaysFallBackToFirstLockThenSixty() {
        // An empty or absent firstLockNew falls back to firstLock, 25 here.
        assertEquals(25, read("{\"firstLock\":\"25\",\"firstLockNew\":\"\"}").getFirstLockDelayTime());
        assertEquals(25, read("{\"firstLock\":\"25\"}").getFirstLockDelayTime());
        // A firstLock that is not a number gives the fixed fallback of 60.
        assertEquals(60, read("{\"firstLock\":\"soon\"}").getFirstLockDelayTime());
        // With no firstUnLock and an empty firstLock, the unlock delay also ends at 60.
        assertEquals(60, read("{\"firstLock\":\"\"}").getFirstUnlockDelayTime());
        assertEquals(60, read("{}").getFirstWifiDelayTime());
    }

    @Test
    public void limitsClampToOneAndFallBack() {
        LockConfig config = read("{\"lockTotalNum\":\"0\",\"homeNum\":\"-3\",\"unlockTotalNum\":\"many\","
                + "\"ejectInterval\":\"\",\"ldyAuto\":\"x\"}");
        // Counts of 0 and -3 are clamped to 1; a count that is not a number ("many") takes the
        // default 50.
        assertEquals(1, config.getLockTotalLimitCount());
        assertEquals(1, config.getHomeTotalLimitCount());
        assertEquals(50, config.getUnlockTotalLimitCount());
        // An empty eject interval gives 120, and a non-number ldyAuto gives 3.
        assertEquals(120, config.getPopIntervalTime());
        assertEquals(3, config.getLdyAutoCount());
        assertEquals(50, read("{}").getLockTotalLimitCount());
        // An interval of "0" is clamped to 1, not replaced by the default 120.
        assertEquals(1, read("{\"ejectInterval\":\"0\"}").getPopIntervalTime());
    }
}
