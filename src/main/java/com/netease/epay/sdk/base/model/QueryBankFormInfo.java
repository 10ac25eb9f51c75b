package com.netease.epay.sdk.base.model;

/**
 * The bank's signing page ("query_bank_form.htm"): a form (html that posts itself to the bank),
 * or a scheme that opens the bank's app, with the quick pay id the signing is for.
 */
public class QueryBankFormInfo {
    public String bankForm;
    public String bankScheme;
    public String quickPayId;
}
