/*
 * Builds a new map from status codes to string resource ids. Codes -7 to 0 cover app states, and
 * 400 to 417 and 500 to 505 cover HTTP statuses. Each call returns a separate HashMap.
 */
package cn.ixbetec.widget.stateview;

import java.util.HashMap;
import java.util.Map;

public class StateMessages {

    public static Map<Integer,Integer> buildMessageMap() {
        // The starting capacity of 10 is below the 32 entries added, so the map grows while it
        // fills.
        Map<Integer, Integer> messageMap = new HashMap<>(10);
        messageMap.put(-7, R.string.state_error_parse_error);
        messageMap.put(-6, R.string.no_more_info);
        messageMap.put(-5, R.string.no_more_data);
        messageMap.put(-4, R.string.get_all_message);
        messageMap.put(-3, R.string.no_message);
        messageMap.put(-2, R.string.loading);
        messageMap.put(-1, R.string.no_connect);
        // Code 0 has an entry here, but forCode returns null for 0 without using it.
        messageMap.put(0, R.string.finish);

        // forCode replaces every positive code's message with state_404, so these HTTP entries are
        // never what it ends up using.
        messageMap.put(400, R.string.CODE_400);
        messageMap.put(401, R.string.CODE_401);
        messageMap.put(402, R.string.CODE_402);
        messageMap.put(403, R.string.CODE_403);
        messageMap.put(404, R.string.CODE_404);
        messageMap.put(405, R.string.CODE_405);
        messageMap.put(406, R.string.CODE_406);
        messageMap.put(407, R.string.CODE_407);
        messageMap.put(408, R.string.CODE_408);
        messageMap.put(409, R.string.CODE_409);
        messageMap.put(410, R.string.CODE_410);
        messageMap.put(411, R.string.CODE_411);
        messageMap.put(412, R.string.CODE_412);
        messageMap.put(413, R.string.CODE_413);
        messageMap.put(414, R.string.CODE_414);
        messageMap.put(415, R.string.CODE_415);
        messageMap.put(416, R.string.CODE_416);
        messageMap.put(417, R.string.CODE_417);
        messageMap.put(500, R.string.CODE_500);
        messageMap.put(501, R.string.CODE_501);
        messageMap.put(502, R.string.CODE_502);
        messageMap.put(503, R.string.CODE_503);
        messageMap.put(504, R.string.CODE_504);
        messageMap.put(505, R.string.CODE_505);
        return messageMap;
    }


}
