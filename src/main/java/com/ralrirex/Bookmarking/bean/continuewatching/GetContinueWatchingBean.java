package com.ralrirex.Bookmarking.bean.continuewatching;

public class GetContinueWatchingBean {
}
