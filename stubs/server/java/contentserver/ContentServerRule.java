// Test rule for the content server stand-in (ContentServer): starts it before the test class
// (@ClassRule) or test (@Rule), clears its request log, and stops it afterwards.
package contentserver;

import org.junit.rules.ExternalResource;

public class ContentServerRule extends ExternalResource {
    @Override
    protected void before() {
        ContentServer.start();
        ContentServer.clearRequests();
    }

    @Override
    protected void after() {
        ContentServer.stop();
    }
}
