/* Backend stand-in (not the real service): codes, registration, login, the user's profile, passwords, checks
 * and real-name verification. */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Backend b) {
        b.on("POST", "/v1/codes", AccountApi::sendCode);
        b.on("GET", "/stub/inbox", AccountApi::inbox);
        b.on("POST", "/v1/users", AccountApi::signUp);
        // /users/my first: the {account} route would take "my" as an account
        b.on("PUT", "/v1/users/my", AccountApi::change);
        b.on("PUT", "/v1/users/{account}", AccountApi::resetPassword);
        b.on("POST", "/v1/tokens", AccountApi::signIn);
        b.on("GET", "/v1/users/my", AccountApi::my);
        b.on("POST", "/v1/checks", AccountApi::check);
        b.on("POST", "/v1/validations", AccountApi::validate);
    }

    static Map<String, Object> msg(String msg) {
        return Fail.msg(msg);
    }

    private static Object sendCode(Req r) {
        String account = r.need("account", "请输入账号");
        boolean exists = r.store().byAccount(account) != null;
        if ("forget".equals(r.param("action")) && !exists) {
            throw Fail.bad("该账号未注册");
        }
        if (!"forget".equals(r.param("action")) && exists) {
            throw Fail.bad("该账号已注册");
        }
        r.store().newCode(account);
        return msg("验证码已发送");
    }

    /** What the phone or mailbox of an account received: its last code (for tests and the run). */
    private static Object inbox(Req r) {
        String code = r.store().codes.get(r.param("account"));
        if (code == null) {
            throw new Fail(404, "没有验证码");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("account", r.param("account"));
        body.put("code", code);
        return body;
    }

    private static Object signUp(Req r) {
        boolean byEmail = "email".equals(r.param("way"));
        String account = byEmail ? r.need("email", "请输入邮箱") : r.need("tel", "请输入手机号");
        if (r.store().byAccount(account) != null) {
            throw Fail.bad("该账号已注册");
        }
        String password = r.need("password", "请输入密码");
        String invitecode = r.param("invitecode").trim();
        User inviter = null;
        if (!invitecode.isEmpty()) {
            for (User user : r.store().users) {
                if (invitecode.equals(user.code)) {
                    inviter = user;
                }
            }
            if (inviter == null) {
                throw Fail.bad("邀请码不存在");
            }
        }
        r.store().useCode(account, r.param("verify"));
        User user = new User();
        if (byEmail) {
            user.email = account;
        } else {
            user.tel = account;
        }
        user.password = password;
        user.invitedBy = inviter == null ? "" : inviter.code;
        r.store().add(user);
        return msg("注册成功");
    }

    private static Object resetPassword(Req r) {
        User user = r.store().byAccount(r.path("account"));
        if (user == null) {
            throw Fail.bad("该账号未注册");
        }
        String password = r.need("password", "请输入新密码");
        r.store().useCode(user.account(), r.param("verify"));
        user.password = password;
        return msg("密码已重置");
    }

    private static Object signIn(Req r) {
        User user = r.store().byAccount(r.need("account", "请输入账号"));
        if (user == null || !user.password.equals(r.param("password"))) {
            throw Fail.bad("账号或密码错误");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", r.store().newToken(user));
        return body;
    }

    private static Object my(Req r) {
        User user = r.user();
        Map<String, Object> body = new LinkedHashMap<>();
        switch (r.param("type")) {
            case "info":
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", String.valueOf(user.id));
                info.put("account", user.account());
                info.put("code", user.code);
                info.put("tel", user.tel);
                info.put("email", user.email);
                info.put("name", user.name);
                info.put("msgcount", String.valueOf(MessageApi.unread(r.store(), user)));
                info.put("validate", user.validate);
                info.put("cardimg", user.cardimg);
                body.put("info", info);
                return body;
            case "money":
                return TradeApi.money(r, user);
            case "transactions":
                return TradeApi.transactions(r, user);
            case "cash":
                return TradeApi.cash(r, user);
            case "investments":
                return IncomeApi.mine(r, user);
            default:
                throw Fail.bad("不支持的类型");
        }
    }

    private static Object change(Req r) {
        User user = r.user();
        switch (r.param("type")) {
            case "loginpassword":
                if (!user.password.equals(r.param("oldpassword"))) {
                    throw Fail.bad("原密码错误");
                }
                user.password = r.need("password", "请输入新密码");
                return msg("登录密码已修改");
            case "tradepassword":
                user.tradepassword = r.need("tradepassword", "请输入交易密码");
                return msg("交易密码已修改");
            case "tel":
            case "email":
                String field = r.param("type");
                String account = r.need(field, "请输入新账号");
                if (r.store().byAccount(account) != null) {
                    throw Fail.bad("该账号已注册");
                }
                r.store().useCode(account, r.param("verify"));
                if ("tel".equals(field)) {
                    user.tel = account;
                } else {
                    user.email = account;
                }
                return msg("账号已修改");
            default:
                throw Fail.bad("不支持的类型");
        }
    }

    private static Object check(Req r) {
        User user = r.user();
        if ("card".equals(r.param("type"))) {
            if (user.card.isEmpty() || !user.name.equals(r.param("cardname")) || !user.card.equalsIgnoreCase(r.param("cardid"))) {
                throw Fail.bad("姓名或身份证号错误");
            }
            return msg("验证通过");
        }
        if (user.tradepassword.isEmpty() || !user.tradepassword.equals(r.param("tradepassword"))) {
            throw Fail.bad("交易密码错误");
        }
        return msg("验证通过");
    }

    private static Object validate(Req r) {
        User user = r.user();
        switch (r.param("type")) {
            case "idcard":
                user.name = r.need("name", "请输入姓名");
                user.card = r.need("card", "请输入身份证号");
                return msg("实名信息已提交");
            case "tradepassword":
                if (user.card.isEmpty()) {
                    throw Fail.bad("请先提交实名信息");
                }
                user.tradepassword = r.need("password", "请输入交易密码");
                user.validate = "pass";
                r.store().message(user, "5", "实名认证成功", "您已完成实名认证，现在可以充值购买基金。", "", "3", "");
                return msg("认证成功");
            case "cardimg":
                r.need("front", "请上传身份证正面照片");
                r.need("back", "请上传身份证反面照片");
                user.cardimg = "checking";
                r.store().message(user, "5", "证件照片审核中", "您的身份证照片已提交，可在账户安全中查看审核进度。", "", "2", "");
                return msg("照片已提交,等待审核");
            default:
                throw Fail.bad("不支持的类型");
        }
    }
}
