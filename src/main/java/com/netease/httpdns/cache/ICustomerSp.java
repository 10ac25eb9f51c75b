package com.netease.httpdns.cache;

import android.content.SharedPreferences;

/**
 * A preferences provider the app hands to DnsOptions; a null answer for a name makes the SDK use
 * its own private file.
 */
public interface ICustomerSp {

    SharedPreferences getCustomerSP(String name);
}
