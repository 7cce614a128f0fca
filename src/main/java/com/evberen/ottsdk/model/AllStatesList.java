package com.evberen.ottsdk.model;

public class AllStatesList {
}
