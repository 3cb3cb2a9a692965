// Stand-in for the InMobi SDK's IMErrorCode: why a load failed.
package com.inmobi.monetization;

public enum IMErrorCode { INVALID_REQUEST, NETWORK_ERROR }
