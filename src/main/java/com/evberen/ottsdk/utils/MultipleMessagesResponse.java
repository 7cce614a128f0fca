package com.evberen.ottsdk.utils;

public class MultipleMessagesResponse {
}
