/*
 * Holds the logged-in user as a lazily created singleton, mirrored into the private preferences
 * file "qingchundao" and into BaseApplication. login writes every user field to that file and
 * marks the application logged in. isLogin rebuilds the in-memory user from the file when memory
 * is empty. exitLogin and clearCache reset the same keys and drop both copies. The token and VIP
 * getters read the in-memory user, while getCacheToken reads the file directly, and a separate
 * "store_id" file holds the chosen store.
 */
package com.valledex.ice.fadasikao.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.City_Store;
import com.valledex.ice.fadasikao.bean.QingChunUser;

/**
 * Description : 用户数据存取的工具类。
 */
public class UserAuth {
    private QingChunUser info;
    private City_Store city_store;

    private static UserAuth userAuth;

    private UserAuth() {
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static UserAuth getInstance() {
        if (userAuth == null) {
            synchronized (UserAuth.class) {
                if (userAuth == null)
                    userAuth = new UserAuth();
            }
        }
        return userAuth;
    }
    /**
     * 获取用户信息。
     *
     * @return 用户信息
     */
    public QingChunUser getUserInfo() {
        return info;
    }

    public City_Store getCity_Store(){
        return city_store;
    }
    /**
     * 获取登录后的token。
     *
     * @return token
     */
    public String getToken() {
        // Returns null rather than throwing when no user is held in memory; a user saved in an
        // earlier session is only held after isLogin has loaded it.
        return info != null ? info.getToken() : null;
    }

    public String getIs_Vip(){
        return info!=null?info.getIs_vip():null;
    }
    /**
     * 获取已缓存的token。
     *
     * @return token
     */
    public String getCacheToken() {
        // Reads straight from disk, so it returns the saved token even before isLogin has filled
        // the in-memory user.
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
        return sp.getString("token", null);
    }

    /**
     * Only the in-memory user is checked. If it is null, the method shows a toast and returns
     * false without touching the file, so a session still on disk must be loaded by isLogin before
     * this can clear it.
     */
    public boolean exitLogin(){
        if(info == null){
            ToastUtil.showToast("请登陆后再退出");
        }else{
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = sp.edit();
            // Strings are reset with null, which SharedPreferences treats as removing the key, and
            // ints with -1, the same defaults isLogin reads with. A later isLogin therefore finds
            // no user_id and reports logged out.
            edit.putString("user_id",null);
            edit.putString("token",null);
            edit.putString("is_vip",null);
            edit.putString("account",null);
            edit.putString("nickname",null);
            edit.putString("head_icon",null);
            edit.putString("integral",null);
            edit.putInt("isOpened",-1);
            edit.putString("member_id",null);
            edit.putString("group_level", null);
            edit.putString("group_name", null);
            edit.putString("level_pic", null);

            edit.putInt("has_pstore",-1);
            edit.putInt("pstore_id",-1);
            edit.putInt("isSeted",-1);

            edit.putString("shop_id", null);
            edit.putString("shop_name", null);
            edit.putString("shop_logo", null);

            edit.putInt("proall_num",-1);
            edit.putString("online_num", null);
            edit.putString("offline_num", null);

            // commit writes synchronously, so the cleared values are on disk before the in-memory
            // user and the application state are dropped.
            edit.commit();
            info = null;
            BaseApplication.getInstance().setUserinfo(null);
            BaseApplication.getInstance().setIsLogin(false);
            return true;
        }
        return false;
    }

    /**
     * Clears the same keys as exitLogin plus the "baseinfo" file, and drops the in-memory info and
     * the application's login state as exitLogin does.
     */
    public void clearCache() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sp.edit();
        edit.putString("user_id",null);
        edit.putString("token",null);
        edit.putString("is_vip",null);
        edit.putString("account",null);
        edit.putString("nickname",null);
        edit.putString("head_icon",null);
        edit.putString("integral",null);
        edit.putInt("isOpened",-1);
        edit.putString("member_id",null);

        edit.putString("group_level", null);
        edit.putString("group_name", null);
        edit.putString("level_pic", null);

        edit.putInt("has_pstore",-1);
        edit.putInt("pstore_id",-1);
        edit.putInt("isSeted",-1);

        edit.putString("shop_id", null);
        edit.putString("shop_name", null);
        edit.putString("shop_logo", null);

        edit.putInt("proall_num",-1);
        edit.putString("online_num", null);
        edit.putString("offline_num", null);

        edit.commit();
        clearUserBaseInfo();
        info = null;
        BaseApplication.getInstance().setUserinfo(null);
        BaseApplication.getInstance().setIsLogin(false);
    }

    /**
     * Resets only email, link_address and sex in "baseinfo"; clearCache calls it, exitLogin does
     * not.
     */
    private void clearUserBaseInfo(){
        SharedPreferences baseSp = BaseApplication.getInstance().getSharedPreferences("baseinfo", Context.MODE_PRIVATE);
        final SharedPreferences.Editor baseEdit = baseSp.edit();
        baseEdit.putString("email",null);
        baseEdit.putString("link_address",null);
        baseEdit.putString("sex", null);
        baseEdit.commit();
    }

    /**
     * Returns true at once when a user is held in memory, without rechecking the file; otherwise
     * the presence of user_id on disk decides.
     */
    public boolean isLogin() {

        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao",Context.MODE_PRIVATE);
        if (info == null) {//如果内存保存为空，则检查磁盘上是否已有用户数据
            String uid = sp.getString("user_id",null);
            if(uid != null){//缓存中存在用户信息
                // Each stored field is copied into a new user, with null or -1 wherever a key is
                // missing. For example, a file holding only user_id still gives true, with every
                // other field empty.
                info = new QingChunUser();
                String token = sp.getString("token",null);
                String is_vip = sp.getString("is_vip",null);
                String account = sp.getString("account",null);
                String nickname = sp.getString("nickname",null);
                String head_url = sp.getString("head_icon",null);
                String integral = sp.getString("integral",null);
                int isopend = sp.getInt("isOpened",-1);
                String member = sp.getString("member_id",null);

                String group_level = sp.getString("group_level", null);
                String group_name = sp.getString("group_name", null);
                String level_pic = sp.getString("level_pic", null);

                int has_pstore = sp.getInt("has_pstore",-1);
                int pstore_id = sp.getInt("pstore_id",-1);
                int isSeted = sp.getInt("isSeted",-1);

                String shop_id = sp.getString("shop_id", null);
                String shop_name = sp.getString("shop_name", null);
                String shop_logo = sp.getString("shop_logo", null);

                int proall_num = sp.getInt("proall_num",-1);
                String online_num = sp.getString("online_num", null);
                String offline_num = sp.getString("offline_num", null);

                info.setUser_id(uid);
                info.setToken(token);
                info.setIs_vip(is_vip);
                info.setAccount(account);
                info.setNickname(nickname);
                info.setHead_icon(head_url);
                info.setIntegral(integral);
                info.setIsOpened(isopend);
                info.setMember_id(member);

                info.setGroup_level(group_level);
                info.setGroup_name(group_name);
                info.setLevel_pic(level_pic);

                info.setHas_pstore(has_pstore);
                info.setPstore_id(pstore_id);
                info.setIsSeted(isSeted);

                info.setShop_id(shop_id);
                info.setShop_name(shop_name);
                info.setShop_logo(shop_logo);

                info.setProall_num(proall_num);
                info.setOnline_num(online_num);
                info.setOffline_num(offline_num);

                // Pushes the restored user to BaseApplication and sets its login flag, so the
                // application state matches the reloaded session.
                loadUserInfo(info);
                return true;
            }

            return false;
        }
        return true;
    }
    /**
     * Saves the fields of userInfo and then sets it on BaseApplication. The info field is not
     * assigned here; isLogin fills it from the saved values when it is null.
     */
    public void login(Context context,QingChunUser userInfo) {
            SharedPreferences sp = context.getSharedPreferences("qingchundao",Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = sp.edit();

            // userInfo must be non-null. Each getter's result is written as is, so a null string
            // removes its key and reads back as the null default.
            edit.putString("user_id",userInfo.getUser_id());
            edit.putString("token",userInfo.getToken());
            edit.putString("account",userInfo.getAccount());
            edit.putString("nickname",userInfo.getNickname());
            edit.putString("head_icon",userInfo.getHead_icon());
            edit.putString("integral",userInfo.getIntegral());
            edit.putInt("isOpened",userInfo.getIsOpened());
            edit.putString("member_id",userInfo.getMember_id());

            edit.putString("group_level", userInfo.getGroup_level());
            edit.putString("group_name", userInfo.getGroup_name());
            edit.putString("level_pic", userInfo.getLevel_pic());


            edit.putInt("has_pstore",userInfo.getHas_pstore());
            edit.putInt("pstore_id",userInfo.getPstore_id());
            edit.putInt("isSeted",userInfo.getIsSeted());

            edit.putString("shop_id",userInfo.getShop_id());
            edit.putString("shop_name",userInfo.getShop_name());
            edit.putString("shop_logo",userInfo.getShop_logo());

            edit.putInt("proall_num",userInfo.getProall_num());
            edit.putString("online_num",userInfo.getOnline_num());
            edit.putString("offline_num",userInfo.getOffline_num());
            edit.putString("is_vip", userInfo.getIs_vip());

            edit.commit();

            loadUserInfo(userInfo);
    }
    private void loadUserInfo(QingChunUser userInfo) {
        BaseApplication.getInstance().setUserinfo(userInfo);
        BaseApplication.getInstance().setIsLogin(true);
    }

    private void restartApplication(Context context) {
        if (context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Writes only the store id, into its own "store_id" file; the city_store field is left
     * unchanged.
     */
    public void insertStore_id(Context context,City_Store city){
         SharedPreferences sp = context.getSharedPreferences("store_id",Context.MODE_PRIVATE);
         final SharedPreferences.Editor edit = sp.edit();

         edit.putString("store_id",city.getStore_id());
         edit.commit();
    }
}
