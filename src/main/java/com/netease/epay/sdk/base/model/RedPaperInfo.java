package com.netease.epay.sdk.base.model;

import java.util.ArrayList;

/** The red packets of an order's deductions (Deduction.hongbaoInfo). */
public class RedPaperInfo {
    public ArrayList<RedPaper> hongbaos;
}
