package com.evberen.ott.fragments.payment;

/** The coupons page of the plans screen: the same promo-code step, opened with the plans screen's arguments. */
public class CouponsCodeFragment extends CouponCodeFragment {
}
