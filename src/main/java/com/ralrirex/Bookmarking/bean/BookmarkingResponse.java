package com.ralrirex.Bookmarking.bean;

public class BookmarkingResponse {
}
