/*
 * Tests AnalyzedRequest.parseResponse without a server. parse wraps a data fragment in a status-1
 * envelope, parses it with one VolleyJson.JsonAnalyzeType and returns only dataObj. The tests map
 * each type to the model it yields, show that favgoods picks goods or strategies by its tag, and
 * cover text that isn't JSON, null input and a status-0 reply.
 */
package com.daldenex.youmuya.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldenex.youmuya.model.Active;
import com.daldenex.youmuya.model.Choice;
import com.daldenex.youmuya.model.Comment;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.GoodsType;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolleyJsonTest {

    /**
     * Fails unless status 1 survives the parse, then returns dataObj alone, so each check reads
     * only the model.
     */
    static Object parse(String data, VolleyJson.JsonAnalyzeType type, Object tag) {
        NetRes res = AnalyzedRequest.parseResponse("{\"status\":1,\"msg\":\"ok\",\"data\":" + data + "}", type, tag);
        assertEquals(1, res.status);
        return res.dataObj;
    }

    @Test
    public void eachAnalyzeTypeGivesItsModel() {
        // Map keeps string values as strings; the null-valued key n isn't checked.
        assertEquals("b", ((Map<?, ?>) parse("{\"a\":\"b\",\"n\":null}", VolleyJson.JsonAnalyzeType.Map, null)).get("a"));
        assertEquals(List.of("x", "y"), parse("[\"x\",\"y\"]", VolleyJson.JsonAnalyzeType.StringList, null));
        assertEquals("nick", ((Userinfo) parse("{\"id\":3,\"nickname\":\"nick\"}", VolleyJson.JsonAnalyzeType.login, null)).nickname);

        // ChoiceList yields a two-item list: the active array first, then the days, each day with
        // its show entries.
        List<?> choice = (List<?>) parse("{\"active\":[{\"id\":1,\"atype\":1}],\"choice\":[{\"date\":\"d\",\"show\":[{\"id\":7}]}]}",
                VolleyJson.JsonAnalyzeType.ChoiceList, null);
        assertEquals(1, ((List<Active>) choice.get(0)).get(0).atype);
        assertEquals(7, ((List<Choice>) choice.get(1)).get(0).show.get(0).id);

        assertEquals(9, ((List<Strategy>) parse("[{\"id\":9}]", VolleyJson.JsonAnalyzeType.Strategy, null)).get(0).id);
        // GoodsList yields [goods list, nextupdate string]; that string is the header time
        // GoodsTest expects.
        List<?> goodsList = (List<?>) parse("{\"show\":[{\"open_iid\":\"i\"}],\"nextupdate\":\"n\"}", VolleyJson.JsonAnalyzeType.GoodsList, null);
        assertEquals("i", ((List<Goods>) goodsList.get(0)).get(0).open_iid);
        assertEquals("n", goodsList.get(1));
        assertEquals("c", ((List<GoodsType>) parse("[{\"cname\":\"c\"}]", VolleyJson.JsonAnalyzeType.GoodsType, null)).get(0).cname);
        assertEquals("t", ((List<Comment>) parse("[{\"content\":\"t\"}]", VolleyJson.JsonAnalyzeType.Comment, null)).get(0).content);
        assertEquals(4, ((Comment) parse("{\"id\":4}", VolleyJson.JsonAnalyzeType.sendComment, null)).id);

        // Search yields [raider strategies, single goods], in that order.
        List<?> search = (List<?>) parse("{\"raider\":[{\"id\":1}],\"single\":[{\"title\":\"g\"}]}", VolleyJson.JsonAnalyzeType.Search, null);
        assertEquals(1, ((List<Strategy>) search.get(0)).get(0).id);
        assertEquals("g", ((List<Goods>) search.get(1)).get(0).title);
        // ymyactive yields the youmuya array as strategies.
        assertEquals(2, ((List<Strategy>) parse("{\"youmuya\":[{\"id\":2}]}", VolleyJson.JsonAnalyzeType.ymyactive, null)).get(0).id);
        // The Null type yields no data even when an object is present.
        assertNull(parse("{}", VolleyJson.JsonAnalyzeType.Null, null));
    }

    @Test
    public void favouritesTagPicksGoodsOrStrategies() {
        // The same JSON gives Goods with tag 1 and Strategy with tag 2, the numbers the praise
        // calls use as ptype.
        Object goods = ((List<?>) parse("[{\"open_iid\":\"i\",\"id\":5}]", VolleyJson.JsonAnalyzeType.favgoods, 1)).get(0);
        Object strategy = ((List<?>) parse("[{\"open_iid\":\"i\",\"id\":5}]", VolleyJson.JsonAnalyzeType.favgoods, 2)).get(0);
        assertTrue(goods instanceof Goods);
        assertTrue(strategy instanceof Strategy);
    }

    @Test
    public void badOrMissingJson() {
        // Text that isn't JSON doesn't throw: it gives a NetRes with msg "系统错误" and no data.
        NetRes bad = AnalyzedRequest.parseResponse("not json", VolleyJson.JsonAnalyzeType.login, null);
        assertEquals("系统错误", bad.msg);
        assertNull(bad.dataObj);
        // A null response yields null itself, not a NetRes.
        assertNull(AnalyzedRequest.parseResponse(null, VolleyJson.JsonAnalyzeType.login, null));
        // A status-0 reply keeps its status and leaves dataObj null.
        NetRes failed = AnalyzedRequest.parseResponse("{\"status\":0,\"msg\":\"no\",\"data\":null}", VolleyJson.JsonAnalyzeType.login, null);
        assertEquals(0, failed.status);
        assertNull(failed.dataObj);
    }
}
