package com.ss.android.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The API tasks decide success and paging from the common fields of the server's JSON replies. */
public class JsonUtilsTest {

    @Test
    public void successOnlyWhenMessageIsSuccess() throws Exception {
        assertTrue(JsonUtils.isSuccess(new JSONObject("{\"message\":\"success\",\"data\":{}}")));
        assertFalse(JsonUtils.isSuccess(new JSONObject("{\"message\":\"error\"}")));
        assertFalse(JsonUtils.isSuccess(new JSONObject("{\"data\":{}}")));
        assertFalse(JsonUtils.isSuccess(null));
    }

    @Test
    public void flagAcceptsBooleanNumberAndStringForms() throws Exception {
        JSONObject json = new JSONObject(
                "{\"b\":true,\"n\":1,\"z\":0,\"s\":\"true\",\"sn\":\"2\",\"sf\":\"false\"}");
        assertTrue(JsonUtils.optBoolean(json, "b", false));
        assertTrue(JsonUtils.optBoolean(json, "n", false));
        assertFalse(JsonUtils.optBoolean(json, "z", true));
        assertTrue(JsonUtils.optBoolean(json, "s", false));
        assertTrue(JsonUtils.optBoolean(json, "sn", false));
        assertFalse(JsonUtils.optBoolean(json, "sf", true));
    }

    @Test
    public void flagFallsBackWhenMissingNullOrUnreadable() throws Exception {
        JSONObject json = new JSONObject("{\"nul\":null,\"bad\":\"maybe\",\"obj\":{}}");
        assertTrue(JsonUtils.optBoolean(json, "missing", true));
        assertTrue(JsonUtils.optBoolean(json, "nul", true));
        assertTrue(JsonUtils.optBoolean(json, "bad", true));
        assertFalse(JsonUtils.optBoolean(json, "bad", false));
        assertTrue(JsonUtils.optBoolean(json, "obj", true));
    }

    @Test
    public void hasMoreReadsTheHasMoreField() throws Exception {
        assertTrue(JsonUtils.hasMore(new JSONObject("{\"has_more\":1}"), false));
        assertFalse(JsonUtils.hasMore(new JSONObject("{\"has_more\":false,\"more\":true}"), true));
        assertTrue(JsonUtils.hasMore(new JSONObject("{\"more\":false}"), true));
    }
}
