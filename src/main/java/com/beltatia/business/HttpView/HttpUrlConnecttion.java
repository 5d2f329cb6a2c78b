package com.beltatia.business.HttpView;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points for every server call. The first group posts RequestParams through HttpUtil
 * with a Context and a loopj handler. The rest build String maps for OkHttpUtil. No method returns
 * a result; each response is delivered only to the handler or callback passed in.
 */
public class HttpUrlConnecttion {
    //确认邀请
    public static void confirmreq(Context context,String userid,String lcsid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid",userid);
        params.put("lcsid",lcsid);
        HttpUtil.post(context, HttpUrlInfoAddress.CONFIRMREQ, params, handler);
    }

    //拒绝邀请
    public static void reqfalse(Context context,String userid,String lcsid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid",userid);
        params.put("lcsid",lcsid);
        // Same fields as confirmreq; only the target address differs.
        HttpUtil.post(context, HttpUrlInfoAddress.REQFALSE, params, handler);
    }

    //微信分享
    public static void getShardURL(Context context,String cod, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("cod",cod);
        HttpUtil.post(context, HttpUrlInfoAddress.getShardURL, params, handler);
    }
    //添加理财师
    public static void addmyfore(Context context,String userid,String idstr, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid",userid);
        params.put("idstr",idstr);
        HttpUtil.post(context, HttpUrlInfoAddress.ADDMYFORE, params, handler);
    }

    //获取二维码
    public static void getall(Context context,String userid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid",userid);
        HttpUtil.post(context, HttpUrlInfoAddress.GETALL, params, handler);
    }

    //主页主题词集合
    public static void getlist(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Still a POST, even though no fields are sent.
        HttpUtil.post(context, HttpUrlInfoAddress.GETLIST, params, handler);
    }

    //获取我的基金
    public static void getmyfund(Context context,String userid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        HttpUtil.post(context, HttpUrlInfoAddress.GETMYFUND, params, handler);
    }


    /**
     *  主页
     */
    //删除理财师
    @Deprecated
    public static void delemyfund(Context context,String userid,String fundid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("fundid", fundid);
        HttpUtil.post(context, HttpUrlInfoAddress.DELEMYFUND, params, handler);
    }

    /**
     *  投顾
     */

    //查询所有自己的理财师
    public static void getMyForeAll(Context context,String userid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        HttpUtil.post(context, HttpUrlInfoAddress.GETMYFOREALL, params, handler);
    }

    public static void getinvitemsg(Context context,String userid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid",userid);
        HttpUtil.post(context, HttpUrlInfoAddress.GETINVITEMSG, params, handler);
    }

    /**
     * Fetches one page of the invite list for userid, with at most ten entries per page as set by
     * limit below.
     */
    public static void getinvitelist(Context context,String userid,int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userid",userid);
        params.put("page",page);
        // Every page is requested with a fixed size of ten. page is put as an int, which
        // RequestParams accepts directly.
        params.put("limit",10);
        HttpUtil.post(context, HttpUrlInfoAddress.GETINVITELIST, params, handler);
    }


    ///////////// 使用okhttp ///////////


    /**
     * 请求首页广告滚动链接
     *
     * @param onNetWorkSuccess net work callback
     */
    public static void getWelAD(OkHttpUtil.OnNetWorkSuccess onNetWorkSuccess) {
        // Calls without parameters still pass an empty map rather than null.
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.WELAD, params, onNetWorkSuccess);
    }

    /**
     * 请求登陆用的 accesstoken 和 refreshtoken
     *
     * @param phone             user input phone number
     * @param password          user input password
     * @param onNetWorkListener net work callback
     */
    public static void getTokens(String phone, String password, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // type "1" is sent as a fixed string, the same value used by the verify code and
        // registration calls.
        params.put("type", "1");
        params.put("account", phone);
        params.put("password", password);
        OkHttpUtil.post(HttpUrlInfoAddress.TOKENS, params, onNetWorkListener);
    }

    /**
     * 用户登陆 - 获取用户的 uid
     *
     * @param onNetWorkListener net work callback
     */
    public static void getMyInfo(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // MYINFO is shared by many calls. For GET, the type value picks the section returned:
        // info, money, transactions, investments or cash.
        params.put("type", "info");
        OkHttpUtil.get(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 用户登陆 - 获取用户的 余额 等个人信息
     *
     * @param onNetWorkListener net work callback
     */
    public static void getMyMoney(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "money");
        OkHttpUtil.get(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 请求注册时获取验证码
     *
     * @param phoneNumber       输入的电话号
     * @param onNetWorkListener net work callback
     */
    public static void getVerifyCodeReg(String phoneNumber, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", phoneNumber);
        params.put("action", "reg");//register
        params.put("type", "1");
        OkHttpUtil.post(HttpUrlInfoAddress.VERIFYCODE, params, onNetWorkListener);
    }

    /**
     * 请求重设密码时获取验证码
     *
     * @param phoneNumber       输入的电话号
     * @param onNetWorkListener net work callback
     */
    public static void getVerifyCodeForget(String phoneNumber, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", phoneNumber);
        params.put("action", "forget");//forget
        params.put("type", "1");
        OkHttpUtil.post(HttpUrlInfoAddress.VERIFYCODE, params, onNetWorkListener);
    }

    /**
     * 请求验证交易密码
     *
     * @param tradePassword     输入的交易密码
     * @param onNetWorkListener net work callback
     */
    public static void checkPassword(String tradePassword, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // The same type value "tradepassword" posted to CHECKS only verifies the password.
        // doModifyTradePassword sends it with PUT to MYINFO to change it.
        params.put("type", "tradepassword");
        params.put("tradepassword", tradePassword);
        OkHttpUtil.post(HttpUrlInfoAddress.CHECKS, params, onNetWorkListener);
    }


    /**
     * 请求验证身份证
     *
     * @param name              身份证持有人的姓名
     * @param idCardNumber      输入的身份证验证
     * @param onNetWorkListener net work callback
     */
    public static void checkIdCard(String name, String idCardNumber, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "card");
        params.put("cardname", name);
        params.put("cardid", idCardNumber);
        OkHttpUtil.post(HttpUrlInfoAddress.CHECKS, params, onNetWorkListener);
    }

    /**
     * 进行注册操作 - 使用邮箱的方式
     *
     * @param email             输入的 邮箱
     * @param password          输入的 密码
     * @param verifyCode        输入的 验证码
     * @param onNetWorkListener net work callback
     */
    public static void doEmailRegister(String email, String password, String verifyCode, String invitecode, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // The way value names which field carries the account: "email" here, with the email field,
        // and "tel" in doPhoneRegister, with the tel field.
        params.put("way", "email");
        params.put("email", email);
        params.put("password", password);
        params.put("verify", verifyCode);
        params.put("type", "1");
        // Unlike coupon in buyOrder, invitecode is always put, even when it is null or empty. The
        // map then holds that value under the key, and the same holds in doPhoneRegister.
        params.put("invitecode", invitecode);
        OkHttpUtil.post(HttpUrlInfoAddress.USERS, params, onNetWorkListener);
    }

    /**
     * 进行注册操作 - 使用电话号码的方式
     *
     * @param phone             输入的 电话号码
     * @param password          输入的 密码
     * @param verifyCode        输入的 验证码
     * @param onNetWorkListener net work callback
     */
    public static void doPhoneRegister(String phone, String password, String verifyCode, String invitecode, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("way", "tel");
        params.put("tel", phone);
        params.put("password", password);
        params.put("verify", verifyCode);
        params.put("type", "1");
        params.put("invitecode", invitecode);
        OkHttpUtil.post(HttpUrlInfoAddress.USERS, params, onNetWorkListener);
    }

    /**
     * 设置新的密码操作
     *
     * @param phoneNumber       输入的手机号
     * @param password          输入的新密码
     * @param verifyCode        收到的验证码
     * @param onNetWorkListener net work callback
     */
    public static void doResetPassword(String phoneNumber, String password, String verifyCode, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "password");
        params.put("account", phoneNumber);
        params.put("role", "1");
        params.put("password", password);
        params.put("verify", verifyCode);
        // The phone number is sent twice: once in the path after USERS and once as the account
        // field. Both come from the same argument, so they always match. It is joined into the
        // path as is, so it must not contain '/' or '?'.
        OkHttpUtil.put(HttpUrlInfoAddress.USERS + "/" + phoneNumber, params, onNetWorkListener);
    }

    /**
     * 修改登录密码
     *
     * @param originalPassword  原密码
     * @param newPassword       新密码
     * @param onNetWorkListener net work callback
     */
    public static void doModifyLoginPassword(String originalPassword, String newPassword, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // For PUT on MYINFO, the type value picks what gets changed: loginpassword, tradepassword,
        // email or tel. Each one needs its own set of fields alongside it.
        params.put("type", "loginpassword");
        params.put("oldpassword", originalPassword);
        params.put("password", newPassword);
        OkHttpUtil.put(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 修改交易密码
     *
     * @param tradePassword     交易密码
     * @param onNetWorkListener net work callback
     */
    public static void doModifyTradePassword(String tradePassword, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "tradepassword");
        params.put("tradepassword", tradePassword);
        OkHttpUtil.put(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 换绑邮箱
     *
     * @param email             新的邮箱
     * @param verifyCode        验证码
     * @param onNetWorkListener net work callback
     */
    public static void doResetAccountEmail(String email, String verifyCode, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", "email");
        params.put("verify", verifyCode);
        OkHttpUtil.put(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 换绑电话
     *
     * @param phone             新的电话
     * @param verifyCode        验证码
     * @param onNetWorkListener net work callback
     */
    public static void doResetAccountTel(String phone, String verifyCode, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("type", "tel");
        params.put("verify", verifyCode);
        OkHttpUtil.put(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 获取用户的历史交易
     *
     * @param onNetWorkListener net work callback
     */
    public static void getTransactions(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "transactions");
        OkHttpUtil.get(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 获取用户的投资列表
     *
     * @param onNetWorkListener net work callback
     */
    public static void getMyInvestments(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "investments");
        OkHttpUtil.get(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 获取用户的提现历史
     *
     * @param onNetWorkListener net work callback
     */
    public static void getMyCash(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "cash");
        OkHttpUtil.get(HttpUrlInfoAddress.MYINFO, params, onNetWorkListener);
    }

    /**
     * 获取Banner列表
     *
     * @param onNetWorkListener net work callback
     */
    public static void getAllBanners(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.BANNERS, params, onNetWorkListener);
    }

    /**
     * 获取单个banner详情
     *
     * @param bannerid          bannerid
     * @param onNetWorkListener net work callback
     */
    public static void getBanner(String bannerid, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // bannerid is joined into the path as is, so it must not contain '/' or '?'.
        OkHttpUtil.get(HttpUrlInfoAddress.BANNERS + "/" + bannerid, params, onNetWorkListener);
    }

    /**
     * 获取首页头部的基金信息
     *
     * @param onNetWorkListener net work callback
     */
    public static void getHeadFunds(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "head");
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS, params, onNetWorkListener);
    }

    /**
     * 获取Banner广告下的基金信息列表
     *
     * @param bannerId          banner的编号id
     * @param onNetWorkListener net work callback
     */
    public static void getBannerFunds(String bannerId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("banner", bannerId);
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS, params, onNetWorkListener);
    }

    /**
     * 获取基金排行
     *
     * @param pageIndex         页码
     * @param order             过滤方式
     * @param onNetWorkListener net work callback
     */
    public static void getFundsRank(int pageIndex, String order, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // The map holds only strings, so the page number is turned into text first: page 3 is sent
        // as "3".
        params.put("page", "" + pageIndex);
        params.put("order", order);
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS, params, onNetWorkListener);
    }

    /**
     * 获取精选基金
     *
     * @param pageIndex         页码
     * @param order             过滤方式
     * @param onNetWorkListener net work callback
     */
    public static void getChoiceFundsRank(int pageIndex, String order, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("type", "choice");
        params.put("order", order);
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS, params, onNetWorkListener);
    }

    /**
     * 获取自选基金
     *
     * @param order             过滤方式
     * @param onNetWorkListener net work callback
     */
    public static void getMyFundsRank(String order, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "collection");
        params.put("order", order);
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS, params, onNetWorkListener);
    }

    /**
     * 获取搜索的结果
     *
     * @param order             过滤方式
     * @param pageIndex         页码
     * @param conditions        条件
     * @param keywords          搜索关键字
     * @param onNetWorkListener net work callback
     */
    public static void getSearchFunds(String order, int pageIndex, Map conditions, String keywords, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("order", order);
        params.put("type", "search");
        // Search results are requested ten at a time. The count is fixed here, whereas
        // getFundsRank and getChoiceFundsRank send no count at all.
        params.put("count", "10");
        params.put("page", "" + pageIndex);
        // The raw Map is copied in without type checks, so conditions must hold String keys and
        // String values and must not be null. putAll runs after the fixed keys, so an order, type,
        // count or page entry in conditions replaces the value set above.
        params.putAll(conditions);
        // TextUtils.isEmpty treats null and "" alike, so a blank search sends no keyword parameter
        // at all rather than an empty one. This put runs last, so a non-empty keywords value
        // replaces any keyword entry that came from conditions.
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keyword", keywords);
        }
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS, params, onNetWorkListener);
    }

    /**
     * 添加自选基金
     *
     * @param fundId            基金id
     * @param onNetWorkListener net work callback
     */
    public static void doCollectionFunds(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // Adding and removing a favourite use the same address, and only the HTTP method tells
        // them apart: PUT here, DELETE in doUnCollectionFunds. Swapping the helper call reverses
        // the action.
        OkHttpUtil.put(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/collection", params, onNetWorkListener);
    }

    /**
     * 删除自选基金
     *
     * @param fundId            基金id
     * @param onNetWorkListener net work callback
     */
    public static void doUnCollectionFunds(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.delete(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/collection", params, onNetWorkListener);
    }

    /**
     * 喜欢该基金
     *
     * @param fundId            基金id
     * @param onNetWorkListener net work callback
     */
    public static void doLikeFunds(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // Same address as doUnLikeFunds; PUT sets the like and DELETE clears it.
        OkHttpUtil.put(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/like", params, onNetWorkListener);
    }

    /**
     * 取消喜欢该基金
     *
     * @param fundId            基金id
     * @param onNetWorkListener net work callback
     */
    public static void doUnLikeFunds(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.delete(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/like", params, onNetWorkListener);
    }

    /**
     * 获取基金的评论
     *
     * @param fundId            基金id
     * @param onNetWorkListener net work callback
     */
    public static void getFundComments(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/comments", params, onNetWorkListener);
    }

    /**
     * 发表该基金的评论
     *
     * @param fundId            基金id
     * @param content           内容
     * @param onNetWorkListener net work callback
     */
    public static void doCommentFunds(String fundId, String content, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        OkHttpUtil.post(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/comments", params, onNetWorkListener);
    }

    /**
     * 回复该基金的评论
     *
     * @param fundId            基金id
     * @param content           内容
     * @param replyId           被回复的评论id
     * @param onNetWorkListener net work callback
     */
    public static void doCommentFunds(String fundId, String content, String replyId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        // Same address and content field as the two-argument overload; replyid is the only extra
        // field sent.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("replyid", replyId);
        OkHttpUtil.post(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/comments", params, onNetWorkListener);
    }

    /**
     * 喜欢该基金的评论
     *
     * @param fundId            基金id
     * @param cid               评论的id
     * @param onNetWorkListener net work callback
     */
    public static void doLikeFundsComment(String fundId, String cid, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // Same address as doUnLikeFundsComment; only PUT versus DELETE differs. Both fundId and
        // cid are joined into the path as is.
        OkHttpUtil.put(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/comments/" + cid + "/like", params, onNetWorkListener);
    }

    /**
     * 取消喜欢该基金的评论
     *
     * @param fundId            基金id
     * @param cid               评论的id
     * @param onNetWorkListener net work callback
     */
    public static void doUnLikeFundsComment(String fundId, String cid, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.delete(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/comments/" + cid + "/like", params, onNetWorkListener);
    }

    /**
     * 获取基金信息
     *
     * @param fundId            id
     * @param onNetWorkListener net work callback
     */
    public static void getFundInfo(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS + "/" + fundId, params, onNetWorkListener);
    }

    /**
     * 获取基金经理
     *
     * @param fundId            id
     * @param onNetWorkListener net work callback
     */
    public static void getFundManagers(String fundId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS + "/" + fundId + "/managers", params, onNetWorkListener);
    }

    /**
     * 获取基金咨询信息
     *
     * @param pageIndex         页码
     * @param onNetWorkListener net work callback
     */
    public static void getAdvisioryNews(int pageIndex, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        OkHttpUtil.get(HttpUrlInfoAddress.ADVISIORYNEWS, params, onNetWorkListener);
    }

    /**
     * 获取搜索的条件选择项
     *
     * @param onNetWorkListener net work callback
     */
    public static void getSearchItems(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.SEARCHITEMS, params, onNetWorkListener);
    }

    /**
     * 提交实名认证信息
     *
     * @param name              姓名
     * @param idCardNumber      身份证号
     * @param password          交易密码
     * @param frontImage        图片文件路径
     * @param backImage         图片文件路径
     * @param onNetWorkListener net work callback
     */
    public static void postUserInfo(String name, String idCardNumber, String password, String frontImage, String backImage, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("card", idCardNumber);
        params.put("password", password);
        params.put("front", frontImage);
        params.put("back", backImage);
        OkHttpUtil.post(HttpUrlInfoAddress.VALIDATIONS, params, onNetWorkListener);
    }

    /**
     * 进入界面时提交实名认证信息
     *
     * @param name              姓名
     * @param idCardNumber      身份证号
     * @param onNetWorkListener net work callback
     */
    public static void postUserInfo(String name, String idCardNumber, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("card", idCardNumber);
        // Here the type selector travels in the URL query, while name and card go in the body. The
        // five-field postUserInfo overload posts to the bare VALIDATIONS address and sends no
        // type.
        OkHttpUtil.post(HttpUrlInfoAddress.VALIDATIONS + "/?type=idcard", params, onNetWorkListener);
    }

    /**
     * 提交实名认证信息
     *
     * @param password          交易密码
     * @param onNetWorkListener net work callback
     */
    public static void postUserPwd(String password, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        OkHttpUtil.post(HttpUrlInfoAddress.VALIDATIONS + "/?type=tradepassword", params, onNetWorkListener);
    }

    /**
     * 提交实名认证信息
     *
     * @param frontImage        图片文件路径
     * @param backImage         图片文件路径
     * @param onNetWorkListener net work callback
     */
    public static void postUserIdcard(String frontImage, String backImage, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("front", frontImage);
        params.put("back", backImage);
        OkHttpUtil.post(HttpUrlInfoAddress.VALIDATIONS + "/?type=cardimg", params, onNetWorkListener);
    }

    /**
     * 获取风险评测问题
     *
     * @param onNetWorkListener net work callback
     */
    public static void getQuestions(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.QUESTIONS, params, onNetWorkListener);
    }

    /**
     * 发起卖出
     *
     * @param fundId            基金id
     * @param sumCounts         卖出的数量
     * @param password          交易密码
     * @param onNetWorkListener net work callback
     */
    public static void sellOrders(String fundId, String sumCounts, String password, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("fund", fundId);
        // sumCounts is sent as the field sum and passed as text, so its number format is whatever
        // the caller supplies.
        params.put("sum", sumCounts);
        params.put("password", password);
        OkHttpUtil.post(HttpUrlInfoAddress.SELLORDERS, params, onNetWorkListener);
    }

    /**
     * 卖出查询
     *
     * @param orderid           订单的id
     * @param onNetWorkListener net work callback
     */
    public static void getSellOrderInfo(String orderid, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.SELLORDERS + "/" + orderid, params, onNetWorkListener);
    }

    /**
     * 发起买入
     *
     * @param fundId            基金id
     * @param money             购买的金额
     * @param password          交易密码
     * @param couponId          可用的优惠券的id
     * @param onNetWorkListener net work callback
     */
    public static void buyOrder(String fundId, String money, String password, String couponId, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("fund", fundId);
        // money is passed as a string, so no rounding or formatting happens here.
        params.put("money", money);
        params.put("password", password);
        // The coupon field is only sent when a coupon id is given. Null and "" both leave it out,
        // so a purchase without a coupon sends just fund, money and password.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupon", couponId);
        }
        OkHttpUtil.post(HttpUrlInfoAddress.BUYORDERS, params, onNetWorkListener);
    }

    /**
     * 发起组合买入
     *
     * @param data              组合购买的数据
     * @param password          交易密码
     * @param onNetWorkListener net work callback
     */
    public static void buyOrders(String data, String password, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // The type "batch" is what sets this apart from buyOrder, which posts to the same
        // BUYORDERS address with no type. data is sent as a single string, exactly as the caller
        // built it.
        params.put("type", "batch");
        params.put("data", data);
        params.put("password", password);
        OkHttpUtil.post(HttpUrlInfoAddress.BUYORDERS, params, onNetWorkListener);
    }

    /**
     * 购买订单查询
     *
     * @param orderid           订单的id
     * @param onNetWorkListener net work callback
     */
    public static void getBuyOrderInfo(String orderid, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.BUYORDERS + "/" + orderid, params, onNetWorkListener);
    }

    /**
     * 获取用户的优惠券列表
     *
     * @param onNetWorkListener net work callback
     */
    public static void getCoupons(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.COUPONS, params, onNetWorkListener);
    }

    /**
     * 获取基金净值
     *
     * @param fundID            基金id
     * @param type              类型
     * @param onNetWorkListener net work callback
     */
    public static void getFundNAVs(String fundID, String type, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS + "/" + fundID + "/navs", params, onNetWorkListener);
    }


    /**
     * Same shape as getFundNAVs, but asks the histories path of the fund; type is passed through
     * as the query value.
     */
    public static void getFundHistories(String fundID, String type, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpUtil.get(HttpUrlInfoAddress.FUNDS + "/" + fundID + "/histories", params, onNetWorkListener);
    }

    /**
     * 获取基金公司详情
     *
     * @param companyID         基金公司的id
     * @param onNetWorkListener net work callback
     */
    public static void getFundCompanyInfo(String companyID, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.COMPANIES + "/" + companyID, params, onNetWorkListener);
    }

    /**
     * 获取支付方式详情
     *
     * @param onNetWorkListener net work callback
     */
    public static void getPaymoneies(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.PAYMONEIES, params, onNetWorkListener);
    }

    /**
     * 获取最新版本详情
     *
     * @param onNetWorkListener net work callback
     */
    public static void getVersion(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // The platform segment is fixed to android.
        OkHttpUtil.get(HttpUrlInfoAddress.VERSIONS + "/android", params, onNetWorkListener);
    }

    /**
     * 发起充值
     *
     * @param type              充值方式
     * @param money             金额
     * @param onNetWorkListener net work callback
     */
    public static void CreateRecharges(String type, String money, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("money", money);
        OkHttpUtil.post(HttpUrlInfoAddress.RECHARGES, params, onNetWorkListener);
    }

    /**
     * 发起提现 - 港币
     *
     * @param type              银行编号 eg:hsbc
     * @param money             提现金额
     * @param name              用户名
     * @param bankName          银行名
     * @param password          交易密码
     * @param bankNumber        银行卡号码
     * @param bankCode          银行代码
     * @param onNetWorkListener net work callback
     */
    public static void CreateWithdrawsHK(String type, String money, String name, String bankName, String password, String bankNumber, String bankCode, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // Both withdrawal calls post to WITHDRAWS with the same first five fields. This one adds
        // bankcode; CreateWithdraws adds bankaddress, bankswift and useraddress instead.
        params.put("type", type);
        params.put("money", money);
        params.put("payee", name);
        params.put("bankname", bankName);
        params.put("password", password);
        params.put("bankaccount", bankNumber);
        params.put("bankcode", bankCode);
        OkHttpUtil.post(HttpUrlInfoAddress.WITHDRAWS, params, onNetWorkListener);
    }

    /**
     * 发起提现 - 美元
     *
     * @param type              银行编号 eg:hsbc
     * @param money             提现金额
     * @param name              用户名
     * @param bankName          银行名
     * @param password          交易密码
     * @param bankNumber        银行卡号码
     * @param bankAddress       银行地址
     * @param bankSwiffCode     银行SWIFT代码
     * @param userAddress       用户地址
     * @param onNetWorkListener net work callback
     */
    public static void CreateWithdraws(String type, String money, String name, String bankName, String password, String bankNumber, String bankAddress, String bankSwiffCode, String userAddress, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("money", money);
        params.put("payee", name);
        params.put("bankname", bankName);
        params.put("password", password);
        params.put("bankaccount", bankNumber);
        params.put("bankaddress", bankAddress);
        params.put("bankswift", bankSwiffCode);
        params.put("useraddress", userAddress);
        OkHttpUtil.post(HttpUrlInfoAddress.WITHDRAWS, params, onNetWorkListener);
    }

    /**
     * 获取系统消息列表
     *
     * @param onNetWorkListener net work callback
     */
    public static void getMessagesList(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // This call uses the key "form", not "type" as getMessages does, on the same MESSAGES
        // address.
        params.put("form", "snap");
        OkHttpUtil.get(HttpUrlInfoAddress.MESSAGES, params, onNetWorkListener);
    }

    /**
     * 获取系统消息
     *
     * @param type              类型
     * @param onNetWorkListener net work callback
     */
    public static void getMessages(String type, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpUtil.get(HttpUrlInfoAddress.MESSAGES, params, onNetWorkListener);
    }

    /**
     * 获取定期的详情
     *
     * @param onNetWorkListener net work callback
     */
    public static void getFixedIncomeInfo(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.FIXEDINCOME, params, onNetWorkListener);
    }

    /**
     * 进行定期的购买
     *
     * @param name              名字
     * @param money             金额
     * @param password          交易密码
     * @param onNetWorkListener net work callback
     */
    public static void createInvestments(String name, String money, String password, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("money", money);
        params.put("password", password);
        OkHttpUtil.post(HttpUrlInfoAddress.INVESTMENTS, params, onNetWorkListener);
    }

    /**
     * 扫描到二维码获取定期的详情
     *
     * @param onNetWorkListener net work callback
     */
    public static void getInvestments(String name, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.INVESTMENTS + "/" + name, params, onNetWorkListener);
    }

    /**
     * 扫描到二维码后进行
     *
     * @param name              名字
     * @param tradePassWord     交易密码
     * @param onNetWorkListener net work callback
     */
    public static void putInvestments(String name, String tradePassWord, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // status is fixed to "calling". The trade password goes in the field tradepassword, not
        // password as in the buy and sell calls.
        params.put("status", "calling");
        params.put("tradepassword", tradePassWord);
        OkHttpUtil.put(HttpUrlInfoAddress.INVESTMENTS + "/" + name, params, onNetWorkListener);
    }

    /**
     * 定期的收益率
     *
     * @param onNetWorkListener net work callback
     */
    public static void getFixIncomes(OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.FIXEDINCOMES, params, onNetWorkListener);
    }

    /**
     * 获取新版的定期收益率
     *
     * @param onNetWorkListener net work callback
     */
    public static void getFixIncome(String name, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        // name is appended to FIXEDINCOMES as is; getFixIncomes asks the bare address with no
        // name.
        OkHttpUtil.get(HttpUrlInfoAddress.FIXEDINCOMES + "/" + name, params, onNetWorkListener);
    }

    /**
     * 获取活动详情
     *
     * @param onNetWorkListener net work callback
     */
    public static void getActivities(String name, OkHttpUtil.OnNetWorkSuccess onNetWorkListener) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get(HttpUrlInfoAddress.ACTIVITIES + "/" + name, params, onNetWorkListener);
    }


}
