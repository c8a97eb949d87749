/*
 * Wraps the gmm_prefs preferences file as getters and setters for a token, profile fields, coupon
 * values and a badge. Each string goes through the private get and put under a fixed key. One
 * instance is created in GMMApp.onCreate and reached through objInstance or getObjInstance, which
 * gives null before that.
 */
package com.obmetro.gmm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * Assigned by GMMApp.onCreate; callers that run earlier get null here.
     */
    public static PreferenceUtils objInstance;

    private final SharedPreferences prefs;

    public PreferenceUtils(Context context) {
        prefs = context.getSharedPreferences("gmm_prefs", Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getObjInstance() {
        return objInstance;
    }

    /**
     * A key that was never set reads as an empty string, so callers test for emptiness rather than
     * null.
     */
    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // apply writes to disk asynchronously, but a following get already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public String getToken() { return get("token"); }

    public void setToken(String token) { put("token", token); }

    public String getFullName() { return get("full_name"); }

    public void setFullName(String fullName) { put("full_name", fullName); }

    public String getPhoneNum() { return get("phone_num"); }

    public void setPhoneNum(String phoneNum) { put("phone_num", phoneNum); }

    public String getEmail() { return get("email"); }

    public void setEmail(String email) { put("email", email); }

    public String getAddress() { return get("address"); }

    public void setAddress(String address) { put("address", address); }

    public String getUserID() { return get("user_id"); }

    /**
     * A missing coupon key reads false.
     */
    public Boolean getCoupon() { return prefs.getBoolean("coupon", false); }

    /**
     * The Boolean argument is unboxed, so passing null throws a NullPointerException.
     */
    public void setCoupon(Boolean coupon) { prefs.edit().putBoolean("coupon", coupon).apply(); }

    public String getCouponTitle() { return get("coupon_title"); }

    public void setCouponTitle(String couponTitle) { put("coupon_title", couponTitle); }

    public String getCouponPrice() { return get("coupon_price"); }

    public void setCouponPrice(String couponPrice) { put("coupon_price", couponPrice); }

    public void setBadge(String badge) { put("badge", badge); }
}
