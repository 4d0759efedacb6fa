/*
 * Builds and sends this app's requests to its HTTP server, covering account, address, cart, order
 * and payment, earnings, collections, video courses and articles. Every method follows the same
 * steps: it puts its String arguments into a MyTreeMap under fixed key names, passes that map to
 * EncryptUtil.getSign, adds the returned string under "sign", and hands map and path to the shared
 * MyClient instance. Methods that take a QGHttpHandler go through MyClient.post with the Context
 * and return nothing. The ones ending in Syn take a SynHttpHandler and return what
 * MyClient.synPost or synPostList returns. Most methods send a token argument that this class
 * never creates or stores, so the caller must supply it.
 */
package com.valledex.ice.fadasikao.http;

import android.content.Context;

import com.valledex.ice.fadasikao.Utils.EncryptUtil;
import com.valledex.ice.fadasikao.bean.BankInfo;
import com.valledex.ice.fadasikao.bean.BaseUserMainInfo;
import com.valledex.ice.fadasikao.bean.ClassifyItem;
import com.valledex.ice.fadasikao.bean.ClassifyTotal;
import com.valledex.ice.fadasikao.bean.ConfirmOrder;
import com.valledex.ice.fadasikao.bean.Coupon;
import com.valledex.ice.fadasikao.bean.Earnings;
import com.valledex.ice.fadasikao.bean.FiltrateItemInfo;
import com.valledex.ice.fadasikao.bean.FreeVideo;
import com.valledex.ice.fadasikao.bean.HomePagerH5;
import com.valledex.ice.fadasikao.bean.InformationHtml;
import com.valledex.ice.fadasikao.bean.NewInformation;
import com.valledex.ice.fadasikao.bean.OnlineClassVideo;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.bean.OrderDetail;
import com.valledex.ice.fadasikao.bean.ProductCollect;
import com.valledex.ice.fadasikao.bean.ProductFoot;
import com.valledex.ice.fadasikao.bean.Province;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.bean.ReceiverAddress;
import com.valledex.ice.fadasikao.bean.ShopCartProduct;
import com.valledex.ice.fadasikao.bean.ShopCollect;
import com.valledex.ice.fadasikao.bean.VideoInfo;
import com.valledex.ice.fadasikao.bean.WXPayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的Http对象
 */
public class MyHttpRequest {

    /**
     * Single shared object handed out by getInstance; the class has no other fields, so one
     * instance holds no per-request state and every method call is independent of earlier ones.
     */
    private static MyHttpRequest mInstance;

    public static MyHttpRequest getInstance() {
        // The first call creates the instance and every later call returns that same object.
        if (mInstance == null) {
            mInstance = new MyHttpRequest();
        }

        return mInstance;
    }

    //登录
    public void loginRequest(Context context, String account, String password, QGHttpHandler<QingChunUser> handler) {
        // Sends account and password as they are given; the sign covers only these two entries,
        // because it is computed before "sign" itself is put into the map.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("account", account);
        params.put("password", password);
        // The signature is computed from the map as it stands at this point, so it never includes
        // itself. Any new parameter has to be put above this line to be part of the map getSign
        // sees, and the same order holds in every method below.
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        // Context, path, signed map and handler go to MyClient.post. This method returns void, so
        // the reply reaches the caller only through what MyClient does with the handler.
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/login", params, handler);
    }
    //登出
    public void logout(Context context,String token, QGHttpHandler<String> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Only the token is sent, and the reply is typed as a plain String.
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/logout", params, handler);
    }

    //注册
    public void registerRequest(Context context, String account, String nickname, String password,String repeatpwd,String inviteCode,String phoneVerifyCode,QGHttpHandler<String> handler) {
        // All six fields, including both password and repeatpwd, go to phoneRegister unchanged.
        // Nothing here checks that the two passwords match or that inviteCode or phoneVerifyCode
        // are non-empty; every key is put whatever its value.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("account", account);
        params.put("nickname", nickname);
        params.put("password", password);
        params.put("repeatpwd", repeatpwd);
        params.put("inviteCode", inviteCode);
        params.put("phoneVerifyCode", phoneVerifyCode);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/phoneRegister", params, handler);
    }
    //获取注册验证码
    public void getRegisterVerfityCodeRequest(Context context, String mobilePhone, QGHttpHandler<String> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Only mobilePhone is sent. checkVerfityCodeRequest later sends the same key together with
        // phoneVerifyCode, so both calls should be given the same number string.
        params.put("mobilePhone", mobilePhone);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/getPhoneVerifyCode", params, handler);
    }
    //校验注册验证码
    public void checkVerfityCodeRequest(Context context, String mobilePhone, String phoneVerifyCode, QGHttpHandler<String> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Both keys are signed together, so the sign depends on the number and the code as a pair.
        params.put("mobilePhone", mobilePhone);
        params.put("phoneVerifyCode", phoneVerifyCode);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/isPhoneVerifyCode", params, handler);
    }

    //重置密码
    public void updatePasswordRequest(Context context, String account, String password,String repeatpwd,QGHttpHandler<String> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // The user is picked by account alone; no token and no verification code are part of this
        // request.
        params.put("account", account);
        params.put("password", password);
        params.put("repeatpwd", repeatpwd);

        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/resetPwd", params, handler);
    }

    //更改个人信息
    public void modifinUserInfo(Context context, String nickname, String head_icon,String sex,String email,String link_address,String token, QGHttpHandler<BaseUserMainInfo> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Every call sends all five profile keys plus token; there is no variant that sends only
        // the fields that changed. The reply type is BaseUserMainInfo, the same type
        // getUserMainInfo expects.
        params.put("nickname", nickname);
        params.put("head_icon", head_icon);
        params.put("sex", sex);
        params.put("email", email);
        params.put("link_address", link_address);
        params.put("token", token);

        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Member/editUserbase", params, handler);
    }

    //获取省列表
    public void getProvinceList(Context context, QGHttpHandler<ArrayList<Province>> handler) {
        // With no arguments the map is empty when signed, so "sign" is the only entry sent. The
        // reply is typed as ArrayList<Province>, unlike getCityList and getCountyList, which
        // expect a single Province.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/getProvinceList", params, handler);
    }

    //获取市列表
    public void getCityList(Context context, String province, QGHttpHandler<Province> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // The province string is the only filter. getCountyList does the same one level down with
        // city, so a caller walks province, then city, then area.
        params.put("province", province);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/getCityList", params, handler);
    }
    //获取地区列表
    public void getCountyList(Context context, String city, QGHttpHandler<Province> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Asks for the area list under one city and uses the same Province reply type as
        // getCityList.
        params.put("city", city);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/getAreaList", params, handler);
    }
    //申请合作代理
    public void applyOpenShop(Context context, String mobile, String telephone,String email,String qq,String province,String city,String area,String full_address ,String token, QGHttpHandler<String> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Nine keys are sent. province, city and area use the same key names as
        // addReceiverAddress, so values from the region lists fit both calls.
        params.put("mobile", mobile);
        params.put("telephone", telephone);
        params.put("email", email);
        params.put("qq", qq);
        params.put("province", province);
        params.put("city",city);
        params.put("area", area);
        params.put("full_address", full_address);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Store/applyAgent", params, handler);
    }

    //我的佣金
    public void getMyEarnings(Context context, String token, QGHttpHandler<Earnings> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // Only the token is sent; the reply is typed as Earnings.
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyMoney/getIncome", params, handler);
    }

    //我要提现
    public void applyDrawMoney(Context context, String token,String money, QGHttpHandler<Earnings> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // money is sent exactly as the caller formats it. No parsing or range check happens here,
        // so a value such as "100.00" or "100" reaches the server as typed.
        params.put("token", token);
        params.put("money",money);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyMoney/getIncome", params, handler);
    }

    //同步获取商品收藏
    public ProductCollect getProductCollectSyn(String token, String page, String size, SynHttpHandler<ProductCollect> handler) {
        // Synchronous variant. It returns synPost's parsed result directly, so the calling thread
        // waits until MyClient has the reply. The arguments come in the order token, page, size,
        // which differs from the asynchronous getProductCollect.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        params.put("page",page);
        params.put("size",size);

        // The map holds token, page and size when signed. The keys are the same as in
        // getProductCollect, so both variants produce the same request for equal values.
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        return MyClient.getInstance().synPost("http://api.course-mall.example/Home/MyCollect/getShopCollect", params, handler);
    }
    //获取商品收藏
    public void getProductCollect(Context context,  String page, String size, String token,  QGHttpHandler<ProductCollect> handler) {
        // Same path and keys as getProductCollectSyn, but the arguments come in the order page,
        // size, token. All three are Strings, so swapping them at a call site compiles and sends
        // the wrong value under each key.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyCollect/getShopCollect", params, handler);
    }
    //删除商品收藏
    public void deleteProductCollect(Context context,  String id, String token,  QGHttpHandler<String> handler) {
        MyTreeMap<String, String> params = new MyTreeMap<>();
        // The entry is named by the key "id", while deleteShopCollect uses "storeid" for its own
        // entry.
        params.put("id", id);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyCollect/DeleteProduct", params, handler);
    }
    //同步获取收货地址
    public ReceiverAddress getReceiverAddressSyn(String token, String page, String size,SynHttpHandler<ReceiverAddress> handler) {
        // Blocking counterpart of getReceiverAddress that returns the ReceiverAddress page itself
        // instead of handing it to a QGHttpHandler.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        params.put("page",page);
        params.put("size",size);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        return MyClient.getInstance().synPost("http://api.course-mall.example/Home/Address/getAddressPage", params, handler);
    }
    //获取收货地址
    public void getReceiverAddress(Context context, String token, String page, String size, QGHttpHandler<ReceiverAddress> handler) {
        // Same three keys and path as getReceiverAddressSyn, delivered through the asynchronous
        // post.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        params.put("page",page);
        params.put("size",size);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/getAddressPage", params, handler);
    }

    //添加收货地址
    public void addReceiverAddress(Context context, String token, String truename, String mobile, String province, String city, String area, String full_address, String zip_code, String is_default, QGHttpHandler<String> handler) {
        // Nine keys; is_default is a String, so whatever text the caller uses for the flag is sent
        // unchanged.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        params.put("truename", truename);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("full_address", full_address);
        params.put("zip_code", zip_code);
        params.put("is_default", is_default);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/addAddress", params, handler);
    }

    //编辑收货地址
    public void editReceiverAddress(Context context, String token, String address_id, String truename, String mobile, String province, String city, String area, String full_address, String zip_code, String is_default, QGHttpHandler<String> handler) {
        // Same keys as addReceiverAddress plus address_id, which picks the entry to overwrite; all
        // fields are resent, not only the changed ones.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        params.put("address_id", address_id);
        params.put("truename", truename);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("full_address", full_address);
        params.put("zip_code", zip_code);
        params.put("is_default", is_default);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/editAddress", params, handler);
    }

    //删除收货地址
    public void deleteReceiverAddress(Context context, String token, String address_id,  QGHttpHandler<String> handler) {
        // The entry is picked by address_id; the reply is a plain String.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        params.put("address_id", address_id);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Address/deleteAddress", params, handler);
    }


    //同步获取省列表
    public List<Province> getProvinceListSyn(Context context,  SynHttpHandler<Province> handler) {
        // synPostList returns List<Province>, while the handler is typed to the element type
        // Province. The Context argument is not passed on to MyClient, which has no Context
        // parameter in its synchronous calls here.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        return MyClient.getInstance().synPostList("http://api.course-mall.example/Home/Address/getProvinceList", params, handler);
    }

    //同步获取市列表
    public List<Province> getCityListSyn(Context context, String province,  SynHttpHandler<Province> handler) {
        // Blocking version of getCityList with the same single province key and path.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("province", province);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        return MyClient.getInstance().synPostList("http://api.course-mall.example/Home/Address/getCityList", params, handler);
    }

    //同步获取地区列表
    public List<Province> getCountyListSyn(Context context, String city,  SynHttpHandler<Province> handler) {
        // Blocking version of getCountyList, sending city to the same area-list path.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("city", city);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        return MyClient.getInstance().synPostList("http://api.course-mall.example/Home/Address/getAreaList", params, handler);
    }


    //获取主要信息
    public void getUserMainInfo(Context context, String token ,QGHttpHandler<BaseUserMainInfo> handler) {
        // Only the token is sent; the reply uses the same BaseUserMainInfo type as
        // modifinUserInfo.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Member/getUserMainInfo", params, handler);
    }

    //获取购物车商品列表
    public void getShopCartInfo(Context context, String token ,QGHttpHandler<ShopCartProduct> handler) {
        // Fetches the cart for this token. The cart-changing calls below (changeProNum, selectPro,
        // removePro, toSettlement) all expect the same ShopCartProduct reply type.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Cart/getCartInfo", params, handler);
    }


    //获取购物车脚部列表
    public void getShopCartFootInfo(Context context, String pro_num, String token, QGHttpHandler<ProductFoot> handler) {
        // pro_num is passed as a String with no check, so the count sent is whatever text the
        // caller supplies.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("pro_num", pro_num);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Cart/getCartHotProList", params, handler);
    }


    //修改商品信息
    public void modificationProductInfo(Context context, String cart_proid, String sku_num, String token, QGHttpHandler<ShopCartProduct> handler) {
        // Acts on one cart entry, given by cart_proid, and sends sku_num as text; no lower or
        // upper bound is enforced here.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("cart_proid", cart_proid);
        params.put("sku_num",sku_num);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Cart/changeProNum", params, handler);
    }

    //选择商品信息
    public void selectProductInfo(Context context,  String cart_proids, String token, QGHttpHandler<ShopCartProduct> handler) {
        // cart_proids is one String even when it names several entries; how ids are joined is up
        // to the caller, and this class sends the string as given.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("cart_proids", cart_proids);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Cart/selectPro", params, handler);
    }

    //删除商品
    public void requstDeleteProduct(Context context,  String cart_proids, String token, QGHttpHandler<ShopCartProduct> handler) {
        // Same key set as selectProductInfo, sent to removePro; cart_proids again carries every
        // entry to act on in one value.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("cart_proids", cart_proids);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Cart/removePro", params, handler);
    }

    //结算订单
    public void requstsettleOrder(Context context,  String cart_proids, String token, QGHttpHandler<ShopCartProduct> handler) {
        // Same key set as selectProductInfo and requstDeleteProduct, sent to toSettlement with the
        // same ShopCartProduct reply type.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("cart_proids", cart_proids);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Cart/toSettlement", params, handler);
    }

    //获取确认订单信息
    public void confirmOrder(Context context,  String token, QGHttpHandler<ConfirmOrder> handler) {
        // Only the token is sent, with no cart ids; the reply is typed as ConfirmOrder.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Confirm/getConfirmInfo", params, handler);
    }
    //提交订单
    public void submitOrder(Context context,  String address_id,  String card_id, String token, QGHttpHandler<Order> handler) {
        // Sends address_id and card_id with the token. sendPay and orderQuery later identify an
        // order by orderid and orderno together with paytype.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("address_id", address_id);
        params.put("card_id", card_id);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Confirm/submitOrder", params, handler);
    }
    //获取支付信息
    public void sendPay(Context context,  String paytype, String orderid, String orderno, String token, QGHttpHandler<WXPayResult> handler) {
        // Same four keys as orderQuery on a different path. The reply is typed as WXPayResult,
        // while orderQuery expects a plain String.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("paytype", paytype);
        params.put("orderid", orderid);
        params.put("orderno", orderno);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Paydemo/sendPay", params, handler);
    }

    //查询订单支付结果
    public void orderQuery(Context context,  String paytype, String orderid, String orderno, String token, QGHttpHandler<String> handler) {
        // Same map contents as sendPay, so one set of paytype, orderid and orderno values serves
        // both calls.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("paytype", paytype);
        params.put("orderid", orderid);
        params.put("orderno", orderno);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/Paydemo/orderQuery", params, handler);
    }


    //绑定银行卡
    public void bindBankCard(Context context, String username, String bankcard, String idcard, String bankname, String bankinfo, String provinceID, String cityID,String areaID, String token, QGHttpHandler<String> handler) {
        // Region keys here are provinceID, cityID and areaID, not the province, city and area keys
        // used by the address calls, so values must be put under the right names when copying
        // between them.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("username", username);
        params.put("bankcard", bankcard);
        params.put("idcard", idcard);
        params.put("bankname", bankname);
        params.put("bankinfo", bankinfo);
        params.put("provinceID", provinceID);
        params.put("cityID", cityID);
        params.put("areaID", areaID);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyMoney/AddBankCard", params, handler);
    }


    //获取银行卡信息
    public void getBankCardInfo(Context context,  String token, QGHttpHandler<BankInfo> handler) {
        // Only the token is sent; the reply is typed as BankInfo.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyMoney/getBankCardInfo", params, handler);
    }



    //获取主页信息
    public void getHomePage(Context context,  QGHttpHandler<HomePagerH5> handler) {
        // Takes no arguments, so as in getProvinceList the signed map is empty and only "sign" is
        // sent.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/Index/indexv2", params, handler);
    }


    //获取一级分类
    public void getMainClassify(Context context,  QGHttpHandler<ClassifyTotal> handler) {
        // Parameter-free like getHomePage; the reply is typed as ClassifyTotal.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/Category/getAppVCategoryList", params, handler);
    }

    //获取二级分类
    public void getLittleClassify(Context context,  String cate_id, QGHttpHandler<ClassifyItem> handler) {
        // cate_id picks the parent category whose children are requested; the reply is typed as
        // ClassifyItem.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("cate_id", cate_id);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/Category/getChildVCategoryList", params, handler);
    }

    //获取优惠券
    public void getCoupon(Context context,  String url , String token, QGHttpHandler<Coupon> handler) {
        // page and size are fixed, so every call asks for page "1" with size "20", and only those
        // first 20 entries can come back. The path comes from the url argument, so one method
        // serves whichever coupon address the caller passes.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("page", "1");
        params.put("size", "20");
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, url, params, handler);
    }

    //获取订单详情
    public void getMyOrderDetail(Context context,  String order_id,String token, QGHttpHandler<OrderDetail> handler) {
        // order_id uses an underscore, unlike the orderid key in sendPay and orderQuery, so the
        // value must go under the right name in each call.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("order_id", order_id);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyOrder/getUserOrderDetails", params, handler);
    }
    //是否登录
    public void isLogined(Context context, String token, QGHttpHandler<String> handler) {
        // Only the token is sent, and the reply is typed as a plain String.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Account/isLogined", params, handler);
    }
    //获取我的推荐码
    public void getMyReferralCode(Context context, String token, QGHttpHandler<String> handler) {
        // Only the token is sent, and the reply is typed as a plain String.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyCode/getMyCode", params, handler);
    }


    //获取店铺收藏
    public void getMyShopCollect(Context context,  String page,  String size,String token, QGHttpHandler<ShopCollect> handler) {
        // Uses page and size like getProductCollect, with the arguments in the same order, page,
        // size, token.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyCollect/getStoreCollect", params, handler);
    }
    //删除店铺收藏
    public void deleteShopCollect(Context context,  String storeid, String token,  QGHttpHandler<String> handler) {
        // The store is named by the key "storeid"; deleteProductCollect uses "id" for the same
        // purpose.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("storeid", storeid);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/MyCollect/DeleteStore", params, handler);
    }


    //获取免费视频列表
    public void getFreeVideoList(Context context, String pageNum, String pageSize, String token, QGHttpHandler<FreeVideo> handler) {
        // Paging keys here are pageNum and pageSize, not the page and size used by the collection
        // and address calls. A wrong key name would still compile and be sent.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyCourse/freeVideoPage", params, handler);
    }

    //获取付费列表
    public void getChargeVideoList(Context context, String pageNum, String pageSize, String token, QGHttpHandler<FreeVideo> handler) {
        // Same keys and FreeVideo reply type as getFreeVideoList, sent to the orderVideoPage path
        // instead.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyCourse/orderVideoPage", params, handler);
    }


    //删除视频
    public void deleteFreeVideo(Context context, String course_ids, String token, QGHttpHandler<String> handler) {
        // course_ids is a single String that may name several courses, sent as given.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("course_ids", course_ids);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyCourse/deleteMyFreeVideo", params, handler);
    }


    //获取视频路径
    public void getVideoUrl(Context context, String sku, String orderid, String token, QGHttpHandler<VideoInfo> handler) {
        // Sends sku, orderid and token together; the reply is typed as VideoInfo.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("sku", sku);
        params.put("orderid", orderid);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/Videoplay/getVideoplay", params, handler);
    }

    //添加免费视频
    public void addFreeVideoToMyCourse(Context context, String sku_ids, String token, QGHttpHandler<String> handler) {
        // sku_ids, like course_ids, is one String that may hold several ids; the reply is a plain
        // String.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("sku_ids", sku_ids);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);

        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/MyCourse/addFreeVideoToMyCourse", params, handler);
    }


    //获取资讯列表
    public void getArticleList(Context context, String categoryid, QGHttpHandler<NewInformation> handler) {
        // No token is sent here, only categoryid, so the article list request carries no user
        // identity.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("categoryid", categoryid);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Article/getArticleList", params, handler);
    }

    //获取资讯详情页面
    public void getArtDetailHtml(Context context, String  id, QGHttpHandler<InformationHtml> handler) {
        // Only the article id is sent, with no token; the reply is typed as InformationHtml.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("id", id);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context, "http://api.course-mall.example/Home/Article/getArtDetailHtml", params, handler);
    }

    //获取网课列表
    public void getICoursePage(Context context, String catye_id,String course_year,String course_subject,String course_teacher,String pageNum, String pageSize, String token, QGHttpHandler<OnlineClassVideo> handler) {
        // Seven keys are sent, four filters plus paging and token. catye_id is spelled as it
        // stands here, and the server sees exactly this key name.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("catye_id", catye_id);
        params.put("course_year", course_year);
        params.put("course_subject", course_subject);
        params.put("course_teacher", course_teacher);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/InternetCourse/getICoursePage", params, handler);
    }

    //获取网课筛选条件
    public void getICourseNav(Context context, String catye_id, String course_year, String course_subject, String course_teacher, String pageNum, String pageSize, String token, QGHttpHandler<FiltrateItemInfo> handler) {
        // Builds the same seven-entry map as getICoursePage and posts it to getICourseNav with a
        // FiltrateItemInfo reply. With equal arguments the two requests differ only in path and
        // reply type.
        MyTreeMap<String, String> params = new MyTreeMap<>();
        params.put("catye_id", catye_id);
        params.put("course_year", course_year);
        params.put("course_subject", course_subject);
        params.put("course_teacher", course_teacher);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("token", token);
        String sign = EncryptUtil.getSign(params);
        params.put("sign", sign);
        MyClient.getInstance().post(context,"http://api.course-mall.example/Home/InternetCourse/getICourseNav", params, handler);

    }


}
