/*
 * Wraps a list of bank points offers together with a flag saying whether points are used by
 * default. A missing bankJifens key leaves the list null.
 */
package com.netease.epay.sdk.train.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankJifenInfo {
    @SerializedName("bankJifens")
    private ArrayList<BankJifenDto> bankJifens;
    @SerializedName("useBankJifenAsDefault")
    private boolean useBankJifenAsDefault;

    public ArrayList<BankJifenDto> getBankJifens() {
        return bankJifens;
    }

    public boolean isUseBankJifenAsDefault() {
        return useBankJifenAsDefault;
    }
}
