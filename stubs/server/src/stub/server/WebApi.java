/* Backend stand-in (not the real service): the web pages the app opens (App's /page/ urls, articles, news), the
 * images of the answers (a small PNG of one colour per name, made here), the update package, and the test hook
 * POST /stub/version?version=N that sets the app version offered at /v1/versions/android. */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class WebApi {
    /** the size of the generated update package */
    static final int APK_SIZE = 64 * 1024;

    private WebApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/page/{name}", WebApi::page);
        b.on("GET", "/portal/index.php/home/Web/article", WebApi::article);
        b.on("GET", PhpApi.PHP + "Web/news", WebApi::news);
        b.on("GET", "/img/{name}", r -> new Backend.Bytes("image/png", png(r.path("name"))));
        b.on("GET", "/download/android/app_update.apk", WebApi::apk);
        b.on("POST", "/stub/version", WebApi::setVersion);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain page; body is HTML. */
    static Backend.Page html(String title, String body) {
        return new Backend.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title)
                + "</title><style>body{font-family:sans-serif;margin:0;padding:16px;line-height:1.6;color:#333}"
                + "h2{font-size:20px}</style></head><body><h2>" + escape(title) + "</h2>" + body + "</body></html>");
    }

    /** product?name=try|normal, invite?cod=, archive?id= (a fund's document), or a page of the seed. */
    private static Object page(Req r) {
        Store store = r.store();
        switch (r.path("name")) {
            case "product": {
                Model.Product p = store.product(r.param("name"));
                StringBuilder tags = new StringBuilder();
                for (String tag : p.tags) {
                    tags.append("<li>").append(escape(tag)).append("</li>");
                }
                return html("美元余额宝-" + p.title, "<p>" + escape(p.head) + "</p><ul>" + tags + "</ul>"
                        + "<p>固定年化收益率" + escape(p.rate) + "%，期限" + p.days + "天，起投" + escape(p.min)
                        + "美元，单笔最高" + escape(p.max) + "美元。次日起息，到期本息自动转入现金余额(T+1到账)；"
                        + "提前赎回收取赎回金额1%的手续费。</p>");
            }
            case "invite": {
                User inviter = store.byCode(r.param("cod"));
                if (inviter == null) {
                    throw new Fail(404, "邀请码不存在");
                }
                return html("邀请好友", "<p>您的好友" + escape(inviter.shownName()) + "邀请您加入示例基金。</p>"
                        + "<p>注册时填写邀请码 <b>" + escape(inviter.code) + "</b>，即可获得新人优惠券。</p>");
            }
            case "archive": {
                Fund f = store.fund(r.param("id"));
                Model.Company c = store.company(f.fundcompanyid);
                return html(f.name + " 基金说明书", "<p>" + escape(f.enname) + "</p><p>ISIN: " + escape(f.isin)
                        + "</p><p>基金公司: " + escape(c.name) + "</p><p>基金类型: " + escape(f.type) + "，"
                        + escape(f.category) + "，风险等级" + escape(f.risk) + "</p><p>起购金额" + escape(f.lowprice)
                        + "美元，申购费率" + escape(f.buyrate) + "，赎回费率" + escape(f.sellrate) + "%</p><p>"
                        + escape(f.strength) + "</p>");
            }
            default: {
                Model.Page page = store.pages.get(r.path("name"));
                if (page == null) {
                    throw new Fail(404, "页面不存在");
                }
                return html(page.title, page.body);
            }
        }
    }

    /** ?id=1 about us, 2 terms of service, 3 guide, 4 bank fees. */
    private static Object article(Req r) {
        Model.Page page = r.store().articles.get(r.param("id"));
        if (page == null) {
            throw new Fail(404, "文章不存在");
        }
        return html(page.title, page.body);
    }

    private static Object news(Req r) {
        for (Model.News n : r.store().news) {
            if (n.newsid.equals(r.param("newsid"))) {
                return html(n.title, "<p style=\"color:#999\">" + escape(n.from) + " " + escape(n.addtime) + "</p>"
                        + "<p><b>" + escape(n.subtitle) + "</b></p>" + n.body);
            }
        }
        throw new Fail(404, "资讯不存在");
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] png(String name) {
        int hash = name.hashCode();
        byte[] pixel = {(byte) (0x40 | (hash >> 16 & 0x7f)), (byte) (0x40 | (hash >> 8 & 0x7f)), (byte) (0x40 | (hash & 0x7f))};
        int size = 16;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    zip.write(0);
                    for (int x = 0; x < size; x++) {
                        zip.write(pixel);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Some bytes standing for the update package of the offered version. */
    private static Object apk(Req r) {
        // Unlike a real APK, which is a ZIP archive, this package has no ZIP structure, so Android
        // cannot install it; it is only the version text followed by filler bytes, padded to
        // APK_SIZE.
        byte[] data = new byte[APK_SIZE];
        byte[] head = ("stand-in update package, version " + r.store().version + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = i < head.length ? head[i] : (byte) (i * 31);
        }
        return new Backend.Bytes("application/vnd.android.package-archive", data);
    }

    private static Object setVersion(Req r) {
        int version = (int) r.number("version", "请输入版本号");
        r.store().version = version;
        return J.obj("version", String.valueOf(version));
    }
}
