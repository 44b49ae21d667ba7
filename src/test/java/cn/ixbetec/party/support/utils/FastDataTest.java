/*
 * Checks that a login saved through UserModel can be read back from FastData's getters together
 * with the password set separately. It also checks that dropOut resets every one of these values.
 */
package cn.ixbetec.party.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.UserObj;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login is kept (user, token, branch, password) until logging out drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class FastDataTest {

    @Test
    public void keepsALoginUntilDropOut() {
        // Built from JSON with the server's field names, so Gson fills the same fields a login
        // response would.
        UserObj user = new Gson().fromJson(
                "{\"user_id\":7,\"user_name\":\"Li\",\"token\":\"t7\",\"branch_id\":3,\"branch_name\":\"B3\"}", UserObj.class);
        new UserModel().save(user);
        // The password is stored apart from the user object, so it needs its own setter.
        FastData.setPsw("secret");

        assertEquals(7, FastData.getUserId());
        assertEquals("t7", FastData.getToken());
        assertEquals("Li", FastData.getUserObj().getUser_name());
        assertEquals(3, FastData.getBranchId());

        FastData.dropOut();

        // After dropOut the numbers read 0, the strings "" and the user object null.
        assertEquals(0, FastData.getUserId());
        assertEquals("", FastData.getToken());
        assertNull(FastData.getUserObj());
        assertEquals(0, FastData.getBranchId());
        assertEquals("", FastData.getUserName());
        assertEquals("", FastData.getPsw());
    }
}
