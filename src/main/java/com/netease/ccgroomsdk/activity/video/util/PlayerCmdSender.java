/*
 * Builds one JSON command through chained put calls and hands it to a player. After a successful
 * send the instance holds no parameters and cannot be reused.
 */
package com.netease.ccgroomsdk.activity.video.util;

import com.netease.cc.ccplayerwrapper.PlayerWrapper;
import com.netease.cc.common.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送命令到播放器
 */
public class PlayerCmdSender
{

    private JSONObject params;

    private PlayerCmdSender()
    {
        params = new JSONObject();
    }

    public static PlayerCmdSender create()
    {
        return new PlayerCmdSender();
    }

    /**
     * 添加参数
     */
    public PlayerCmdSender put(String key, Object value)
    {
        // A null key or value is logged and skipped, and the chain continues.
        if (key != null && value != null)
        {
            try
            {
                // JSONObject.put rejects values such as non-finite numbers; the error is logged
                // and that pair is dropped.
                params.put(key, value);
            } catch (JSONException e)
            {
                Log.w("PlayerCmdSender", "put() exception!", e, true);
            }
        } else
        {
            Log.d("PlayerCmdSender", "put() key or value is null!");
        }
        return this;
    }

    /**
     * 发送命令，发送后参数被清空，不可再次使用
     */
    public void send(PlayerWrapper player)
    {
        // With a null player nothing is sent and params are kept, so send can be called again.
        if (player != null)
        {
            Log.i("TAG_ROOM_VIDEO", "send2Player:" + params, true);
            player.sendCommand(params);
            params = null;
        }
    }
}
