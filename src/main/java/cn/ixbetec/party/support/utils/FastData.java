/*
 * Keeps the logged-in user's session and profile values under fixed string keys through the static
 * put and get methods inherited from Remember, with one typed setter and getter pair per value.
 * When a key is absent, the getters return 0 for ids and the custom password value, an empty
 * string for text, and true for the guide flag. The whole UserObj is kept as one Gson JSON string.
 * dropOut clears the login keys and leaves company, title, the custom password and the guide flag
 * in place.
 */
package cn.ixbetec.party.support.utils;

import cn.ixbetec.party.support.api.models.objs.UserObj;

import com.google.gson.Gson;

/**
 * 用于本地数据的保存更新
 */
public class FastData extends Remember {

    public static final String AVATAR = "user_avatar";
    public static final String USER_ID = "user_uid";
    public static final String USER_NAME = "username";
    public static final String PSW = "password";
    public static final String PHONE = "phone";
    public static final String POSITION = "posistion";
    public static final String TOKEN = "token";
    public static final String BRANCH_ID = "branch_id";
    public static final String BRANCH_NAME = "branch_name";
    public static final String COMPANY_ID = "company_id";
    public static final String COMPANY = "company";
    public static final String TITLE = "title";
    public static final String CUSTOM_PASSWORD = "custom_password";
    public static final String PARTY_POSITION = "party_position";
    public static final String USER_OBJ = "user_obj";

    public static void setPsw(String psw) {
        Remember.putString(PSW, psw);
    }

    /**
     * Reads the value stored by setCustomPassword and gives 0 when it was never set.
     */
    public static int getCustomPassword() {
        return getInt(CUSTOM_PASSWORD, 0);
    }

    public static void setCustomPassword(int customPassword) {
        Remember.putInt(CUSTOM_PASSWORD, customPassword);

    }

    public static String getPsw() {
        return Remember.getString(PSW, "");
    }

    public static String getDefaultSharedPreferencesName() {
        return "cn.ixbetec.party.basic_preferences";
    }
    /**
     * 存储用户登录ID
     */
    public static void setUserId(long userId) {
        Remember.putLong(USER_ID, userId);
    }

    public static long getUserId() {
        return Remember.getLong(USER_ID, 0);
    }

    public static void setToken(String token) {
        Remember.putString(TOKEN, token);
    }

    public static String getToken() {
        return Remember.getString(TOKEN, "");
    }

    /**
     * A fresh Gson instance serialises the object, so the stored string follows UserObj's field
     * names and getUserObj must read it back as the same class.
     */
    public static void setUserObj(UserObj userObj) {
        Remember.putString(USER_OBJ, new Gson().toJson(userObj));
    }

    public static UserObj getUserObj() {
        // When nothing was saved, the empty default reaches Gson, which returns null for empty
        // input, so callers must handle a null user.
        String json = Remember.getString(USER_OBJ, "");
        Gson gson = new Gson();

        return gson.fromJson(json, UserObj.class);
    }

    public static void setBranchId(long branchId) {
        Remember.putLong(BRANCH_ID, branchId);
    }

    public static long getBranchId() {
        return Remember.getLong(BRANCH_ID, 0);
    }

    public static void setBranchName(String branchName) {
        Remember.putString(BRANCH_NAME, branchName);
    }

    public static String getBranchName() {
        return Remember.getString(BRANCH_NAME, "");
    }

    public static void setCompany(String company) {
        Remember.putString(COMPANY, company);
    }

    public static String getCompany() {
        return Remember.getString(COMPANY, "");
    }

    public static void setTitle(String title) {
        Remember.putString(TITLE, title);
    }

    public static String getTitle() {
        return Remember.getString(TITLE, "");
    }


    /**
     * 退出
     */
    public static void dropOut() {
        // USER_OBJ is removed along with USER_ID and TOKEN, so afterwards getUserObj returns null
        // and getUserId returns 0.
        remove(USER_OBJ);
        remove(USER_ID);
        remove(USER_NAME);
        remove(AVATAR);
        remove(TOKEN);
        remove(BRANCH_ID);
        remove(BRANCH_NAME);
        remove(PSW);
    }

    /**
     * 用户名
     */
    public static String getUserName() {
        return getString(USER_NAME, "");
    }
    public static void setUserName(String userName) {
        putString(USER_NAME, userName);
    }

    public static String getAvatar() {
        return getString(AVATAR, "");
    }

    /**
     * The default is true, so the guide shows until setShowGuide(false) is saved under the same
     * literal key.
     */
    public static boolean showGuide() {
        return getBoolean("show_guide", true);
    }

    public static void setShowGuide(boolean showGuide) {
        putBoolean("show_guide", showGuide);
    }
}
