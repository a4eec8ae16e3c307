/*
 * Holds display settings that Gson deserializes under the @SerializedName keys. Nearly every
 * number and flag arrives as a string and is parsed only when it is read. Switches count as on
 * only for the exact string "1". The first-lock delay and each LockStyle percentage are parsed
 * once into transient caches that Gson neither reads nor writes. Delays and limits come from
 * FallbackValue holders, each pairing a default Callable with a provider Callable that reads this
 * object's string fields, and each getter passes its own slot of the static delegatedProperties
 * array. The providers read fields only when invoked, so they see the values Gson writes after
 * construction.
 */
package com.tz.gg.appproxy.lockconfig;

import java.util.List;
import java.util.concurrent.Callable;

import com.dn.vi.app.cm.delegate.FallbackValue;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class LockConfig {

    /**
     * The style lists have no initializer, so a list stays null when its key is missing from the
     * JSON, and the getters below return that null unchanged.
     */
    @SerializedName("lockStyle")
    private List<LockStyle> lockStyles;

    @SerializedName("unLockStyle")
    private List<LockStyle> unlockStyles;

    @SerializedName("homeStyle")
    private List<LockStyle> homeStyles;

    @SerializedName("dianLiangStyle")
    private List<LockStyle> batteryStyles;

    @SerializedName("chongdianStyle")
    private List<LockStyle> chargeStyles;

    @SerializedName("wifiStyle")
    private List<LockStyle> wifiStyles;

    /**
     * Parsed two ways: resolveFirstLockDelay reads it as an int and uses 0 for bad input, while
     * DefaultFirstLockCallable reads it as a long and uses 60 for empty or bad input.
     */
    @SerializedName("firstLock")
    private String firstLock = "60";

    @SerializedName("chargeSplash")
    private String chargeSplash = "";

    /**
     * -1 marks "not yet parsed", and transient keeps Gson from reading or writing this field. A
     * firstLock of "-1" stores -1 again, so that value is reparsed on every call, with the same
     * result each time.
     */
    private transient long firstLockCache = -1;

    /**
     * These four position strings are never parsed in this class, and each stays null when its key
     * is absent.
     */
    @SerializedName(value = "lock_pos_huawei")
    private String huaweiLockPos;

    @SerializedName(value = "lock_pos_oppo")
    private String oppoLockPos;

    @SerializedName(value = "lock_pos_vivo")
    private String vivoLockPos;

    @SerializedName(value = "lock_pos_mi")
    private String miLockPos;

    @SerializedName("unLockInterval")
    private String unlockInterval = "";

    /**
     * Read by the popIntervalValue provider, which clamps the parsed number to at least 1.
     */
    @SerializedName("ejectInterval")
    private String ejectInterval = "120";

    /**
     * The delay providers treat "0" like an empty string, so these three "0" defaults produce no
     * provider value.
     */
    @SerializedName("firstLockNew")
    private String firstLockNew = "0";

    @SerializedName("firstUnLock")
    private String firstUnlock = "0";

    @SerializedName("firstHome")
    private String firstHome = "0";

    /**
     * Parsed by the matching limit provider and raised to at least 1, so "0" gives 1 rather than
     * no value.
     */
    @SerializedName("lockTotalNum")
    private String lockTotalNum = "50";

    @SerializedName("unlockTotalNum")
    private String unlockTotalNum = "50";

    @SerializedName("homeNum")
    private String homeNum = "50";

    /**
     * Each switch is on only when it equals "1" exactly; "true", " 1" and null all read as off.
     */
    @SerializedName("lockSwitch")
    private String lockSwitch = "1";

    @SerializedName("unlockSwitch")
    private String unlockSwitch = "1";

    @SerializedName("homeSwitch")
    private String homeSwitch = "1";

    @SerializedName("home_ldy")
    private String homeLdy = "0";

    @SerializedName("homeInterval")
    private String homeInterval = "";

    @SerializedName("homeAuto")
    private String homeAuto = "2";

    /**
     * Defaults to "2", but getLdyAutoCount returns 3 whenever this string does not parse as an
     * int.
     */
    @SerializedName("ldyAuto")
    private String ldyAuto = "2";

    @SerializedName("dianLiangSwitch")
    private String batterySwitch = "1";

    /**
     * Returned raw through getBatteryPer; nothing in this class parses it.
     */
    @SerializedName("dianLiangPer")
    private String batteryPer = "";

    @SerializedName("dianLiangModel")
    private String batteryModel = "1";

    @SerializedName("chongdianSwitch")
    private String chargeSwitch = "1";

    @SerializedName("wifiSwitch")
    private String wifiSwitch = "1";

    /**
     * Parses firstLock on first use and caches the result. Example: "60" gives 60, while "abc" or
     * null gives 0, unlike DefaultFirstLockCallable, which turns "abc" into 60. Once a value other
     * than -1 is cached, later changes to firstLock are not picked up.
     */
    private long resolveFirstLockDelay() {
        if (firstLockCache == -1) {
            Integer delayInt = firstLock != null ? StringsKt.toIntOrNull(firstLock) : null;
            if (delayInt == null) {
                firstLockCache = 0;
            } else {
                firstLockCache = delayInt;
            }
        }
        return firstLockCache;
    }

    /**
     * One entry of a style list; per is kept as text and becomes a number only through
     * getPerValue.
     */
    public static final class LockStyle {
        @SerializedName("style")
        private String style = "";

        @SerializedName("per")
        private String per = "";

        @SerializedName("popType")
        private String popType = "";

        @SerializedName("close")
        private String close = "0";

        @SerializedName("path")
        private List<String> path;

        /**
         * -1 marks "not yet parsed", and transient keeps this field out of Gson.
         */
        private transient int cachedPer = -1;

        /**
         * Returns -1 when per does not parse and retries the parse on each call. Example: "30"
         * caches and returns 30, while "" returns -1. A successful parse is kept, so a later
         * setPer does not change this result. A per of "-1" is reparsed every time.
         */
        public final int getPerValue() {
            if (cachedPer == -1) {
                Integer p = StringsKt.toIntOrNull(per);
                if (p != null) {
                    cachedPer = p;
                }
            }
            return cachedPer;
        }

        public final String getStyle() {
            return style;
        }

        public final String getClose() {
            return close;
        }

        public final List<String> getPath() {
            return path;
        }

        public final void setClose(String close) {
            this.close = close;
        }

        /**
         * True only for the exact string "1"; null, empty, "0" and any other value read as off.
         */
        public final boolean isCloseOn() {
            String s = this.close;
            if (s == null || s.length() == 0) {
                return false;
            }
            return Intrinsics.areEqual(s, "1");
        }

        public final String getPer() {
            return per;
        }

        public final void setStyle(String str) {
            this.style = str;
        }

        public final void setPer(String str) {
            this.per = str;
        }

        @Override
        public String toString() {
            // Omits popType and close, so two entries that differ only in those fields print the
            // same text.
            return "LkS(s='" + style + "', p='" + per + "', path='" + path + "')";
        }
    }

    public final List<LockStyle> getLockStyles() {
        return lockStyles;
    }

    public final List<LockStyle> getUnlockStyles() {
        return unlockStyles;
    }

    public final List<LockStyle> getHomeStyles() {
        return homeStyles;
    }

    public final List<LockStyle> getBatteryStyles() {
        return batteryStyles;
    }

    public final List<LockStyle> getChargeStyles() {
        return chargeStyles;
    }

    public final List<LockStyle> getWifiStyles() {
        return wifiStyles;
    }

    public final String getFirstLockNew() {
        return firstLockNew;
    }

    public final String getFirstUnlock() {
        return firstUnlock;
    }

    public final String getFirstHome() {
        return firstHome;
    }

    public final String getUnlockTotalNum() {
        return unlockTotalNum;
    }

    public final String getHomeNum() {
        return homeNum;
    }

    public final String getHuaweiLockPos() {
        return huaweiLockPos;
    }

    public final String getOppoLockPos() {
        return oppoLockPos;
    }

    public final String getVivoLockPos() {
        return vivoLockPos;
    }

    public final String getMiLockPos() {
        return miLockPos;
    }

    public final String getUnlockInterval() {
        return unlockInterval;
    }

    public final String getEjectInterval() {
        return ejectInterval;
    }

    /**
     * Intrinsics.areEqual accepts a null field and returns false for it rather than throwing.
     */
    public final boolean isLockSwitchOn() {
        return Intrinsics.areEqual(lockSwitch, "1");
    }

    public final boolean isUnlockSwitchOn() {
        return Intrinsics.areEqual(unlockSwitch, "1");
    }

    public final boolean isHomeSwitchOn() {
        return Intrinsics.areEqual(homeSwitch, "1");
    }

    public final boolean isBatterySwitchOn() {
        return Intrinsics.areEqual(batterySwitch, "1");
    }

    public final boolean isChargeSwitchOn() {
        return Intrinsics.areEqual(chargeSwitch, "1");
    }

    public final boolean isWifiSwitchOn() {
        return Intrinsics.areEqual(wifiSwitch, "1");
    }

    public final String getLockTotalNum() {
        return lockTotalNum;
    }

    public final long getFirstLockDelay() {
        return resolveFirstLockDelay();
    }

    public final String getFirstLock() {
        return firstLock;
    }

    public final String getHomeLdy() {
        return homeLdy;
    }

    public final String getHomeInterval() {
        return homeInterval;
    }

    public final String getHomeAuto() {
        return homeAuto;
    }

    public final String getLdyAuto() {
        return ldyAuto;
    }

    public final String getBatteryPer() {
        return batteryPer;
    }

    public final String getBatterySwitch() {
        return batterySwitch;
    }

    public final String getBatteryModel() {
        return batteryModel;
    }

    public final String getChargeSwitch() {
        return chargeSwitch;
    }

    public final String getHomeSwitch() {
        return homeSwitch;
    }

    public final String getWifiSwitch() {
        return wifiSwitch;
    }

    /**
     * Uses 3 only when ldyAuto does not parse. A missing key does not trigger it, because the
     * initializer leaves "2" in place. Example: "5" gives 5, and "x" gives 3.
     */
    public final int getLdyAutoCount() {
        Integer integer = StringsKt.toIntOrNull(ldyAuto);
        if (integer != null) {
            return integer;
        }
        return 3;
    }

    /**
     * Holds ten property references, one for each FallbackValue getter below, in slots 0 to 9 in
     * declaration order; each getter passes its own slot to getValue.
     */
    static final KProperty<?>[] delegatedProperties;

    static {
        KProperty<?>[] properties = new KProperty<?>[10];
        PropertyReference1Impl firstLockDelayTime = new PropertyReference1Impl(LockConfig.class, "firstLockDelayTime", "getFirstLockDelayTime()J", 0);
        Reflection.property1(firstLockDelayTime);
        properties[0] = firstLockDelayTime;
        PropertyReference1Impl firstUnlockDelayTime = new PropertyReference1Impl(LockConfig.class, "firstUnlockDelayTime", "getFirstUnlockDelayTime()J", 0);
        Reflection.property1(firstUnlockDelayTime);
        properties[1] = firstUnlockDelayTime;
        PropertyReference1Impl firstHomeDelayTime = new PropertyReference1Impl(LockConfig.class, "firstHomeDelayTime", "getFirstHomeDelayTime()J", 0);
        Reflection.property1(firstHomeDelayTime);
        properties[2] = firstHomeDelayTime;
        PropertyReference1Impl firstBatteryDelayTime = new PropertyReference1Impl(LockConfig.class, "firstBatteryDelayTime", "getFirstBatteryDelayTime()J", 0);
        Reflection.property1(firstBatteryDelayTime);
        properties[3] = firstBatteryDelayTime;
        PropertyReference1Impl firstChargeDelayTime = new PropertyReference1Impl(LockConfig.class, "firstChargeDelayTime", "getFirstChargeDelayTime()J", 0);
        Reflection.property1(firstChargeDelayTime);
        properties[4] = firstChargeDelayTime;
        PropertyReference1Impl firstWifiDelayTime = new PropertyReference1Impl(LockConfig.class, "firstWifiDelayTime", "getFirstWifiDelayTime()J", 0);
        Reflection.property1(firstWifiDelayTime);
        properties[5] = firstWifiDelayTime;
        PropertyReference1Impl lockTotalLimitCount = new PropertyReference1Impl(LockConfig.class, "lockTotalLimitCount", "getLockTotalLimitCount()I", 0);
        Reflection.property1(lockTotalLimitCount);
        properties[6] = lockTotalLimitCount;
        PropertyReference1Impl homeTotalLimitCount = new PropertyReference1Impl(LockConfig.class, "homeTotalLimitCount", "getHomeTotalLimitCount()I", 0);
        Reflection.property1(homeTotalLimitCount);
        properties[7] = homeTotalLimitCount;
        PropertyReference1Impl unlockTotalLimitCount = new PropertyReference1Impl(LockConfig.class, "unlockTotalLimitCount", "getUnlockTotalLimitCount()I", 0);
        Reflection.property1(unlockTotalLimitCount);
        properties[8] = unlockTotalLimitCount;
        PropertyReference1Impl popIntervalTime = new PropertyReference1Impl(LockConfig.class, "popIntervalTime", "getPopIntervalTime()J", 0);
        Reflection.property1(popIntervalTime);
        properties[9] = popIntervalTime;
        delegatedProperties = properties;
    }

    /**
     * A non-static inner class, so it can call getFirstLock() on the enclosing config. A null or
     * empty string becomes "60" before parsing, and an unparseable string also gives 60. Example:
     * "90" gives 90, "" gives 60 and "x" gives 60, while "0" gives 0, because only the providers
     * reject "0".
     */
    private final class DefaultFirstLockCallable implements Callable<Long> {
        @Override
        public Long call() {
            String delay = getFirstLock();
            if (delay == null || delay.length() == 0) {
                delay = null;
            }
            Long delayLong = StringsKt.toLongOrNull(delay == null ? "60" : delay);
            if (delayLong != null) {
                return delayLong;
            }
            return 60L;
        }
    }

    // Falls back to the "firstLock" delay when the provider yields no value.
    private final class DelayedValue extends FallbackValue<Long> {
        /**
         * Passes the default callable first and the provider second, so every delay shares the
         * firstLock-based default.
         */
        public DelayedValue(Callable<Long> valueProvider) {
            super(new DefaultFirstLockCallable(), valueProvider);
        }
    }

    /**
     * Built during construction, but the callable reads firstLockNew only when it is invoked, so
     * it sees the value Gson stored afterwards.
     */
    private final DelayedValue firstLockDelayValue = new DelayedValue(
            new Callable<Long>() {
                @Override
                public final Long call() {
                    String string = getFirstLockNew();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    // "0" is treated like a missing value. Example: "30" gives 30, "0" or "" gives
                    // null, and "x" also gives null through toLongOrNull.
                    if (origin == null || Intrinsics.areEqual(origin, "0")) {
                        origin = null;
                    }
                    if (origin != null) {
                        return StringsKt.toLongOrNull(origin);
                    }
                    return null;
                }
            }
    );

    /**
     * Applies the first-lock provider's rule to firstUnlock.
     */
    private final DelayedValue firstUnlockDelayValue = new DelayedValue(
            new Callable<Long>() {
                @Override
                public final Long call() {
                    String string = getFirstUnlock();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    if (origin == null || Intrinsics.areEqual(origin, "0")) {
                        origin = null;
                    }
                    if (origin != null) {
                        return StringsKt.toLongOrNull(origin);
                    }
                    return null;
                }
            }
    );

    /**
     * Applies the same rule to firstHome.
     */
    private final DelayedValue firstHomeDelayValue = new DelayedValue(
            new Callable<Long>() {
                @Override
                public final Long call() {
                    String string = getFirstHome();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    if (origin == null || Intrinsics.areEqual(origin, "0")) {
                        origin = null;
                    }
                    if (origin != null) {
                        return StringsKt.toLongOrNull(origin);
                    }
                    return null;
                }
            }
    );

    /**
     * These three providers read no field of this config and return null on every call.
     */
    private final DelayedValue firstBatteryDelayValue = new DelayedValue(
            new FirstBatteryDelayCallable<>());

    private final DelayedValue firstChargeDelayValue = new DelayedValue(
            new FirstChargeDelayCallable<>());

    private final DelayedValue firstWifiDelayValue = new DelayedValue(
            new FirstWifiDelayCallable<>());

    /**
     * The limit providers differ from the delay providers: "0" is not rejected but clamped.
     * Example: "80" gives 80, "0" or "-5" gives 1, and "" or "x" gives null, with
     * DefaultIntValue(50) as the paired default.
     */
    private final FallbackValue<Integer> lockTotalLimitValue = new FallbackValue<>(
            new DefaultIntValue<>(50),
            new Callable<Integer>() {
                @Override
                public final Integer call() {
                    String string = getLockTotalNum();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    Integer ret = null;
                    if (origin != null) {
                        Integer integer = StringsKt.toIntOrNull(origin);
                        if (integer != null) {
                            // Math.max keeps the limit at least 1.
                            ret = Integer.valueOf(Math.max(integer, 1));
                        }
                    }
                    return ret;
                }
            }
    );

    /**
     * Applies the same clamping rule to homeNum, with the same default of 50.
     */
    private final FallbackValue<Integer> homeTotalLimitValue = new FallbackValue<>(
            new DefaultIntValue<>(50),
            new Callable<Integer>() {
                @Override
                public final Integer call() {
                    String string = getHomeNum();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    Integer ret = null;
                    if (origin != null) {
                        Integer integer = StringsKt.toIntOrNull(origin);
                        if (integer != null) {
                            ret = Integer.valueOf(Math.max(integer, 1));
                        }
                    }
                    return ret;
                }
            }
    );

    /**
     * Applies the same clamping rule to unlockTotalNum.
     */
    private final FallbackValue<Integer> unlockTotalLimitValue = new FallbackValue<>(
            new DefaultIntValue<>(50),
            new Callable<Integer>() {
                @Override
                public final Integer call() {
                    String string = getUnlockTotalNum();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    Integer ret = null;
                    if (origin != null) {
                        Integer integer = StringsKt.toIntOrNull(origin);
                        if (integer != null) {
                            ret = Integer.valueOf(Math.max(integer, 1));
                        }
                    }
                    return ret;
                }
            }
    );

    /**
     * Follows the same pattern for the eject interval as a long, with DefaultLongValue(120L) as
     * the default. Example: "300" gives 300, "0" gives 1, and "" gives null.
     */
    private final FallbackValue<Long> popIntervalValue = new FallbackValue<>(
            new DefaultLongValue<>(120L),
            new Callable<Long>() {
                @Override
                public final Long call() {
                    String string = getEjectInterval();
                    String origin = (string == null) || (string.length() == 0) ? null : string;
                    Long ret = null;
                    if (origin != null) {
                        Long aLong = StringsKt.toLongOrNull(origin);
                        if (aLong != null) {
                            // Math.max(long, int) widens 1 to a long, so the result stays a long.
                            ret = Long.valueOf(Math.max(aLong, 1));
                        }
                    }
                    return ret;
                }
            }
    );

    /**
     * The index must match the slot built for this name in the static block.
     */
    public final long getFirstLockDelayTime() {
        return this.firstLockDelayValue.getValue(this, delegatedProperties[0]);
    }

    public final long getFirstUnlockDelayTime() {
        return this.firstUnlockDelayValue.getValue(this, delegatedProperties[1]);
    }

    public final long getFirstHomeDelayTime() {
        return this.firstHomeDelayValue.getValue(this, delegatedProperties[2]);
    }

    public final long getFirstBatteryDelayTime() {
        return this.firstBatteryDelayValue.getValue(this, delegatedProperties[3]);
    }

    public final long getFirstChargeDelayTime() {
        return this.firstChargeDelayValue.getValue(this, delegatedProperties[4]);
    }

    public final long getFirstWifiDelayTime() {
        return this.firstWifiDelayValue.getValue(this, delegatedProperties[5]);
    }

    public final int getLockTotalLimitCount() {
        return this.lockTotalLimitValue.getValue(this, delegatedProperties[6]);
    }

    public final int getHomeTotalLimitCount() {
        return this.homeTotalLimitValue.getValue(this, delegatedProperties[7]);
    }

    public final int getUnlockTotalLimitCount() {
        return this.unlockTotalLimitValue.getValue(this, delegatedProperties[8]);
    }

    /**
     * Slot 9 is the last of the ten in delegatedProperties. Adding a property needs a larger array
     * and a new slot in the static block.
     */
    public final long getPopIntervalTime() {
        return this.popIntervalValue.getValue(this, delegatedProperties[9]);
    }
}
