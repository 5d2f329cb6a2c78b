/* Backend stand-in (not the real service): an error answer, a status with a JSON body the app shows. */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Fail extends RuntimeException {
    final int status;
    final Object body;

    Fail(int status, String msg) {
        this(status, (Object) msg(msg));
    }

    Fail(int status, Object body) {
        super(String.valueOf(body));
        this.status = status;
        this.body = body;
    }

    static Map<String, Object> msg(String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msg", msg);
        return body;
    }

    static Fail bad(String msg) {
        return new Fail(400, msg);
    }
}
