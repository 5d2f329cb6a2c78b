/* Backend stand-in (not the real service): buying and selling funds, orders, coupons, withdrawals, and the
 * user's money, trade records and cash records. Orders are confirmed at once at the latest NAV. Test hook:
 * POST /stub/recharges (account, money), a bank transfer that has arrived. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TradeApi {
    /** each unit of a batch buy */
    static final double BATCH_UNIT = 1000;

    private TradeApi() {
    }

    static void register(Backend b) {
        b.on("POST", "/v1/buyorders", TradeApi::buyOrder);
        b.on("GET", "/v1/buyorders/{id}", r -> order(r, true));
        b.on("POST", "/v1/sellorders", TradeApi::sellOrder);
        b.on("GET", "/v1/sellorders/{id}", r -> order(r, false));
        b.on("GET", "/v1/coupons", TradeApi::coupons);
        b.on("POST", "/v1/withdraws", TradeApi::withdraw);
        b.on("POST", "/stub/recharges", TradeApi::recharge);
    }

    /** Test hook: account, money: a bank transfer has arrived; the cash, a cash record (recharge) and its message. */
    private static Object recharge(Req r) {
        User user = r.store().byAccount(r.need("account", "请输入账号"));
        if (user == null) {
            throw new Fail(404, "该账号未注册");
        }
        double money = J.round2(r.number("money", "请输入充值金额"));
        user.cash = J.round2(user.cash + money);
        Model.CashRecord record = new Model.CashRecord();
        record.id = r.store().nextId();
        record.user = user.id;
        record.kind = "recharge";
        record.type = "bank";
        record.money = money;
        record.bankname = "示例银行";
        record.status = "pass";
        record.addtime = System.currentTimeMillis();
        r.store().cashRecords.add(record);
        r.store().message(user, "2", "充值到账", "您充值的" + J.money(money) + "美元已到账，可在我的现金中查看。",
                J.money(money), "", record.id);
        return Fail.msg("充值已到账");
    }

    /** The trade password check of every payment. */
    static void checkTradePassword(User user, String password) {
        if (user.tradepassword.isEmpty()) {
            throw Fail.bad("请先设置交易密码");
        }
        if (!user.tradepassword.equals(password)) {
            throw Fail.bad("交易密码错误");
        }
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object buyOrder(Req r) {
        User user = r.user();
        if (!"pass".equals(user.validate)) {
            throw Fail.bad("请先完成实名认证");
        }
        Store store = r.store();
        if ("batch".equals(r.param("type"))) {
            return batchBuy(r, user);
        }
        Fund fund = store.fund(r.need("fund", "请选择基金"));
        double money = r.number("money", "请输入买入金额");
        if (money <= 0) {
            throw Fail.bad("请输入买入金额");
        }
        if (money < parse(fund.lowprice)) {
            throw Fail.bad("最低买入金额" + fund.lowprice + "美元");
        }
        checkTradePassword(user, r.param("password"));
        Model.Coupon coupon = null;
        if (!r.param("coupon").isEmpty()) {
            for (Model.Coupon c : store.coupons(user)) {
                if (c.id.equals(r.param("coupon"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw Fail.bad("优惠券不可用");
            }
            if (money < parse(coupon.check)) {
                throw Fail.bad("不满足使用该优惠券的条件");
            }
        }
        double total = J.round2(money + fee(fund, money) - (coupon == null ? 0 : parse(coupon.money)));
        if (total > user.cash + 1e-9) {
            throw Fail.bad("余额不足，请先充值");
        }
        Model.Order order = buy(store, user, fund, money, coupon, store.asof, System.currentTimeMillis());
        user.cash = J.round2(user.cash - total);
        return J.obj("orderid", order.id);
    }

    /** data = [{"id":"12","count":"2"}]: count units of $1000 of each fund, each with its buy fee. */
    private static Object batchBuy(Req r, User user) {
        Store store = r.store();
        JsonArray data;
        try {
            data = JsonParser.parseString(r.need("data", "请选择基金")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Fail.bad("请选择基金");
        }
        List<Fund> funds = new ArrayList<>();
        List<Double> amounts = new ArrayList<>();
        double total = 0;
        for (JsonElement element : data) {
            JsonObject item = element.getAsJsonObject();
            Fund fund = store.fund(item.get("id").getAsString());
            int count = (int) parse(item.get("count").getAsString());
            if (count <= 0) {
                continue;
            }
            double money = count * BATCH_UNIT;
            if (money < parse(fund.lowprice)) {
                throw Fail.bad(fund.name + "最低买入金额" + fund.lowprice + "美元");
            }
            funds.add(fund);
            amounts.add(money);
            total += money + fee(fund, money);
        }
        if (funds.isEmpty()) {
            throw Fail.bad("请选择基金");
        }
        checkTradePassword(user, r.param("password"));
        if (J.round2(total) > user.cash + 1e-9) {
            throw Fail.bad("余额不足，请先充值");
        }
        for (int i = 0; i < funds.size(); i++) {
            buy(store, user, funds.get(i), amounts.get(i), null, store.asof, System.currentTimeMillis());
        }
        user.cash = J.round2(user.cash - total);
        return Fail.msg("批量买入成功，共" + funds.size() + "只基金");
    }

    static double fee(Fund fund, double money) {
        return J.round2(money * parse(fund.buyrate));
    }

    /** A buy at the NAV of the date: the order, the holding and the trade message (the caller takes the cash). */
    static Model.Order buy(Store store, User user, Fund fund, double money, Model.Coupon coupon, LocalDate date, long at) {
        Model.Order order = newOrder(store, user, fund, true, date, at);
        order.money = money;
        order.fee = fee(fund, money);
        order.coupon = coupon == null ? 0 : parse(coupon.money);
        order.shares = J.round2(money / order.price);
        if (coupon != null) {
            coupon.used = true;
        }
        Model.Holding holding = user.holdings.get(fund.id);
        if (holding == null) {
            holding = new Model.Holding();
            holding.fund = fund.id;
            user.holdings.put(fund.id, holding);
        }
        holding.shares = J.round2(holding.shares + order.shares);
        holding.cost += total(order);
        String shares = J.money(order.shares);
        Model.Message m = store.message(user, "1", "买入确认",
                "您买入的" + fund.name + "已确认，确认金额" + J.money(money) + "美元，确认份额" + shares + "份，成交净值"
                        + String.format("%.4f", order.price) + "。", fund.name + "," + shares, "1", order.id);
        m.time = at;
        return order;
    }

    /** A sale at the NAV of the date: the order, the holding and the trade message (the caller pays the cash). */
    static Model.Order sell(Store store, User user, Fund fund, double shares, LocalDate date, long at) {
        Model.Holding holding = user.holdings.get(fund.id);
        Model.Order order = newOrder(store, user, fund, false, date, at);
        order.shares = shares;
        order.money = J.round2(shares * order.price);
        order.fee = J.round2(order.money * parse(fund.sellrate) / 100);
        double part = holding.cost * shares / holding.shares;
        holding.cost -= part;
        holding.realised += total(order) - part;
        holding.shares = J.round2(holding.shares - shares);
        Model.Message m = store.message(user, "1", "卖出确认",
                "您卖出的" + fund.name + J.money(shares) + "份已确认，到账金额" + J.money(total(order)) + "美元。",
                fund.name + "," + J.money(total(order)), "2", order.id);
        m.time = at;
        return order;
    }

    private static Model.Order newOrder(Store store, User user, Fund fund, boolean buy, LocalDate date, long at) {
        Model.Order order = new Model.Order();
        order.id = store.nextId();
        order.orderkey = String.format("%s%s%06d", buy ? "B" : "S", J.date(at).replace("-", ""), Integer.parseInt(order.id));
        order.buy = buy;
        order.user = user.id;
        order.fund = fund.id;
        int i = fund.indexOn(date);
        order.price = fund.navs.get(i);
        order.navtime = fund.dates.get(i).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        order.addtime = at;
        order.dotime = at;
        store.orders.add(order);
        return order;
    }

    /** What a buy took from the cash, or what a sale paid into it. */
    static double total(Model.Order order) {
        return order.buy ? J.round2(order.money + order.fee - order.coupon) : J.round2(order.money - order.fee);
    }

    private static Object sellOrder(Req r) {
        User user = r.user();
        Fund fund = r.store().fund(r.need("fund", "请选择基金"));
        double shares = J.round2(r.number("sum", "请输入卖出份额"));
        if (shares <= 0) {
            throw Fail.bad("请输入卖出份额");
        }
        Model.Holding holding = user.holdings.get(fund.id);
        if (holding == null || shares > holding.shares + 1e-9) {
            throw Fail.bad("可卖份额不足");
        }
        checkTradePassword(user, r.param("password"));
        Model.Order order = sell(r.store(), user, fund, shares, r.store().asof, System.currentTimeMillis());
        user.cash = J.round2(user.cash + total(order));
        return J.obj("orderid", order.id);
    }

    private static Object order(Req r, boolean buy) {
        User user = r.user();
        for (Model.Order o : r.store().orders) {
            if (o.id.equals(r.path("id")) && o.user == user.id && o.buy == buy) {
                Fund fund = r.store().fund(o.fund);
                String price = String.format("%.4f", o.price);
                return J.obj("order", J.obj(
                        "fundsellorderid", o.id, "orderkey", o.orderkey, "userid", String.valueOf(o.user),
                        "fundid", o.fund, "fundname", fund.name, "enfundname", fund.enname,
                        "money", J.money(o.money), "handlingfee", J.money(o.fee), "coupon", J.money(o.coupon),
                        "cashchange1", J.money(total(o)), "cashchange", J.money(buy ? -total(o) : total(o)),
                        "numchange", J.money(o.shares), "confirmnum", J.money(o.shares),
                        "confirmtotalmoney", J.money(o.money), "price", price, "nav", price, "navtime", o.navtime,
                        "status", o.status, "addtime", J.time(o.addtime), "dotime", J.time(o.dotime),
                        "date", J.date(o.addtime)));
            }
        }
        throw new Fail(404, "订单不存在");
    }

    private static Object coupons(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Coupon c : r.store().coupons(r.user())) {
            list.add(J.obj("id", c.id, "money", c.money, "check", c.check, "endtime", c.endtime));
        }
        return J.obj("coupons", list);
    }

    /** type hongkong (payee, bankname, bankaccount, bankcode) or mainland / other (also bankaddress, bankswift, useraddress). */
    private static Object withdraw(Req r) {
        User user = r.user();
        String type = r.param("type");
        if (!type.equals("hongkong") && !type.equals("mainland") && !type.equals("other")) {
            throw Fail.bad("不支持的提现方式");
        }
        double money = J.round2(r.number("money", "请输入提现金额"));
        if (money <= 0) {
            throw Fail.bad("请输入提现金额");
        }
        String payee = r.need("payee", "请输入收款人姓名");
        String bankname = r.need("bankname", "请输入银行名称");
        String bankaccount = r.need("bankaccount", "请输入银行账号");
        checkTradePassword(user, r.param("password"));
        if (money > user.cash + 1e-9) {
            throw Fail.bad("提现金额大于可用余额");
        }
        user.cash = J.round2(user.cash - money);
        Model.CashRecord record = new Model.CashRecord();
        record.id = r.store().nextId();
        record.user = user.id;
        record.kind = "withdraw";
        record.type = type;
        record.money = money;
        record.payee = payee;
        record.bankname = bankname;
        record.bankaccount = bankaccount;
        record.status = "wait";
        record.addtime = System.currentTimeMillis();
        r.store().cashRecords.add(record);
        r.store().message(user, "2", "提现申请已提交", "您申请提现" + J.money(money) + "美元至" + bankname + "，预计1-3个工作日到账。",
                J.money(money), "", record.id);
        return Fail.msg("提现申请已提交");
    }

    // ---- GET /users/my?type=money|transactions|cash ----

    /** {"money": UsersMoneyBean}: cash, what the holdings are worth and earned, fixed income, trade counts. */
    static Object money(Req r, User user) {
        Store store = r.store();
        IncomeApi.settle(store, user);
        double worth = 0;
        double cost = 0;
        double earned = 0;
        List<Map<String, Object>> funds = new ArrayList<>();
        for (Model.Holding h : user.holdings.values()) {
            Fund fund = store.fund(h.fund);
            double holdWorth = h.shares * fund.nav();
            earned += h.realised;
            if (h.shares <= 0) {
                continue;
            }
            worth += holdWorth;
            cost += h.cost;
            funds.add(J.obj("id", String.valueOf(fund.id), "name", fund.name, "hold", J.money(h.shares),
                    "holdWorth", J.money(holdWorth), "earn", J.money(holdWorth - h.cost),
                    "totalEarn", J.money(holdWorth - h.cost + h.realised)));
        }
        double[] fixed = IncomeApi.totals(store, user);
        String month = J.date(System.currentTimeMillis()).substring(0, 7);
        int done = 0;
        int todo = 0;
        for (Model.Order o : store.orders) {
            if (o.user == user.id && "2".equals(o.status) && J.date(o.dotime).startsWith(month)) {
                done++;
            } else if (o.user == user.id && ("0".equals(o.status) || "1".equals(o.status))) {
                todo++;
            }
        }
        return J.obj("money", J.obj(
                "buy", J.money(cost), "cash", J.money(user.cash), "done", String.valueOf(done),
                "holdIncome", J.money(worth - cost), "income", J.money(worth - cost + earned + fixed[1]),
                "investment", J.money(fixed[0]), "todo", String.valueOf(todo),
                "total", J.money(user.cash + worth + fixed[0]), "worth", J.money(worth), "funds", funds));
    }

    /** {"transactions": [ChangeBean]}: fund trades, cash in and out and fixed-income investments, newest first. */
    static Object transactions(Req r, User user) {
        Store store = r.store();
        List<Object[]> rows = new ArrayList<>();
        for (Model.Order o : store.orders) {
            if (o.user == user.id) {
                String msg = o.buy ? "买入" + J.money(o.money) + "美元" : "卖出" + J.money(o.shares) + "份";
                rows.add(new Object[]{o.addtime, J.obj("type", o.buy ? "buy" : "sell", "fundsellorderid", o.id,
                        "fundname", store.fund(o.fund).name, "msg", msg, "status", o.status,
                        "addtime", J.seconds(o.addtime), "buysell", true)});
            }
        }
        for (Model.CashRecord c : store.cashRecords) {
            if (c.user == user.id) {
                boolean in = "recharge".equals(c.kind);
                rows.add(new Object[]{c.addtime, J.obj("type", c.kind, "fundsellorderid", c.id,
                        "fundname", in ? "充值" : "提现", "msg", (in ? "转入" : "转出") + J.money(c.money) + "美元",
                        "status", "pass".equals(c.status) ? "2" : "1", "addtime", J.seconds(c.addtime), "buysell", false)});
            }
        }
        for (Model.Investment i : store.investments) {
            if (i.user == user.id) {
                rows.add(new Object[]{i.addtime, J.obj("type", "investment", "fundsellorderid", i.id,
                        "fundname", "美元余额宝-" + i.title, "msg", "投资" + J.money(i.money) + "美元", "status", "2",
                        "addtime", J.seconds(i.addtime), "buysell", false)});
            }
        }
        rows.sort(Comparator.comparing((Object[] row) -> (Long) row[0]).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows) {
            list.add(row[1]);
        }
        return J.obj("transactions", list);
    }

    /** {"cash": MineCashBean}: this month's cash in and out, and every cash record, newest first. */
    static Object cash(Req r, User user) {
        String month = J.date(System.currentTimeMillis()).substring(0, 7);
        double in = 0;
        double out = 0;
        List<Model.CashRecord> records = new ArrayList<>();
        for (Model.CashRecord c : r.store().cashRecords) {
            if (c.user != user.id) {
                continue;
            }
            records.add(c);
            if (J.date(c.addtime).startsWith(month)) {
                if ("recharge".equals(c.kind)) {
                    in += c.money;
                } else {
                    out += c.money;
                }
            }
        }
        records.sort(Comparator.comparingLong((Model.CashRecord c) -> c.addtime).reversed());
        List<Map<String, Object>> history = new ArrayList<>();
        for (Model.CashRecord c : records) {
            history.add(J.obj("rechargeid", c.id, "userid", String.valueOf(user.id), "username", user.name,
                    "money", J.money(c.money), "type", c.kind, "userbank", c.bankname, "banknum", c.bankaccount,
                    "endusername", c.payee, "commission", "0.00", "endmoney", J.money(c.money),
                    "status", c.status, "addtime", J.time(c.addtime), "dotime", "pass".equals(c.status) ? J.time(c.addtime) : ""));
        }
        return J.obj("cash", J.obj("in", J.money(in), "out", J.money(out), "history", history));
    }
}
