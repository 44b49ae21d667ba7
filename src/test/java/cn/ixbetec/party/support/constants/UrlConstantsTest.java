/*
 * Checks UrlConstants.server, which moves a base URL onto the host set by the ixbetec.server
 * system property. Setup saves and clears that property, and teardown puts it back.
 */
package cn.ixbetec.party.support.constants;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UrlConstantsTest {
    private String previous;

    @Before
    public void save() {
        previous = System.getProperty("ixbetec.server");
        // Cleared so the first assertion sees the URL with no override.
        System.clearProperty("ixbetec.server");
    }

    @After
    public void restore() {
        // Restores the property exactly: unset if it was unset before, otherwise its old value.
        if (previous == null) System.clearProperty("ixbetec.server");
        else System.setProperty("ixbetec.server", previous);
    }

    @Test
    public void serverSettingTakesSchemeHostAndPortAndKeepsThePath() {
        assertEquals("http://www.party-portal.example/ccp/", UrlConstants.server(UrlConstants.CCP_BASE_URL));

        System.setProperty("ixbetec.server", "http://127.0.0.1:8787/");
        assertEquals("http://127.0.0.1:8787/ccp/", UrlConstants.server(UrlConstants.CCP_BASE_URL));
        assertEquals("http://127.0.0.1:8787/sns/", UrlConstants.server("https://api.weixin.qq.com/sns/"));
        assertEquals("http://127.0.0.1:8787/", UrlConstants.server("http://www.photobook.example/"));
    }
}
