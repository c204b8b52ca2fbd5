package com.ss.android.article.base.app.social;

import java.util.List;

/**
 * 一次查询任务的请求参数和执行结果。
 */
public class SearchPage {
    
    /**
     * Request fields are fixed at creation; the fields below are filled by the query.
     */
    public final int requestId;
    public final String keyword;
    public final int offset;
    /** Page size asked for; the next page starts this far after offset. */
    public final int nextOffset;
    public final int type;
    
    public boolean loggedIn; // 服务端返回的登录状态
    /**
     * 18 for a network or parse failure, 17 when the server reports an error.
     */
    public int errorCode; // 错误码
    public boolean hasMore; // 是否还有更多
    public int totalCount; // 总共可用的用户数据数量
    public List results; // 加载的用户数据
    
    public SearchPage(int requestId, String keyword, int offset, int nextOffset, int type) {
        this.requestId = requestId;
        this.keyword = keyword;
        this.offset = offset;
        this.nextOffset = nextOffset;
        this.type = type;
    }
}
