/* Backend stand-in (not the real service): starts it before the first test, so that the app's server setting
 * points at it before any app class reads the setting. Registered in surefire's configuration. */
package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Backend.start();
    }
}
