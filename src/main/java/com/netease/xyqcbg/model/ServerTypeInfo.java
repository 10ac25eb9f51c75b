/*
 * Records which server scope a search or subscription targets: a type code, an open-age bucket and
 * an optional explicit Server. It converts that scope to and from request JSON. getServerArgs
 * writes one of the keys serverid, cross_buy_serverid or server_type, depending on the type.
 * generateServerTypeInfo reads those keys back, and removeServerArgs and containServerArgs act on
 * the same three keys in a Bundle. The self and can-buy types can fall back to the server selected
 * in the GameContext, and several methods first defer to the static Thunder hook when one is set.
 */
package com.netease.xyqcbg.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.xyqcbg.activities.ServerListBase;
import com.netease.xyqcbg.topic.subscribe.SubscribeConditionConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTypeInfo implements Parcelable {
    public static Thunder thunder;

    /**
     * Age buckets for openServerType; 0 means no bucket, and getServerArgs only sends server_type
     * for values above 0.
     */
    public static class OpenServerTypes {
        public final static int TYPE_ALL_SERVER = 0;
        public final static int TYPE_ONE_YEAR = 1;
        public final static int TYPE_ONE_TO_THREE_YEAR = 2;
        public final static int TYPE_MORE_THAN_THREE_YEAY = 3;
    }

    /**
     * Codes for selectedServerType; getServerArgs, getServerId and getSearchTypeStringForTracker
     * each branch on these four values.
     */
    public final static int SERVER_TYPE_SELF_SERVER = 1;
    public final static int SERVER_TYPE_ALL_CAN_BUY_SERVER = 2;
    public final static int SERVER_TYPE_ALL_SERVER = 3;
    public final static int SERVER_TYPE_APPOINTED_SERVER = 4;

    public int selectedServerType;
    public int openServerType;
    public Server server;

    /**
     * The copy holds the same Server reference as the source, not a new Server.
     */
    public ServerTypeInfo(ServerTypeInfo serverTypeInfo) {
        update(serverTypeInfo);
    }

    /**
     * Overwrites all three fields from the argument, which must be non-null.
     */
    public void update(ServerTypeInfo serverTypeInfo) {
        this.selectedServerType = serverTypeInfo.selectedServerType;
        this.openServerType = serverTypeInfo.openServerType;
        this.server = serverTypeInfo.server;
    }

    /**
     * openServerType stays 0 and server stays null until set.
     */
    public ServerTypeInfo(int type) {
        selectedServerType = type;
    }

    public ServerTypeInfo(int type, Server server) {
        selectedServerType = type;
        this.server = server;
    }

    /**
     * Reads in the order writeToParcel writes: type, bucket, then the Server, rebuilt with its own
     * class loader.
     */
    protected ServerTypeInfo(Parcel in) {
        selectedServerType = in.readInt();
        openServerType = in.readInt();
        server = in.readParcelable(Server.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5645)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5645);
                return;
            }
        }

        dest.writeInt(selectedServerType);
        dest.writeInt(openServerType);
        dest.writeParcelable(server, flags);
    }

    public static final Creator<ServerTypeInfo> CREATOR = new Creator<ServerTypeInfo>() {
        public static Thunder thunder;

        @Override
        public ServerTypeInfo createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 5643)) {
                    return (ServerTypeInfo) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 5643);
                }
            }

            return new ServerTypeInfo(in);
        }

        @Override
        public ServerTypeInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5644)) {
                    return (ServerTypeInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5644);
                }
            }
            return new ServerTypeInfo[size];
        }
    };

    /**
     * SERVER_TYPE_SELF_SERVER and any unknown code both fall through to search_cond.
     */
    public String getSearchTypeStringForTracker() {
        if (selectedServerType == ServerTypeInfo.SERVER_TYPE_ALL_CAN_BUY_SERVER) {
            return "search_canbuy";
        } else if (selectedServerType == ServerTypeInfo.SERVER_TYPE_ALL_SERVER) {
            return "overall_search";
        } else if (selectedServerType == ServerTypeInfo.SERVER_TYPE_APPOINTED_SERVER) {
            return "search_appoint";
        } else {
            return "search_cond";
        }
    }

    public static void removeServerArgs(Bundle arg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{arg}, argTypes, null, thunder, true, 5646)) {
                ThunderUtil.dropVoid(new Object[]{arg}, argTypes, null, thunder, true, 5646);
                return;
            }
        }

        // A null Bundle is ignored; the three keys are the ones getServerArgs can produce.
        if (arg != null) {
            arg.remove("serverid");
            arg.remove("cross_buy_serverid");
            arg.remove("server_type");
        }
    }

    public static boolean containServerArgs(Bundle arg) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{arg}, argTypes, null, thunder, true, 5647)) {
                return (Boolean) ThunderUtil.drop(new Object[]{arg}, argTypes, null, thunder, true, 5647);
            }
        }

        // True if any one of the three keys is present; a null Bundle counts as having none.
        if (arg != null) {
            return arg.containsKey("serverid")
                    || arg.containsKey("cross_buy_serverid")
                    || arg.containsKey("server_type");
        }
        return false;
    }

    /** The same for the product a ProductFactory names (TransactionListViewModel). */
    public JSONObject getServerArgs(ServerScene scene, ProductFactory productFactory) {
        return getServerArgs(scene, GameContext.obtain(productFactory.getGameName()));
    }

    /**
     * Builds a JSON object holding at most one server key; an unknown type, or a JSONException,
     * yields an empty object.
     */
    public JSONObject getServerArgs(ServerScene scene, GameContext context) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{ServerScene.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{scene, context}, argTypes, this, thunder, false, 5648)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{scene, context}, argTypes, this, thunder, false, 5648);
            }
        }

        JSONObject result = new JSONObject();
        // Read up front because the SELF and ALL_CAN_BUY cases use it; context must be non-null.
        Server currentServer = context.getGameData().getSelectedServer();
        try {
            switch (selectedServerType) {
                case SERVER_TYPE_SELF_SERVER: {
                    if (currentServer != null) {
                        result.put("serverid", currentServer.serverid);
                    }
                    break;
                }
                // An explicit server wins over the selected one, and an id of 0 is left out. For
                // example, server null with selected serverid 12 gives {cross_buy_serverid:12},
                // and both null gives {}.
                case SERVER_TYPE_ALL_CAN_BUY_SERVER: {
                    int serverid;
                    if (server == null) {
                        serverid = currentServer == null ? 0 : currentServer.serverid;
                    } else {
                        serverid = server.serverid;
                    }
                    if (serverid != 0) {
                        result.put("cross_buy_serverid", serverid);
                    }
                    break;
                }
                // A bucket above 0 is sent as server_type. Otherwise only the SUBSCRIBE scene
                // sends serverid 0, so ADVANCED_FILTER with bucket 0 gives an empty object.
                case SERVER_TYPE_ALL_SERVER: {
                    if (openServerType > 0) {
                        result.put("server_type", openServerType);
                    } else {
                        if (scene == ServerScene.SUBSCRIBE) {
                            result.put("serverid", 0);
                        }
                    }
                    break;
                }
                // Without a server, this case leaves the object empty.
                case SERVER_TYPE_APPOINTED_SERVER: {
                    if (server != null) {
                        result.put("serverid", server.serverid);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the server id as a string, or "0" when none applies. ALL_CAN_BUY, like SELF, takes
     * the context's selected server here rather than the server field.
     */
    public String getServerId(GameContext context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, this, thunder, false, 5649)) {
                return (String) ThunderUtil.drop(new Object[]{context}, argTypes, this, thunder, false, 5649);
            }
        }

        if (selectedServerType == ServerTypeInfo.SERVER_TYPE_SELF_SERVER
                || selectedServerType == ServerTypeInfo.SERVER_TYPE_ALL_CAN_BUY_SERVER) {
            Server currentServer = context.getGameData().getSelectedServer();
            // The selected server is used only when ServerListBase.checkEmptyServer returns false
            // for it; otherwise the method falls through to "0".
            if (!ServerListBase.checkEmptyServer(currentServer)) {
                return String.valueOf(currentServer.serverid);
            }
        } else if (selectedServerType == ServerTypeInfo.SERVER_TYPE_APPOINTED_SERVER) {
            if (server != null) {
                return String.valueOf(server.serverid);
            }
        }
        return "0";
    }

    /**
     * Caller context for getServerArgs; only SUBSCRIBE changes the result, and only in the
     * ALL_SERVER case.
     */
    public enum ServerScene {
        ADVANCED_FILTER,
        SUBSCRIBE,
        ;

        public static Thunder thunder;

    }

    /**
     * Rebuilds an instance from request JSON, returning null when
     * SubscribeConditionConfig.hasServerCondition reports false.
     */
    public static ServerTypeInfo generateServerTypeInfo(JSONObject json, GameContext context) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{json, context}, argTypes, null, thunder, true, 5650)) {
                return (ServerTypeInfo) ThunderUtil.drop(new Object[]{json, context}, argTypes, null, thunder, true, 5650);
            }
        }

        ServerTypeInfo result = null;
        // Keys are checked in priority order: server_type, then cross_buy_serverid, then serverid.
        // If none is present, the ALL_SERVER default with bucket 0 stands.
        if (SubscribeConditionConfig.hasServerCondition(json)) {
            result = new ServerTypeInfo(ServerTypeInfo.SERVER_TYPE_ALL_SERVER);
            if (json.has("server_type")) {
                result.openServerType = json.optInt("server_type");
                result.selectedServerType = ServerTypeInfo.SERVER_TYPE_ALL_SERVER;
            } else if (json.has("cross_buy_serverid")) {
                result.selectedServerType = ServerTypeInfo.SERVER_TYPE_ALL_CAN_BUY_SERVER;
                // The id is resolved to a Server through the context's order helper.
                result.server = context.getOrderHelper().getServerById(json.optInt("cross_buy_serverid"));
            } else if (json.has("serverid")) {
                int serverid = json.optInt("serverid");
                // serverid 0 mirrors what getServerArgs writes for a SUBSCRIBE all-server scope,
                // so it maps back to ALL_SERVER. For example, {serverid:0} gives type 3 with no
                // server, while {serverid:8} gives type 4 with the looked-up server 8.
                if (serverid == 0) {
                    result.selectedServerType = ServerTypeInfo.SERVER_TYPE_ALL_SERVER;
                } else {
                    result.selectedServerType = ServerTypeInfo.SERVER_TYPE_APPOINTED_SERVER;
                    result.server = context.getOrderHelper().getServerById(serverid);
                }
            }
        }
        return result;
    }

    /**
     * Maps buckets 1 to 3 to their string resources; 0 and any other value give the all-server
     * string.
     */
    public static String getOpenServerName(int openServerType) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(openServerType)}, argTypes, null, thunder, true, 5651)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(openServerType)}, argTypes, null, thunder, true, 5651);
            }
        }

        return openServerType == OpenServerTypes.TYPE_ONE_YEAR ? CbgApp.getContext().getString(R.string.all_server_one_year)
                : openServerType == OpenServerTypes.TYPE_ONE_TO_THREE_YEAR ? CbgApp.getContext().getString(R.string.all_server_one_to_three_year)
                : openServerType == OpenServerTypes.TYPE_MORE_THAN_THREE_YEAY ? CbgApp.getContext().getString(R.string.all_server_more_than_three_year)
                : CbgApp.getContext().getString(R.string.all_server);

    }
}
