package cn.ixbetec.party.support.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.api.models.requests.VerificationCodeRequest;
import cn.ixbetec.party.support.api.service.ApiService;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The support layer's calls, as the login, splash and main screens make them, reach the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = cn.ixbetec.standin.SharedStandIn.get();
        // Clears the cached client so the next use builds one against the running server.
        ApiClientHolder.instance = null;
    }

    @AfterClass
    public static void stopServer() {
        // Cleared again so later test classes do not reuse this class's client.
        ApiClientHolder.instance = null;
    }

    private static BaseResponse<LoginDataObj> login(String phone, String password, String code) {
        // Blocks on the first item the observable emits, so each call finishes its round trip
        // before the assertions run.
        return new UserModel().login(new LoginRequest(phone, password, code, "device")).toBlocking().first();
    }

    @Test
    public void logsInWithTheRightPasswordOnly() {
        // A wrong password for a seeded phone and an unknown phone both give the same status,
        // 20001.
        assertEquals(20001, login("13800000001", "wrong", "").getStatus_code());
        assertEquals(20001, login("13900000000", "123456", "").getStatus_code());
        BaseResponse<LoginDataObj> ok = login("13800000001", "123456", "");
        assertTrue(ok.success());
        assertEquals("张明", ok.getData().getUser_model().getUser_name());
    }

    @Test
    public void aCodeGoesToKnownPhonesAndLogsIn() {
        UserModel userModel = new UserModel();
        // A code request for an unknown phone gets 20009, while the seeded 13800000002 gets 10000.
        assertEquals(20009, userModel.getVerificationCode("13900000000").toBlocking().first().getStatus_code());
        VerificationCodeRequest sent = userModel.getVerificationCode("13800000002").toBlocking().first();
        assertEquals(10000, sent.getStatus_code());
        assertEquals(server.baseUrl() + "/ccp", sent.getDomain());
        // An empty password plus the code the server issued for that phone is enough to log in.
        assertTrue(login("13800000002", "", server.smsCode("13800000002")).success());
    }

    @Test
    public void fetchesTheUserWithItsLoginAndTheDomain() {
        new UserModel().save(login("13800000001", "123456", "").getData().getUser_model());
        ApiService api = ApiClientHolder.getInstance().getApiService();
        // The user id comes from the login that save stored in FastData, so this call depends on
        // the line above it.
        UserObj user = api.fetchUser(String.valueOf(FastData.getUserId())).toBlocking().first().getData().getUser_model();
        assertEquals("第一党支部", user.getBranch_name());
        assertEquals(FastData.getToken(), user.getToken());
        assertEquals(server.baseUrl() + "/ccp", api.getDomain().toBlocking().first().getDomain());
    }

    @Test
    public void theStoredTokenNamesTheUserUntilLogout() {
        new UserModel().save(login("13800000001", "123456", "").getData().getUser_model());
        // This second login is not saved, so the stored token still belongs to the first user,
        // whose first collection has id 101.
        login("13800000002", "123456", "");
        assertEquals(101, new UserModel().fetchCollections(1, 20).toBlocking().first().getData().getData_list().get(0).getContent_id());
        assertTrue(ApiClientHolder.getInstance().getApiService().logout().toBlocking().first().success());
        // After logout the same stored token gets 10002 instead of data.
        assertEquals(10002, new UserModel().fetchCollections(1, 20).toBlocking().first().getStatus_code());
    }
}
