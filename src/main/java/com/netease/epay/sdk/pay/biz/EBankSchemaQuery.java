package com.netease.epay.sdk.pay.biz;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base_pay.model.HomeData;

/**
 * Asks whether an online bank whose pay waits on its app (schemaPullState 3) can pay through the
 * bank's own app: each subclass knows one bank and whether its app is on the device. The answer
 * goes out as the local broadcast "com.netease.epaysdk.EBANK_SCHEMA_QUERY" with the extra
 * "schema" that EBankOpenLogic waits for: the bank app's link for this order, or empty, and then
 * the bank's web page pays. The bank is marked answered (state 4) with that link, so a later open
 * needs no new query.
 */
public abstract class EBankSchemaQuery {
    public static final String ACTION_EBANK_SCHEMA_QUERY = "com.netease.epaysdk.EBANK_SCHEMA_QUERY";
    public static final String EXTRA_SCHEMA = "schema";

    protected final Context appContext;

    EBankSchemaQuery(Context appContext) {
        this.appContext = appContext == null ? null : appContext.getApplicationContext();
    }

    /** Whether this query is the one for the bank of the given id and name. */
    protected abstract boolean isTargetBank(String curBankId, String curBankName);

    /** Whether the bank's app is on the device. */
    protected abstract boolean targetBankAppInstall();

    /**
     * Answers the bank's wait: its app link when a query knows the bank and finds its app, else an
     * empty schema.
     */
    public static void query(Context context, HomeData.EbankInfo.Ebank ebank) {
        if (context == null || ebank == null) {
            return;
        }
        EBankSchemaQuery[] queries = {new CmbSchemaQuery(context)};
        String schema = null;
        for (EBankSchemaQuery query : queries) {
            if (query.isTargetBank(ebank.bankId, ebank.bankName)) {
                if (query.targetBankAppInstall()) {
                    schema = ebank.sdk$SchemaJumpUrl;
                }
                break;
            }
        }
        ebank.sdk$SchemaJumpUrl = schema;
        ebank.schemaPullState = 4;
        Intent answer = new Intent(ACTION_EBANK_SCHEMA_QUERY);
        answer.putExtra(EXTRA_SCHEMA, schema);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(answer);
    }
}
