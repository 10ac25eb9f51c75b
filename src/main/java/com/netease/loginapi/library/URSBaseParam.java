package com.netease.loginapi.library;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.TaskResultApplicable;
import com.netease.loginapi.impl.task.SdkInitTask;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of one URS request. Subclasses keep their constructor arguments and append the
 * request's own parameters in onPreSerialize; serialize adds the product and the app id the
 * SDK got at init.
 */
public class URSBaseParam implements TaskResultApplicable {

    protected final transient NEConfig mConfig;
    private transient Object[] constructArgs = new Object[0];
    private final transient List<NameValuePair> parameters = new ArrayList<>();
    // what subclasses append in onPreSerialize, made anew for every serialize
    private final transient List<NameValuePair> preParameters = new ArrayList<>();
    private transient boolean inPreSerialize;
    private transient String initId;

    public URSBaseParam(NEConfig config) {
        this.mConfig = config;
    }

    protected void saveConstructArgs(Object... args) {
        constructArgs = args == null ? new Object[0] : args;
    }

    protected Object getArg(int index) {
        return index < constructArgs.length ? constructArgs[index] : null;
    }

    public URSBaseParam appendParameter(String name, Object value) {
        (inPreSerialize ? preParameters : parameters).add(new BasicNameValuePair(name, value == null ? "" : String.valueOf(value)));
        return this;
    }

    protected void tellInvalidParam(String message) {
        throw URSException.ofRuntime(-2, message);
    }

    /**
     * Called right before the parameters are read; subclasses append theirs here.
     */
    public void onPreSerialize() {
        preParameters.clear();
    }

    public List<NameValuePair> serialize() {
        preParameters.clear();
        inPreSerialize = true;
        try {
            onPreSerialize();
        } finally {
            inPreSerialize = false;
        }
        List<NameValuePair> all = new ArrayList<>();
        if (mConfig != null) {
            all.add(new BasicNameValuePair("product", mConfig.getProduct()));
            String id = initId != null ? initId : mConfig.getId();
            if (id != null) {
                all.add(new BasicNameValuePair("id", id));
            }
        }
        all.addAll(parameters);
        all.addAll(preParameters);
        return all;
    }

    @Override
    public void applyTaskResult(URSAPI api, Object result) {
        if (api == URSAPI.SDK_INIT && result instanceof SdkInitTask.RInitMobApp) {
            initId = ((SdkInitTask.RInitMobApp) result).getId();
        }
    }
}
