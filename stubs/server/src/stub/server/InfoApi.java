/* Backend stand-in (not the real service): banners, news, questions, the welcome ad, the app version and the
 * lucky-money activity. */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InfoApi {
    static final int NEWS_PAGE = 10;

    private InfoApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/v1/banners", InfoApi::banners);
        b.on("GET", "/v1/news", InfoApi::news);
        b.on("GET", "/v1/questions", InfoApi::questions);
        b.on("GET", "/v1/ad", r -> J.obj("img", r.url(r.store().ad)));
        b.on("GET", "/v1/versions/{platform}", InfoApi::version);
        b.on("GET", "/v1/activities/{name}", InfoApi::activity);
    }

    private static Object banners(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Banner b : r.store().banners) {
            list.add(J.obj("id", b.id, "type", b.type, "title", b.title, "img", r.url(b.img), "url", r.url(b.url)));
        }
        return J.obj("banners", list);
    }

    /** page (0-based) of 10, newest first. */
    private static Object news(Req r) {
        List<Model.News> all = new ArrayList<>(r.store().news);
        all.sort((a, b) -> b.addtime.compareTo(a.addtime));
        int page = Math.max(0, (int) TradeApi.parse(r.param("page")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = page * NEWS_PAGE; i < Math.min(all.size(), (page + 1) * NEWS_PAGE); i++) {
            Model.News n = all.get(i);
            list.add(J.obj("newsid", n.newsid, "title", n.title, "subtitle", n.subtitle, "summary", n.summary,
                    "image", r.url(n.image), "from", n.from, "addtime", n.addtime));
        }
        return J.obj("news", list);
    }

    private static Object questions(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Question q : r.store().questions) {
            list.add(J.obj("title", q.title, "content", q.content));
        }
        return J.obj("questions", list);
    }

    private static Object version(Req r) {
        if (!"android".equals(r.path("platform"))) {
            throw new Fail(404, "没有这个平台");
        }
        return J.obj("version", String.valueOf(r.store().version));
    }

    /**
     * hongbao (新手红包): "wait" while the signed-in user has not taken the new-user product it leads to (the
     * lucky-money page opens the "try" product), "done" after; "none" for no user.
     */
    private static Object activity(Req r) {
        if (!"hongbao".equals(r.path("name"))) {
            throw new Fail(404, "活动不存在");
        }
        User user = r.userOrNull();
        String status = user == null ? "none" : IncomeApi.hasTry(r.store(), user) ? "done" : "wait";
        return J.obj("status", status);
    }
}
