/*
 * Collects per-call network timings from OkHttp event callbacks into NpmInfo records and hands
 * each finished record to a dispatcher. callStart creates a record, keyed by the call's hashCode,
 * but only while the dispatcher reports running. Every later event looks that record up and does
 * nothing if there is none. callEnd or callFailed removes the record and dispatches it, so each
 * call yields at most one dispatch. Times are wall-clock milliseconds from
 * System.currentTimeMillis().
 */
package com.netease.epay.sdk.base.npm;

import com.netease.epay.sdk.base.util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NpmEventListener extends EventListener {

    /**
     * Keyed by Call.hashCode(). The map is concurrent because a listener set on the builder is one
     * instance serving every call of the client, on many threads.
     */
    private Map<Integer, NpmInfo> infoMap = new ConcurrentHashMap<>();

    private NpmDispatcher dispatcher;

    public NpmEventListener(NpmDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void callStart(Call call) {
        // A call that starts before the dispatcher runs gets no record, so none of its later
        // events are captured, even if the dispatcher starts mid-call.
        if (!dispatcher.isRunning()) {
            return;
        }
        if (call == null) {
            return;
        }
        NpmInfo info = new NpmInfo();
        // url stays null when absent, and NpmManager then matches no observer for this record.
        if (call.request() != null && call.request().url() != null) {
            info.url = call.request().url().toString();
        }
        info.callStart = System.currentTimeMillis();
        // A second callStart with the same hashCode replaces the earlier record.
        infoMap.put(call.hashCode(), info);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        // Events that arrive after callEnd or callFailed, or for calls never recorded, find no
        // entry and are ignored.
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.dnsStart = System.currentTimeMillis();
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.dnsEnd = System.currentTimeMillis();
            info.domainName = domainName;
            if (inetAddressList != null) {
                // Each address is stored with InetAddress.toString(), in the form
                // host/literal-address; ipList stays unset when null is passed.
                List<String> ipList = new ArrayList<>();
                for (InetAddress inetAddress : inetAddressList) {
                    ipList.add(inetAddress.toString());
                }
                info.ipList = ipList;
            }
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            // If several connection attempts occur, each one overwrites this value, so only the
            // latest start is kept.
            info.connectStart = System.currentTimeMillis();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.secureConnectStart = System.currentTimeMillis();
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.secureConnectEnd = System.currentTimeMillis();
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            // Address, proxy and protocol overwrite any values left by an earlier connectFailed.
            info.connectEnd = System.currentTimeMillis();
            if (inetSocketAddress != null) {
                info.inetSocketAddress = inetSocketAddress.toString();
            }
            if (proxy != null) {
                info.proxy = proxy.toString();
            }
            if (protocol != null) {
                info.protocol = protocol.toString();
            }
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            // Records the failure time and error text; a later successful connectEnd overwrites
            // the address fields but keeps these two.
            info.connectFailed = System.currentTimeMillis();
            if (inetSocketAddress != null) {
                info.inetSocketAddress = inetSocketAddress.toString();
            }
            if (proxy != null) {
                info.proxy = proxy.toString();
            }
            if (protocol != null) {
                info.protocol = protocol.toString();
            }
            if (ioe != null) {
                info.connectFailIOException = ioe.toString();
            }
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            // connectionTime is measured from acquisition to release. A pooled connection skips
            // the connect events, which leaves connectTime at -1.
            info.connectionAcquired = System.currentTimeMillis();
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.connectionReleased = System.currentTimeMillis();
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.requestHeadersStart = System.currentTimeMillis();
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.requestHeadersEnd = System.currentTimeMillis();
            if (request != null && request.headers() != null) {
                // Headers.byteCount() gives the encoded header size; NpmInfo adds it to the body
                // size to report upwardDataSize.
                info.upwardHeadersSize = request.headers().byteCount();
            }
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.requestBodyStart = System.currentTimeMillis();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.requestBodyEnd = System.currentTimeMillis();
            // byteCount is the request body size reported when the body finishes.
            info.upwardBodySize = byteCount;
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.responseHeadersStart = System.currentTimeMillis();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.responseHeadersEnd = System.currentTimeMillis();
            if (response != null && response.headers() != null) {
                info.downwardHeadersSize = response.headers().byteCount();
            }
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.responseBodyStart = System.currentTimeMillis();
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NpmInfo info = infoMap.get(call.hashCode());
        if (info != null) {
            info.responseBodyEnd = System.currentTimeMillis();
            info.downwardBodySize = byteCount;
        }
    }

    @Override
    public void callEnd(Call call) {
        // remove() rather than get(), so finished calls do not stay in the map; a second end event
        // for the same hashCode finds nothing and only logs.
        NpmInfo info = infoMap.remove(call.hashCode());
        if (info != null) {
            info.callEnd = System.currentTimeMillis();
            if (dispatcher != null) {
                // dispatch runs on the OkHttp thread that ended the call.
                dispatcher.dispatch(info);
            }
        } else {
            LogUtil.v("callEnd not found call npmInfo");
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        NpmInfo info = infoMap.remove(call.hashCode());
        if (info != null) {
            info.callFailed = System.currentTimeMillis();
            // The record is dispatched only when an exception object is given; otherwise it is
            // removed and dropped.
            if (ioe != null) {
                info.callFailIOException = ioe.toString();
                if (dispatcher != null) {
                    dispatcher.dispatch(info);
                }
            }
        } else {
            LogUtil.v("callFailed not found call npmInfo, ioe : " + ioe.toString());
        }
    }
}
