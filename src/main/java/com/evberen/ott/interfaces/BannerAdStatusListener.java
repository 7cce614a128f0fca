package com.evberen.ott.interfaces;

public interface BannerAdStatusListener {
}
