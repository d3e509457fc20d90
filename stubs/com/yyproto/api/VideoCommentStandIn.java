// Stand-in for the short-video comment service behind the ent service (EntServiceStandIn hands it
// the 3110 comment requests): the comments of each video are those of its data file
// "video_comment_service.json" (beside this class), plus those posted while the app runs.
//   3110/403 comment count (resid) -> 3110/404: result 0, the resid, the number of its comments.
//   3110/803 barrage block (resid, block) -> 3110/804: result 0, the resid, the block, the number of
//     comments, the comments grouped by their second (a map of second to a list of (0, text, {}))
//     in block 0, none in other blocks.
//   3110/805 post a comment (resid, text) -> 3110/806: result 0 and the comment added at second 0,
//     or result 1 for an empty text; the resid and the count with it.
// The data: {"comments": {"resid": [{"second": n, "text": "..."}]}}.
package com.yyproto.api;

import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.Unpack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class VideoCommentStandIn {
    private static final String DATA = "video_comment_service.json";
    /** Each video's comments, each a (second, text) pair: the data's at first, then the posted. */
    private static Map<Long, List<Object[]>> comments;

    private VideoCommentStandIn() {
    }

    /** The answer's body to a 3110 comment request (min 403, 803 or 805); null for any other. */
    static synchronized byte[] answer(int min, byte[] body) throws Exception {
        if (min != 403 && min != 803 && min != 805) {
            return null;
        }
        Unpack in = new Unpack(body);
        Uint64 resId = in.popUint64();
        List<Object[]> list = commentsOf(resId.longValue());
        Pack pack = new Pack();
        if (min == 403) {
            pack.push(new Uint32(0)).push(resId).push(new Uint32(list.size()));
        } else if (min == 805) {
            String text = in.popString().trim();
            if (!text.isEmpty()) {
                list.add(new Object[]{0L, text});
            }
            pack.push(new Uint32(text.isEmpty() ? 1 : 0)).push(resId).push(new Uint32(list.size()));
        } else {
            Uint32 block = in.popUint32();
            TreeMap<Long, List<String>> bySecond = new TreeMap<>();
            for (Object[] comment : block.intValue() == 0 ? list : new ArrayList<Object[]>()) {
                if (!bySecond.containsKey((Long) comment[0])) {
                    bySecond.put((Long) comment[0], new ArrayList<String>());
                }
                bySecond.get((Long) comment[0]).add((String) comment[1]);
            }
            pack.push(new Uint32(0)).push(resId).push(block).push(new Uint32(block.intValue() == 0 ? list.size() : 0));
            pack.push(new Uint32(bySecond.size()));
            for (Map.Entry<Long, List<String>> entry : bySecond.entrySet()) {
                pack.push(new Uint32(entry.getKey())).push(new Uint32(entry.getValue().size()));
                for (String text : entry.getValue()) {
                    pack.push(new Uint32(0)).push(text);
                    MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
                }
            }
        }
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        return pack.toBytes();
    }

    private static List<Object[]> commentsOf(long resId) throws Exception {
        if (comments == null) {
            comments = new HashMap<>();
            JSONObject data = StreamServiceStandIn.read(DATA).optJSONObject("comments");
            for (java.util.Iterator<String> ids = data == null ? null : data.keys(); ids != null && ids.hasNext(); ) {
                String id = ids.next();
                List<Object[]> list = new ArrayList<>();
                JSONArray items = data.getJSONArray(id);
                for (int i = 0; i < items.length(); i++) {
                    list.add(new Object[]{items.getJSONObject(i).optLong("second"), items.getJSONObject(i).optString("text")});
                }
                comments.put(Long.parseLong(id), list);
            }
        }
        if (!comments.containsKey(resId)) {
            comments.put(resId, new ArrayList<Object[]>());
        }
        return comments.get(resId);
    }
}
