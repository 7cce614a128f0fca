package com.evberen.ottsdk.model.payments;

public class AddOnPackages {
}
