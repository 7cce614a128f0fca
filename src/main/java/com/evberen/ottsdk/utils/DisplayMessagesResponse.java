package com.evberen.ottsdk.utils;

public class DisplayMessagesResponse {
}
