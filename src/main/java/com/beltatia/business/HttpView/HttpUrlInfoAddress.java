/*
 * Collects the server endpoint URLs as static strings that are built once when the class loads.
 * Every host passes through host(), which substitutes the beltatia.server system property when it
 * is set; the two share links SHARDURL and SHARDURL_INVITE are the only exceptions. The older
 * endpoints are GEN plus a path and are assigned by field initialisers. The newer ones hang off
 * HOME, whose base the static block at the end picks from App.isRelease.
 */
package com.beltatia.business.HttpView;

import com.beltatia.business.App;

public class HttpUrlInfoAddress {

	//服务器设置: 系统属性 beltatia.server (如 http://127.0.0.1:8080) 把各主机指向这台机器, 未设置时用原地址
	public static final String SERVER = System.getProperty("beltatia.server");

	/**
	 * When the override is set it is returned unchanged and given is ignored, so every host
	 * collapses to one machine. No slash handling is done, so an override ending in a slash would
	 * put a double slash before /exchange in GEN.
	 */
	public static String host(String given) {
		return SERVER == null ? given : SERVER;
	}

	/**
	 * Ends with a slash, so each endpoint below only appends its controller and action; for
	 * example, DOREGISTER becomes GEN followed by Ilogin/register/. Fields using GEN must stay
	 * after this line, since an initialiser placed above it would read GEN as null and produce a
	 * string starting with null.
	 */
	public static final String GEN = host("http://203.0.113.10") + "/exchange/index.php/home/";

	/**
	 * These two share links do not go through host(), so they keep their fixed hosts even when the
	 * override is set.
	 */
	public static String SHARDURL ="http://m.service.example/fund/";//基金详情
	public static String SHARDURL_INVITE ="http://service.example/exchange/index.php/Web/My/invitation.html?";//邀请好友分享

	/**
	 * Spells out the same host and path prefix as GEN instead of reusing it, so its value equals
	 * GEN followed by Ilogin/getshoucangurl/.
	 */
	public static String getShardURL =host("http://203.0.113.10") + "/exchange/index.php/home/Ilogin/getshoucangurl/";//请求获取分享的域名
 	/**
 	 * These fields are public and non-final, so any code can reassign one at run time. Each holds
 	 * a string built at class load, and it does not follow later changes to the fields it was
 	 * built from.
 	 */
 	public static String DOREGISTER =GEN +"Ilogin/register/";//注册
	public static String CODETOMOBILE =GEN +"Ilogin/codeToMobile/";//注册获取手机验证码
	public static String CHECKACCOUNT =GEN +"Ilogin/checkaccount/";//手机注册检测用户账号
	public static String CODETOEMAIL =GEN +"Ilogin/codeToEmail/";//获取邮箱验证码
	public static String GETABOUT= GEN +"IinfoMy/getAbout/";//关于我们及隐私政策

	public static String GETMYCOUPONS= GEN +"Imy/getMyCoupons/";//我的红包

	//************************************消息*************************************************//
	public static String FUNDMESSAGE =GEN +"IfMessage/FundMessage/";//基金消息
	public static String CONFIRMREQ =GEN +"IfMessage/confirmReq/";//处理认购交易请求
	public static String REQFALSE =GEN +"IfMessage/reqFalse/";//处理认购交易请求
	//************************************我的认购*************************************************//
	public static String GETALLORDER =GEN +"Ifund/getAllOrder/";//获取全部订单
	public static String ORDERINFO =GEN +"Ifund/orderInfo/";//最新订单

	public static String HOTNAME =GEN +"Ifund/getkeyword/";//获取搜索关键字
	public static String GETCOMPANY =GEN +"Ifund/getCompany/";//获取基金公司
	public static String CHANGEPAYPWD =GEN +"IUser/changePayPwd/";//修改交易密码
	public static String BINDMOBILE =GEN +"IUser/bindMobile/";//绑定手机
	public static String CHANGEPWD =GEN +"IUser/changePwd/";//修改密码
	public static String SETPAYPWD =GEN +"IUser/setPayPwd/";//设置交易密码


	public static String ADDTRANSFERMESSAGE =GEN +"Itransfer/addTransferMessage/";//提现基本信息确认
	public static String WITHDRAW =GEN +"Itransfer/withdraw/";//提现
	public static String PDPAYPWD =GEN +"IUser/pdPayPwd/";

	//************************************基金卖出*************************************************//
	public static String GETSELLNUM =GEN +"Ifund/getSellNum/";//获取持仓份额
	public static String SELLFUND =GEN +"Ifund/sellFund/";//基金卖出请求确认
	public static String BUYFUND =GEN +"Ifund/buyFund/";//基金购买
	public static String CANCELBUYFUND =GEN +"Ifund/cancelBuyFund/";//取消基金购买
	public static String CHECKTRUE =GEN +"IUser/checkTrue/";//新用户开户代理检查
	public static String GETJXLIST =GEN +"Iquestion/getjxlist/";//在线精选
	public static String USERCHECKTRUE =GEN +"IUser/usercheckTrue/";//新用户开户代理检查
	public static String GETFIRSTMESSAGE =GEN +"IfMessage/getFirstMessage/";//获取首条消息
	public static String GETCOMPANYFUND =GEN +"Ifund/getCompanyFund/";//获取公司基金
	public static String COMPANYINFO =GEN +"Ifund/companyInfo/";//公司信息
	public static String GETFUNDNEWS =GEN +"IfundNews/getFundNews/";//获取基金资讯
	public static String NEWS =GEN +"Web/news/";//获取基金资讯详情
	public static String GETHEADFUND =GEN +"Ibanner/getHeadFund/";//获取头部基金

	public static String CHECKLOGIN =GEN +"Ilogin/checklogin/";//手机号登陆
	public static String FORGETPWD =GEN +"Ilogin/forgetPwd/";//找回密码

	public static String CHECKUSERMSG =GEN +"IUser/checkUserMsg/";//身份验证(真实姓名)
	public static String GETNEW =GEN +"Inews/getNews/";//最新消息

	//基金搜索
	public static String RESULTSTOP =GEN +"Ifund/resultsTop/";//搜索业绩前三的基金;
	public static String NIUJINX =GEN +"Ifund/niujinx/";//获取筛选前10
	public static String SALESTOP =GEN +"Ifund/salesTop/";//分页获取销量前三的基金
	public static String STYLEFROMFUND =GEN +"Ifund/styleFromFund/";//高级搜索根据基金类型查找;
	public static String GETOLDYJ =GEN +"Ifund/getOldYj/";//查询历史最大回撤
	public static String ASSETS =GEN +"Ifund/assets/";//资产组成
	public static String REGION =GEN +"Ifund/region/";//地区分布
	public static String INDUSTRY =GEN +"Ifund/industry/";//行业分布
	public static String MAINCC =GEN +"Ifund/mainCc/";//基金重仓股
	public static String MANAGERMSG =GEN +"Ifund/managerMsg/";//基金经理信息
	public static String GETMANAGERALLBYID =GEN +"Ifund/getManagerAllById/";//获取基金经理信息
	public static String FUNDHEADERMSG =GEN +"Ifund/fundHeaderMsg/";//获取基金头部信息(非全部信息)

	//*****************************************交易*********************************************
	public static String GETFUNDINFOBYID =GEN +"Ifund/getfundinfobyid/";//获取基金信息
	public static String FUNDSOMETHING =GEN +"Ifund/fundSomething/";//基金剩余资讯分享天数
	public static String GETREGIONLIST =GEN +"Ifund/getfundmarketlist/";//地区列表
	public static String ADDFUND =GEN +"Ifund/addFund/";//加速转化
	public static String ASSETCLASSES =GEN +"Ifund/assetClasses/";//基金种类列表
	//****************************************基金收藏*******************************************
	public static String ADDMYFORE =GEN +"Iforeign/addMyfore/";//添加/取消收藏
	public static String GETALL =GEN +"Iforeign/getAll/";//获取全部基金列表
	public static String GETLIST =GEN +"Iforeign/getList/";//获取热门基金列表
	public static String GETMYFUND =GEN +"Iforeign/getMyFund/";//获取我的自选
	public static String DELEMYFUND =GEN +"Iforeign/deleMyFund/";//删除我的自选
	public static String GETMYFOREALL =GEN +"Iforeign/getMyForeAll/";//获取(查看更多)我的收藏,

	//****************************************我的基金*********************************************
	public static String GETMYMONEY =GEN +"Imy/getMyMoney/";//获取个人资产
	public static String GETMYFUNDANDFLOW =GEN +"Imy/getMyfundAndFlow/";//获取持仓中的基金和交易流水
	public static String GETMYFUNDMONEYINFO =GEN +"Imy/getMyfundMoneyInfo/";//我的基金(持仓基金详情)
	public static String MYFUNDINFO =GEN +"Imy/myFundInfo/";//我的基金(头)
	public static String MYHEADINFO =GEN +"Imy/myHeadInfo/";//我的基金(头)
	public static String GETMYINFO =GEN +"Imy/getMyInfo/";//获取我的信息


	public static String GETFUNDLIST =GEN +"Ifund/getfundlist/";//热门交易
	public static String AQLIST =GEN +"Iquestion/getlist/";//签约问题经纪人列表
	public static String CALCULATEMONEY =GEN +"Ifund/calculateMoney/";//买入计算


	//****************************************认证*****************************************************
	public static String CHECKUSERTUREMSG =GEN +"IUser/checkuserturemsg/";//检验用户信息
	public static String EDITPAYPWDBYCODE =GEN +"IUser/editPayPwdbycode/";//通过一键验证找回/修改交易密码

	public static String GETINVITEMSG =GEN +"Iinvite/getinvitemsg/";//获取邀请信息
	public static String GETINVITELIST =GEN +"Iinvite/getinvitelist/";//获取邀请列表


	public static String UPDATE_APP=GEN+"IVersion/getVersion/";

	public static String GETRATE=GEN+"Idinpay/rate/";//取现费 汇率
	public static String GETADDTRANSFERMESSAGE=GEN+"Idinpay/addTransferMessage/";//取现费
	public static String GETORDERINFO=GEN+"Idinpay/getOrder/";//充值/提现 记录

	/**
	 * Declared without a value and filled in by the static block below; this field and every field
	 * down to ACTIVITIES stays unset until that block runs at the end of class initialisation.
	 */
	public static String HOME;

	public static String GETBANNER;

	public static String BANNERSHOW;

	public static String BUYORDERS;

	public static String WELAD;

	public static  String TOKENS;

	public static String MYINFO;

	public static String USERS;

	public static String VERIFYCODE;

	public static String CHECKS;

	public static String BANNERS;

	public static String FUNDS;

	public static String ADVISIORYNEWS;

	public static String SEARCHITEMS;

	public static String VALIDATIONS;

	public static String QUESTIONS;

	public static String SELLORDERS;

	public static String COUPONS;

	public static String COMPANIES;

	public static String PAYMONEIES;

	public static String VERSIONS;

	public static String RECHARGES;

	public static String WITHDRAWS;

	public static String MESSAGES;

	public static String FIXEDINCOME;

	public static String INVESTMENTS;

	public static String FIXEDINCOMES;

	public static String ACTIVITIES;


	static {
		// Evaluated once at class load, so App.isRelease must already hold its final value by
		// then. When the override is set, both branches give the same base and the release flag
		// has no effect. HOME has no trailing slash, so each path below starts with one; for
		// example, FUNDS is HOME followed by /funds.
		if(App.isRelease)
			HOME =host("https://api.service.example") + "/v1";
		else
			HOME =host("http://test.service.example") + "/v1";

		// Unlike the other HOME paths, this one already carries a query string.
		GETBANNER =HOME +"/banners?type=all";

		// Built from the older host and prefix rather than from HOME, so it follows the override
		// but not the release flag.
		BANNERSHOW = host("http://203.0.113.10") + "/exchange/index.php/home//Web/bannershow";

		BUYORDERS= HOME+ "/buyorders";

		WELAD  = HOME+ "/ad";

		TOKENS =HOME +"/tokens";

		MYINFO  = HOME + "/users/my";

		USERS = HOME +"/users";

		VERIFYCODE =HOME+ "/codes";

		CHECKS = HOME+"/checks";

		BANNERS =HOME +"/banners";

		FUNDS =HOME +"/funds";

		ADVISIORYNEWS = HOME+ "/news";

		SEARCHITEMS =HOME + "/searchitems";

		VALIDATIONS =HOME + "/validations";

		QUESTIONS =HOME + "/questions";

		SELLORDERS =HOME + "/sellorders";

		COUPONS =HOME + "/coupons";

		COMPANIES =HOME + "/companies";

		PAYMONEIES =HOME + "/paymoneies";

		VERSIONS =HOME + "/versions";

		RECHARGES =HOME + "/recharges";

		WITHDRAWS =HOME + "/withdraws";

		MESSAGES=HOME + "/messages";

		FIXEDINCOME=HOME + "/fixedincome";

		INVESTMENTS=HOME + "/investments";

		FIXEDINCOMES=HOME + "/fixedincomes";

		// Last of the HOME paths. A new one must be assigned inside this block after HOME is set,
		// or it would be built from a null base.
		ACTIVITIES = HOME+"/activities";
	}


}
