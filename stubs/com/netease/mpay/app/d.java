// Stand-in for the mpay SDK's options of MpayApi (obfuscated com.netease.mpay.app.d; the mpay SDK is not in
// the tree): the defaults.
package com.netease.mpay.app;

public class d {
}
