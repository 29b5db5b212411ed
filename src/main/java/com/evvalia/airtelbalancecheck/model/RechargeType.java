package com.evvalia.airtelbalancecheck.model;

/**
 * Which recharge page AirtelRechargeWebActivity opens.
 */
public enum RechargeType {
    PREPAID,
    POSTPAID
}
