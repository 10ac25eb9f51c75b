package com.netease.epay.sdk.base.regegate.crypto;

import java.util.ArrayList;
import java.util.List;

/** Falls back once the native crypto has thrown. */
public class ExceptionRelegateStrategy extends SpBaseStrategy {
    public static final ExceptionRelegateStrategy ins = new ExceptionRelegateStrategy();
    private static final List<String> careList = new ArrayList<>();

    static {
        careList.add("com.netease.epay.sdk.base.crypto");
        careList.add("com.netease.epay.brick.crypto");
    }

    private ExceptionRelegateStrategy() {
    }

    @Override
    protected String getSpKey() {
        return "NATIVE_CRYPTO_EXCEPTIONandroid7.11.16";
    }

    @Override
    public List<String> careList() {
        return careList;
    }

    /** Records an exception of the native crypto so the next calls use the Java one. */
    public void onCryptoException(Throwable e) {
        for (StackTraceElement el : e.getStackTrace()) {
            for (String care : careList) {
                if (el.getClassName().startsWith(care)) {
                    updateRecord(true);
                    return;
                }
            }
        }
    }
}
